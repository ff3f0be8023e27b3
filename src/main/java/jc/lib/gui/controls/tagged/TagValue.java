package jc.lib.gui.controls.tagged;

// A value stored under a name (the name is the settings key)
public class TagValue {

	private final String	mName;
	private String			mValue;

	/**
	 * The name is final and keys the value; only the value can be replaced.
	 */
	public TagValue(final String pName, final String pValue) {
		mName = pName;
		mValue = pValue;
	}

	public String getName() { return mName; }

	public String getValue() { return mValue; }
	public void setValue(final String pValue) { mValue = pValue; }
}
