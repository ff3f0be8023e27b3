/*
 * Small helpers around the runtime environment: headless detection, the path separator with
 * fallbacks, and a dump of every system property on its own line, with key and value split by
 * three tabs.
 */
package jc.lib.system;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Map;
import java.util.Properties;

public class JcSystem {

	public static boolean isHeadless() { return GraphicsEnvironment.isHeadless(); }

	public static String getFileSeparator() {
		if (File.separator != null) return File.separator;
		String ret = System.getProperty("file.separator");
		// An unset or empty property falls back to "/".
		if (ret == null || ret.equals("")) ret = "/";
		return ret;
	}

	public static String getAll() {
		final StringBuilder sb = new StringBuilder();
		final Properties props = System.getProperties();
		for (final Map.Entry<Object, Object> e : props.entrySet())
			sb.append(e.getKey() + "\t\t\t" + e.getValue() + "\n");
		return sb.toString();
	}

	public static void printAll() { System.out.println(getAll()); }

}
