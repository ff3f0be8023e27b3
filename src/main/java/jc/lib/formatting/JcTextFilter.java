/*
 * Keeps only the chars that appear in a given allowed list, in their original order. filterNumeric
 * applies it with digits, dot and comma, and main prints one sample.
 */
package jc.lib.formatting;

/** Filters text for specified chars
 */
public class JcTextFilter {

	public static String filter(String pOriginal, char... pAllowedChars) {
		final int len = pOriginal.length();
		char[] chars = new char[len];
		pOriginal.getChars(0, pOriginal.length(), chars, 0);
		// The result can be no longer than the input, so a buffer of the same length suffices,
		// with tmpIndex counting the kept chars.
		char[] tmp = new char[len];
		int tmpIndex=0;
		for (int c = 0;c<chars.length;c++) {
			boolean contains =false;
			char outer = chars[c];
			// keep the char only if the parameter list contains it
				for (int i=0;i<pAllowedChars.length;i++) {
					char inner = pAllowedChars[i];
					if (outer == inner) {
						contains = true;
						break;
					}
				}
			if (contains) {
				tmp[tmpIndex++]=outer;
			}
		}
		return new String(tmp,0,tmpIndex);
	}

	/**
	 * Separators are kept as they are, so the sample in main gives "566776.,.34..744.58,4".
	 */
	public static String filterNumeric(String pOriginal) {
		return filter(pOriginal, '0','1','2','3','4','5','6','7','8','9','.',',');
	}

	public static void main(String[] args) {
		System.out.println(filterNumeric("Halllo5667leet76.reorel,.34..t74 and 4.5 or 8,4"));
	}

}
