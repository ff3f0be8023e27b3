package jc.lib.gui.window.dialog;

import java.io.File;

import javax.swing.JFileChooser;

public class JcFileChooser {

	/**Shows a modal open dialog, pre-selecting pDefaultPath if given. Returns null on cancel.*/
	public static File getFile(final String pDefaultPath) {
		final JFileChooser fc = new JFileChooser();
		// Without a path, the chooser opens in its default directory.
		if (pDefaultPath != null && !pDefaultPath.isEmpty()) fc.setSelectedFile(new File(pDefaultPath));
		// Closing the dialog, or an error in it, also gives null.
		if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return null;
		return fc.getSelectedFile();
	}
}
