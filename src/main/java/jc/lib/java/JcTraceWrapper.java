/*
 * Prints a marker and reads the given class's public constructors without keeping them.
 */
package jc.lib.java;

public class JcTraceWrapper {

	public JcTraceWrapper(Class<?> pWatch) {
		System.out.println("JcTraceWrapper");
		pWatch.getConstructors();
	}

}
