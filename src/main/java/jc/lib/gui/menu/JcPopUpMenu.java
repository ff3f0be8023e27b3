/*
 * Popup menu that adds an item and registers one action listener on it in a single call, returning
 * the item that add gave back.
 */
package jc.lib.gui.menu;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class JcPopUpMenu extends JPopupMenu {
	private static final long serialVersionUID = 1307176060799880795L;

	public JcPopUpMenu(final String pString) { super(pString); }

	public JMenuItem addMenuItem(final JMenuItem pMenuItem, final ActionListener pActionListener) {
		final JMenuItem ret = super.add(pMenuItem);
		ret.addActionListener(pActionListener);
		return ret;
	}



}
