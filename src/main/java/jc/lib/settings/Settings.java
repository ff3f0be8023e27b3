/*
 * Stores strings, text, frame geometry and TagValue state in the user Preferences node of a
 * class's package, adding an optional "_" plus tag suffix to every key. Its key formats match
 * JcSettings, so instances of both classes built for the same package and tag share entries. It
 * has no run-time dispatch and no boolean, number or combo box methods.
 */
package jc.lib.settings;

import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import jc.lib.gui.controls.tagged.TagValue;

public class Settings {

	private final Preferences _prefs;
	private String _tag = "";

	public Settings(final Class<?> pProjectClass) {
		_prefs = Preferences.userNodeForPackage(pProjectClass);
	}

	public Settings(final Class<?> pProjectClass, final String pTag) {
		this(pProjectClass);
		_tag = "_" + pTag;
	}

	public void save(final String pTag, final String pValue) {
		_prefs.put(pTag+_tag, pValue);
	}

	public String load(final String pTag) {
		return _prefs.get(pTag+_tag,"");
	}

	public String load(final String pTag, final String pDefault){
		return _prefs.get(pTag+_tag,pDefault);
	}


	//
	// JTextComponent
	//

	public void save(final JTextComponent c){
		String s = c.getName();
		// An unnamed component is keyed by its class's package description, so it shares one entry
		// with other unnamed components from the same package.
		if (s==null) { s = c.getClass().getPackage().toString(); }
		_prefs.put(s+_tag, c.getText());
	}
	public void load(final JTextComponent c){
		String s = c.getName();
		if (s==null) { s = c.getClass().getPackage().toString(); }
		c.setText(_prefs.get(s+_tag, ""));
	}


	//
	// JLabel
	//

	public void save(final JLabel c){
		String s = c.getName();
		if (s==null) { s = c.getClass().getPackage().toString(); }
		_prefs.put(s+_tag, c.getText());
	}
	public void load(final JLabel c){
		String s = c.getName();
		if (s==null) { s = c.getClass().getPackage().toString(); }
		c.setText(_prefs.get(s+_tag, ""));
	}


	//
	// JFrame
	//

	public void save(final JFrame c) {
		final String s = c.getName()+_tag;
		_prefs.putInt(s+"-X", c.getX());
		_prefs.putInt(s+"-Y", c.getY());
		_prefs.putInt(s+"-W", c.getWidth());
		_prefs.putInt(s+"-H", c.getHeight());
		_prefs.putInt(s+"-ES",c.getExtendedState());
	}
	public void load(final JFrame c) {
		final String s = c.getName()+_tag;
		final int x  = _prefs.getInt(s+"-X", 0);
		final int y  = _prefs.getInt(s+"-Y", 0);
		final int w  = _prefs.getInt(s+"-W", 400);
		final int h  = _prefs.getInt(s+"-H", 400);
		// Missing geometry defaults to 400 by 400 at the origin, and a missing extended state
		// keeps the current one.
		final int es = _prefs.getInt(s+"-ES",c.getExtendedState());
		c.setBounds(x, y, w, h);
		c.setExtendedState(es);
	}


	//
	// TagValue
	//
	public void save(final TagValue c) {
		_prefs.put( c.getName()+_tag , c.getValue());
	}
	public void load(final TagValue c) {
		c.setValue( _prefs.get( c.getName()+_tag , ""));
	}

}
