/*
 * Stores strings, text field contents and frame bounds in the user Preferences node of a class's
 * package. Keys are used exactly as given, with no tag suffix. Frame keys use an underscore, as in
 * "main_X", and missing sizes default to 200 by 200.
 */
package jc.lib.settings;

import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class zSettings {

	private final Preferences _prop;

	public zSettings(final Class<?> pClass) {
		_prop = Preferences.userNodeForPackage(pClass);
	}

	public void save(final String pKey, final String pValue) {
		_prop.put(pKey, pValue);
	}

	public String load(final String pKey) {
		// Returns null for an absent key, while the other settings classes return an empty string.
		return _prop.get(pKey, null);
	}

	public void save(final JTextField pText) {
		// String.valueOf turns a null name into the key "null".
		_prop.put(String.valueOf(pText.getName()),pText.getText());
	}
	public void load(final JTextField pText) {
		pText.setText(_prop.get(String.valueOf(pText.getName()), ""));
	}

	public void save(final JFrame pFrame) {
		_prop.putInt(pFrame.getName()+"_X", pFrame.getX());
		_prop.putInt(pFrame.getName()+"_Y", pFrame.getY());
		_prop.putInt(pFrame.getName()+"_W", pFrame.getWidth());
		_prop.putInt(pFrame.getName()+"_H", pFrame.getHeight());
	}

	public void load(final JFrame pFrame) {
		final int x  = _prop.getInt(pFrame.getName()+"_X", 0);
		final int y  = _prop.getInt(pFrame.getName()+"_Y", 0);
		final int w  = _prop.getInt(pFrame.getName()+"_W", 200);
		final int h  = _prop.getInt(pFrame.getName()+"_H", 200);
		pFrame.setBounds(x, y, w, h);
	}

}
