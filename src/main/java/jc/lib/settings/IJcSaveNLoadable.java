package jc.lib.settings;

/**
 * Joins saving and loading so that one object can handle both directions through JcSettings.
 */
public interface IJcSaveNLoadable extends IJcSaveable, IJcLoadable {

}
