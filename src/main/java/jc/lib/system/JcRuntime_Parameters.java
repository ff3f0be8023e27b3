/*
 * Parses command-line arguments of the form key or key=value into one shared, key-sorted static
 * map, and sets a debug flag when --debug is among the keys. Repeated analyze calls add to the
 * same map, and a later value replaces an earlier one for the same key.
 */
package jc.lib.system;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>
 * Diese Klasse kapselt alle Kommandozeilenparameter des Programms
 * und bietet einfach auslesbare Variablen wie {@link #isDebugMode()}, {@link #containsKey(String)} und weitere
 */

public class JcRuntime_Parameters {

	public static final String DEBUG = "--debug";

	public static boolean __debugMode = false;
	public static final Map<String, String> _map = new TreeMap<String, String>();

	public static void analyze(final String[] params) {
		for (final String param : params) {
			// The limit of 2 splits only at the first '=', so "--out=a=b" gives key "--out" and
			// value "a=b", while "--debug" gives one part and a null value.
			final String[] parts = param.split("=", 2);
			String key = null;
			String value = null;
			if (parts.length >= 1) key = parts[0];
			if (parts.length >= 2) value = parts[1];

			if (key != null) _map.put(key, value);
		}

		// The flag is only ever switched on, so a later analyze without --debug leaves it true.
		if (containsKey(DEBUG)) __debugMode = true;

	}

	public static void printMap() {
		final Set<Map.Entry<String, String>> set = _map.entrySet();
		System.out.println(" - - - Param Array with " + set.size() + " elements - - - ");
		for (final Map.Entry<String, String> e : set) {
			System.out.println("\t" + e.getKey() + "\t\t" + e.getValue());
		}
		System.out.println(" - - - Param Array END - - - ");
	}

	public static boolean containsKey(final String pKey) { return _map.containsKey(pKey); }
	public static boolean containsValue(final String pValue) { return _map.containsValue(pValue); }

	public static boolean isDebugMode() { return __debugMode; }
	public static void debugMsg(final String msg) {
		if (__debugMode) System.out.println(msg);
	}

}
