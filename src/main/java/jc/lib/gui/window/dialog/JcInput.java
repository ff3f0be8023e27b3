package jc.lib.gui.window.dialog;

import javax.swing.JOptionPane;

public class JcInput {

	/**Asks for a line of text, pre-filled with pDefault. Returns null on cancel.*/
	public static String show(final String pMessage, final String pDefault) {
		// A null parent centers the dialog on the screen. OK on an empty field returns an empty
		// string, not null.
		return JOptionPane.showInputDialog(null, pMessage, pDefault);
	}
}
