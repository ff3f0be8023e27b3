package jc.lib.settings;

/**
 * Implemented by objects that write their own state into a JcSettings store through its methods.
 */
public interface IJcSaveable {

	void save(JcSettings pProp);

}
