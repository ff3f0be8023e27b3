package jc.lib.settings;

/**
 * Implemented by objects that restore their own state from a JcSettings store, optionally with a
 * default.
 */
public interface IJcLoadable {

	void load(JcSettings pProp);

	void load(JcSettings pProp, Object pDefaultvalue);

}
