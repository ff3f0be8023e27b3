/*
 * Gives a panel that stores one value of type T through setData; refresh has an empty body.
 */
package jc.lib.gui.panels;

import javax.swing.JPanel;

public class JcTableList<T> extends JPanel {
	private static final long serialVersionUID = 6872189553018954241L;

	private T mData;

	public void setData(T pData) {
		mData = pData;
	}

	public void refresh() {

	}


}
