/*
 * Holds a non-negative duration in milliseconds, built from seconds, milliseconds or an hh:mm:ss
 * string, and formats it back as h:m:s. A static helper formats a Date as a dash-separated
 * timestamp.
 */
package jc.lib.formatting;

import java.util.Date;

public class JcTime {

	private final long _msec;
	
	public static void main( String... args ) {
		System.out.println( new JcTime( 81654 ) );
		System.out.println( new JcTime( "11:22:33" ) );
		for( int c = 80000; c < 88000; c++ ) {
			System.out.print( new JcTime( c ) + " " );
			if( c % 100 == 0 ) {
				System.out.println();
			}
		}
	}

	public JcTime( int seconds ) {
		// The long literal makes the multiplication happen in long arithmetic.
		this( seconds * 1000l );
	}

	public JcTime( long milliseconds ) {
		// Zero or negative values are stored as 0.
		if( milliseconds > 0 ) {
			_msec = milliseconds;
		} else {
			_msec = 0;
		}
	}

	public JcTime( String time ) {
		IllegalArgumentException ex = new IllegalArgumentException( "\nWrong format!\nExpected: hh:mm:ss" );

		// Überprüfe die länge und entferne überflüssige Zeichen
		if( time.length() != 8 ) {
			throw ex;
		}
		// Exactly 8 chars are required, and '.' or '/' also act as separators, so "11.22.33" is
		// accepted. "11:22:33" gives (11*3600+22*60+33)*1000 = 40953000, and non-numeric parts
		// throw NumberFormatException from parseInt.
		String t = time;
		t = t.replace( '.', ':' );
		t = t.replace( '/', ':' );

		// zerleg in einzelteile nach doppelpunkt
		String[] strA = t.split( ":" );
		if( strA.length != 3 ) {
			throw ex;
		} else {
			int[] intA = new int[strA.length];
			for( int c = 0; c < strA.length; c++ ) {
				intA[c] = Integer.parseInt( strA[c] );
			}
			_msec = ( ( intA[0] * 3600 + intA[1] * 60 + intA[2] ) * 1000 );
		}
	}

	public long getMilliSeconds() {
		return _msec;
	}

	public int getSeconds() {
		return (int) ( _msec / 1000 );
	}

	public static String getSimpleDate() {
		return getSimpleDate( new Date() );
	}

	public static String getSimpleDate( Date pDate ) {
		// Year and month are shifted from Date's 1900-based year and 0-based month, and no field
		// is zero-padded.
		return ( pDate.getYear() + 1900 ) + "-" + ( pDate.getMonth() + 1 ) + "-" + pDate.getDate() + "_" + pDate.getHours() + "-" + pDate.getMinutes() + "-" + pDate.getSeconds();
	}

	@Override
	public String toString() {
		int secs = getSeconds();
		// Hours get two digits below 100 hours and are printed in full above that, since get2Digit
		// keeps only the last two digits; e.g. 81654 s gives 22:40:54.
		String h = secs >= 360000 ? "" + secs / 3600 : get2Digit( secs / 3600 );
		secs %= 3600;
		String m = get2Digit( secs / 60 );
		secs %= 60;
		String s = get2Digit( secs );
		return h + ":" + m + ":" + s;
	}

	String get2Digit( int val ) {
		// Pads with zeros and keeps the last two chars, so 5 gives "05" and 123 gives "23".
		String ret = "000000" + val;
		return ret.substring( ret.length() - 2 );
	}

}
