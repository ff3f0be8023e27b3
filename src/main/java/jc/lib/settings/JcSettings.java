/*
 * Persists strings, booleans, floats, ints, Swing component state and TagValue objects in the user
 * Preferences node of a class's package. Each key is the caller's key or a component's name,
 * followed by an optional tag suffix, so instances with different tags keep separate values in one
 * node. save(Object) and load(Object) pick the matching typed method at run time. Objects
 * implementing IJcSaveable or IJcLoadable write and read themselves through this instance.
 */
package jc.lib.settings;

import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import jc.lib.gui.controls.tagged.TagValue;

public class JcSettings {

	private final Preferences _prefs;
	/**
	 * Suffix added to every key, empty by default: key "width" stays "width", or becomes
	 * "width_main" with tag "main".
	 */
	private String _tag = "";

	public JcSettings(final Class<?> pProjectClass) {
		_prefs = Preferences.userNodeForPackage(pProjectClass);
	}

	public JcSettings(	final Class<?>	pProjectClass,
						final String	pTag
					) {
		this(pProjectClass);
		_tag = "_" + pTag;
	}

	public JcSettings(	final Object	pObject
					) {
		// Uses the runtime class, so a subclass declared in another package gets that package's
		// node.
		this(pObject.getClass());
	}

	public void save(	final String pTag,
						final String pValue
						) {
		_prefs.put(pTag+_tag, pValue);
	}

	public String load(	final String 	pTag
						) {
		return _prefs.get(pTag+_tag,"");
	}

	public String load(	final String 	pTag,
						final String	pDefault
					){
		return _prefs.get(pTag+_tag,pDefault);
	}

	public void remove(String pTag) {
		_prefs.remove(pTag+_tag);
	}

	//
	// BOOLEAN
	//

	public void save(	final String 	pTag,
						final boolean 	pValue
					){
		_prefs.putBoolean(pTag+_tag, pValue);
	}

	public boolean load(final String 	pTag,
						final boolean 	pDefault
					) {
		return _prefs.getBoolean(pTag+_tag,pDefault);
	}

	//
	// FLOAT
	//

	public void saveFloat(	final String	pTag,
							final float		pValue
						){
		_prefs.putFloat(pTag+_tag, pValue);
	}

	public float loadFloat(	final String	pTag,
							final float 	pDefault
							) {
		return _prefs.getFloat(pTag+_tag, pDefault);
	}


	//
	//INT
	//

	public void save(	final String 	pTag,
						final int	 	pValue
					){
		_prefs.putInt(pTag+_tag, pValue);
	}

	public int load(	final String 	pTag,
						final int 	pDefault
					) {
		return _prefs.getInt(pTag+_tag, pDefault);
	}


	//
	// JTextComponent
	//

	public void save(	final JTextComponent	c
					){
		String s = c.getName();
		// An unnamed component is keyed by its class's package description, so unnamed components
		// whose classes share a package share one stored value.
		if (s==null)
			s = c.getClass().getPackage().toString();
		final String text = c.getText();
		_prefs.put(s+_tag, text);
	}

	public void load(	final JTextComponent	c,
						final String			pDefault
					){
		String s = c.getName();
		if (s==null)
			s = c.getClass().getPackage().toString();
		final String text = _prefs.get(s+_tag, pDefault);
		c.setText(text);
	}

	public void load(final JTextComponent c) {
		load(c, "");
	}

	//
	// JLabel
	//

	public void save(final JLabel c) {
		String s = c.getName();
		if (s==null)
			s = c.getClass().getPackage().toString();
		_prefs.put(s+_tag, c.getText());
	}

	public void load(final JLabel c) {
		String s = c.getName();
		if (s==null)
			s = c.getClass().getPackage().toString();
		c.setText(_prefs.get(s+_tag, ""));
	}

	//
	// JCOMBOBOX
	//

	public void save(final JComboBox<?> c) {
		String s = c.getName();
		if (s==null)
			s = c.getClass().getPackage().toString();
		_prefs.putInt(s+_tag, c.getSelectedIndex());
	}

	public void load(final JComboBox<?> c) {
		String s = c.getName();
		if (s==null) { s = c.getClass().getPackage().toString(); }
		// Defaults to the first entry. The bound check skips a stored index that no longer exists
		// after the item list shrank. A stored -1, saved when nothing was selected, clears the
		// selection.
		final int i = _prefs.getInt(s+_tag, 0);
		if (i < c.getItemCount()) c.setSelectedIndex(i);
	}

	//
	// JFrame
	//

	public void save(final JFrame c) {
		// Frame keys are name plus tag plus -X, -Y, -W, -H or -ES, so frame "main" with no tag
		// uses "main-X" through "main-ES".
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
		// A missing state keeps the frame's current one, and missing bounds default to 400 by 400
		// at the origin. The state is applied after the bounds.
		final int es = _prefs.getInt(s+"-ES",c.getExtendedState());
		c.setBounds(x, y, w, h);
		c.setExtendedState(es);
	}

	//
	// TagValue
	//

	public void save(final TagValue c) {
		_prefs.put(c.getName()+_tag, c.getValue());
	}

	public void load(final TagValue c) {
		c.setValue(_prefs.get(c.getName()+_tag, ""));
	}

	//
	// GENERICS
	//

	public void save(final IJcSaveable c) {
		c.save(this);
	}

	public void load(final IJcLoadable c) {
		c.load(this);
	}

	public void save(final Object c) {
		// IJcSaveable is tested first, so a component that also implements it saves through its
		// own method. Unknown types and null throw IllegalArgumentException.
		if (c instanceof IJcSaveable) {
			save((IJcSaveable) c);
		} else if (c instanceof JTextComponent) {
			save((JTextComponent) c);
		} else if (c instanceof JLabel) {
			save((JLabel) c);
		} else if (c instanceof JFrame) {
			save((JFrame) c);
		} else if (c instanceof TagValue) {
			save((TagValue) c);
		} else if (c instanceof JComboBox) {
			save((JComboBox<?>) c);

		} else /* missing types */ {
			throw new IllegalArgumentException("Save procedure for " + c + " does not exist!");
		}
	}

	public void load(final Object c) {
		if (c instanceof IJcLoadable) {
			load((IJcLoadable) c);
		} else if (c instanceof JTextComponent) {
			load((JTextComponent) c);
		} else if (c instanceof JLabel) {
			load((JLabel) c);
		} else if (c instanceof JFrame) {
			load((JFrame) c);
		} else if (c instanceof TagValue) {
			load((TagValue) c);
		} else if (c instanceof JComboBox) {
			load((JComboBox<?>) c);
		} else {
			// Unlike save, an unknown type or null is only reported on standard error, and nothing
			// is loaded.
			System.err.println("Type not found for JcSettings: " + c);
		}
	}

	/**
	 * Overload resolution picks this when the static type is IJcSaveNLoadable; the result is the
	 * same as save(IJcSaveable).
	 */
	public void save(final IJcSaveNLoadable c) {
		c.save(this);
	}

	public void load(final IJcSaveNLoadable c) {
		c.load(this);
	}

	public void load(	final IJcSaveNLoadable	c,
						final Object 			pDefault
					) {
		// The default is passed on untouched, and the implementation decides what it means.
		c.load(this,pDefault);
	}

}
