/*
 * Factory for a lightweight container laid out by JcXLayout, plus horizontal struts and glue taken
 * from Box, to space the components in such a row.
 */
package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.Box;
import javax.swing.JComponent;

// The Jc counterpart of Box
public class GL extends JComponent {
	private static final long serialVersionUID = -2017364421839745196L;

	/**
	 * Private, so instances come only from xbox().
	 */
	private GL(final LayoutManager pLayout) {
		setLayout(pLayout);
	}

	public static GL xbox() { return new GL(new JcXLayout()); }

	public static Component xstrut(final int pWidth) { return Box.createHorizontalStrut(pWidth); }
	public static Component xglue() { return Box.createHorizontalGlue(); }
}
