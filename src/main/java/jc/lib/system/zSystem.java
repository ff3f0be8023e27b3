/*
 * Exposes the platform line separator from the line.separator system property.
 */
package jc.lib.system;

public class zSystem {
	
	public static String getLineSeparator() { return System.getProperty("line.separator"); }
	
}
