/*
 * Shows modal error dialogs with no parent window; the exception's toString goes on a line below
 * the message.
 */
package jc.lib.gui.window.dialog;

import javax.swing.JOptionPane;

public class JcMessage {

	public static void error(final String pMessage, final Throwable pException) {
		error(pMessage, "Error", pException);
	}

	public static void error(final String pMessage, final String pTitle, final Throwable pException) {
		JOptionPane.showMessageDialog(null, pMessage + "\n" + pException, pTitle, JOptionPane.ERROR_MESSAGE);
	}
}
