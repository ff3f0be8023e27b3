/*
 * Joins strings with the separator between neighbours, so (",", "a", "b", "c") gives "a,b,c"; with
 * no strings, max is -1 and the result is empty.
 */
package jc.lib.container;

public class StringHelp {

	public static String concat (final String pSeparator, final String ... pStrings) {
		final StringBuilder tmp = new StringBuilder();
		final int max = pStrings.length - 1;
		for (int c=0; c < max; c++) {
			tmp.append(pStrings[c]);
			tmp.append(pSeparator);
		}
		if (max >= 0) tmp.append(pStrings[max]);
		return tmp.toString();
	}

}
