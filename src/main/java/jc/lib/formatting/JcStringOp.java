/*
 * Static string helpers: extracting text between markers, joining with a separator, capitalising
 * words, normalising line breaks, and a deprecated splitter for quoted parameter lines that main
 * runs on a sample sentence. unifiedLineBreaks first scans for the line-break style. It then hands
 * the bytes to replace1310 or replace13, which write into a buffer of the input length and return
 * how many bytes they filled.
 */
package jc.lib.formatting;

public class JcStringOp {


	/**
	 * Searches for pEnd only after the end of the first pBegin, so getBetween("x[ab]y", "[", "]")
	 * gives "ab"; returns null when either marker is missing.
	 */
	public static String getBetween(String pSrc, String pBegin, String pEnd) {
		int begin = pSrc.indexOf(pBegin);
		if (begin<0) {
			return null;
		}
		int end=pSrc.indexOf(pEnd, begin+pBegin.length());
		if (end<0) {
			return null;
		}
		return pSrc.substring(begin+pBegin.length(), end);
	}

/**
 * A null or empty array gives ""; otherwise the separator goes only between elements, e.g. "-" and
 * {"a","b","c"} give "a-b-c".
 */
public static String concat ( String pSeparator, String[] strings ){
	if ( strings == null || strings.length == 0 ) return "";
	StringBuilder sb = new StringBuilder( "" );
	for ( int c = 0; c < strings.length-1; c++ ){
		sb.append( strings[c] + pSeparator );
	}
	sb.append( strings[strings.length-1] );

	return sb.toString() ;
}




	/** "text" becomes "Text"
	 * "text1 text2" becomes "Text1 Text2" */
	public static String toCamelCase(String pText) {
		StringBuffer b = new StringBuffer( "" );
		// Starts true so the first char is title-cased, as is every char after a space, while all
		// others are lowercased; e.g. "hELLO wORLD" gives "Hello World".
		boolean lastSpace = true;
		for( char c : pText.toCharArray() ) {
			if (lastSpace) {
				b.append( Character.toTitleCase( c ) );
				lastSpace = false;
			} else {
				b.append( Character.toLowerCase( c ) );
			}
			if (c == ' ') {
				lastSpace = true;
			}
		}

		return b.toString();
	}




	public static String unifiedLineBreaks( String pText ){
		// Bestimme welches Format vorliegt
		final int R = 13;
		final int N = 10;
		final byte[] in = pText.getBytes();
		final int len = in.length;
		// The output never grows, since each helper writes at most one byte per input byte.
		final byte[] out = new byte[len];

		boolean rFound = false;
		boolean nFound = false;
		int runTo = len;

		// The scan stops one byte after the first CR or LF, so only the first break decides the
		// style. "a\r\nb" sets both flags and the CR bytes are removed; a CR-only style turns each
		// CR into LF; anything else is copied unchanged.
		for ( int c = 0; c < runTo; c++ ) {
			switch ( in[ c ] ) {
				case R:
					if ( rFound ) break;
					rFound = true;
					runTo = Math.min( c + 2, len );
				break;
				case N:
					if ( nFound ) break;
					nFound = true;
					runTo = Math.min( c + 2, len );
				break;
			}
		}

		// 1310
		int outLen = len;
		if ( rFound && nFound ) outLen = replace1310( in, out );
		// 13
		else if( rFound )outLen = replace13( in, out );
		// 10
		else System.arraycopy( in, 0, out, 0, len );

		// Bytes are encoded and decoded with the platform default charset.
		return new String( out, 0, outLen );
	}

	/**
	 * Drops every byte 13 wherever it occurs and keeps all other bytes.
	 */
	private static int replace1310( byte[] pSrc, byte[] rDst ){
		int writePos = 0;
		for ( int c = 0; c < pSrc.length; c++ ) {
			switch ( pSrc[ c ] ) {
				case 13: // R
				continue;
				default:
				rDst[ writePos++ ] = pSrc[ c ];
				continue;
			}
		}
		return writePos;
	}
	/**
	 * Writes byte 10 in place of each byte 13, so the length stays the same.
	 */
	private static int replace13( byte[] pSrc, byte[] rDst ){
		int writePos = 0;
		for ( int c = 0; c < pSrc.length; c++ ) {
			switch ( pSrc[ c ] ) {
				case 13: // R
					rDst[ writePos++ ] = 10;
					continue;
				default:
					rDst[ writePos++ ] = pSrc[ c ];
					continue;
			}
		}
		return writePos;
	}





	@Deprecated
	public static String[] parseParamLine ( String pLine ){
		if ( pLine == null || pLine.length() == 0 ) return null;
		final byte highcomma = '"';
		final byte space = ' ';
		final byte invisibleSpace = (byte) 0xFF;
		final String highCommaString = "\"";
		System.out.println( highcomma );
		System.out.println( space );
		System.out.println( invisibleSpace );
		System.out.println( highCommaString );
		final byte[] bytes = pLine.getBytes();
		final int len = bytes.length;
		boolean inString = false;
		for ( int c = 0; c < len; c++ ){
			final byte b = bytes[c];
			if ( b == highcomma ) inString = !inString;
			else if ( b == space && inString ) bytes[c]=invisibleSpace;
		}
		final String tmp = new String( bytes );
		final String[] sa = tmp.split( " " );
		for ( int c = 0 ; c < sa.length; c++ ){
			String s = sa[c];
			s = s.replace( new String( new byte[] { invisibleSpace } ), " " );
			s = s.replace( highCommaString, "" );
			sa[c]=s;
		}
		return sa;
	}


	public static void main(String[] args) {
		final String x = "hallo mein lieber freund!";
		final String[] xa = parseParamLine( x );
		for (int i= 0;i<xa.length;i++) {
			System.out.println(i+"	"+xa[i]);
		}
	}
}
