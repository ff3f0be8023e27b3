/*
 * Static helpers matching Array: printArray writes each element on its own line, and the
 * deprecated convertToArray returns null.
 */
package jc.lib.container;

import java.util.Collection;

public class ByteArray {

	//#############
	//### LOGIC ###
	//#############
	public static void printArray(final Object [] pArr) {
		for (final Object o : pArr) {
			System.out.println(o);
		}
	}

	@Deprecated
	public static <T> T[] convertToArray(final Collection<T> pCollection) {
		return null;
	}

}
