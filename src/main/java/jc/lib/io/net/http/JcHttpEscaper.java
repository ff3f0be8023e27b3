package jc.lib.io.net.http;

import java.io.IOException;
import java.util.regex.Matcher;

import jc.lib.io.files.JcFile;

public class JcHttpEscaper {
	public static final String	FILENAME	= "dat/JcEscaper.txt";
	
	@SuppressWarnings ("unused")
	private static String[]		_List				= null;
	static {
		  _List= new String[65556];
		  _List[9] = "%09";
		  _List[10] = "%0A";
		  _List[13] = "%0D";
		  _List[32] = "\\+";
		  _List[33] = "%21";
		  _List[34] = "%22";
		  _List[35] = "%23";
		  _List[36] = "%24";
		  _List[37] = "%25";
		  _List[38] = "%26";
		  _List[39] = "%27";
		  _List[40] = "%28";
		  _List[41] = "%29";
		  _List[42] = "%2A";
		  _List[43] = "%2B";
		  _List[44] = "%2C";
		  _List[45] = "%2D";
		  _List[46] = "%2E";
		  _List[47] = "%2F";
		  _List[58] = "%3A";
		  _List[59] = "%3B";
		  _List[60] = "%3C";
		  _List[61] = "%3D";
		  _List[62] = "%3E";
		  _List[63] = "%3F";
		  _List[64] = "%40";
		  _List[91] = "%5B";
		  _List[92] = "%5C";
		  _List[93] = "%5D";
		  _List[94] = "%5E";
		  _List[95] = "%5F";
		  _List[96] = "%60";
		  _List[123] = "%7B";
		  _List[124] = "%A6";
		  _List[125] = "%7D";
		  _List[126] = "%7E";
		  _List[65533] = "%A1";
		  _List[65533] = "%A2";
		  _List[65533] = "%A3";
		  _List[65533] = "%A5";
		  _List[65533] = "%A7";
		  _List[65533] = "%A8";
		  _List[65533] = "%A9";
		  _List[65533] = "%AA";
		  _List[65533] = "%AB";
		  _List[65533] = "%AC";
		  _List[65533] = "%AE";
		  _List[65533] = "%AF";
		  _List[65533] = "%B0";
		  _List[65533] = "%B1";
		  _List[65533] = "%B2";
		  _List[65533] = "%B3";
		  _List[65533] = "%B4";
		  _List[65533] = "%B5";
		  _List[65533] = "%B6";
		  _List[65533] = "%B7";
		  _List[65533] = "%B8";
		  _List[65533] = "%B9";
		  _List[65533] = "%BA";
		  _List[65533] = "%BB";
		  _List[65533] = "%BC";
		  _List[65533] = "%BD";
		  _List[65533] = "%BE";
		  _List[65533] = "%BF";
		  _List[65533] = "%C0";
		  _List[65533] = "%C1";
		  _List[65533] = "%C2";
		  _List[65533] = "%C3";
		  _List[65533] = "%C4";
		  _List[65533] = "%C5";
		  _List[65533] = "%C6";
		  _List[65533] = "%C7";
		  _List[65533] = "%C8";
		  _List[65533] = "%C9";
		  _List[65533] = "%CA";
		  _List[65533] = "%CB";
		  _List[65533] = "%CC";
		  _List[65533] = "%CD";
		  _List[65533] = "%CE";
		  _List[65533] = "%CF";
		  _List[65533] = "%D0";
		  _List[65533] = "%D1";
		  _List[65533] = "%D2";
		  _List[65533] = "%D3";
		  _List[65533] = "%D4";
		  _List[65533] = "%D5";
		  _List[65533] = "%D6";
		  _List[65533] = "%D8";
		  _List[65533] = "%D9";
		  _List[65533] = "%DA";
		  _List[65533] = "%DB";
		  _List[65533] = "%DC";
		  _List[65533] = "%DD";
		  _List[65533] = "%DE";
		  _List[65533] = "%DF";
		  _List[65533] = "%E0";
		  _List[65533] = "%E1";
		  _List[65533] = "%E2";
		  _List[65533] = "%E3";
		  _List[65533] = "%E4";
		  _List[65533] = "%E5";
		  _List[65533] = "%E6";
		  _List[65533] = "%E7";
		  _List[65533] = "%E8";
		  _List[65533] = "%E9";
		  _List[65533] = "%EA";
		  _List[65533] = "%EB";
		  _List[65533] = "%EC";
		  _List[65533] = "%ED";
		  _List[65533] = "%EE";
		  _List[65533] = "%EF";
		  _List[65533] = "%F0";
		  _List[65533] = "%F1";
		  _List[65533] = "%F2";
		  _List[65533] = "%F3";
		  _List[65533] = "%F4";
		  _List[65533] = "%F5";
		  _List[65533] = "%F6";
		  _List[65533] = "%F7";
		  _List[65533] = "%F8";
		  _List[65533] = "%F9";
		  _List[65533] = "%FA";
		  _List[65533] = "%FB";
		  _List[65533] = "%FC";
		  _List[65533] = "%FD";
		  _List[65533] = "%FE";
		  _List[65533] = "%FF";
		  _List[65533] = "%8C";
		  _List[65533] = "%9C";
		  _List[65533] = "%8A";
		  _List[65533] = "%9A";
		  _List[65533] = "%9F";
		  _List[65533] = "%8E";
		  _List[65533] = "%9E";
		  _List[65533] = "%83";
		  _List[65533] = "%88";
		  _List[65533] = "%98";
		  _List[65533] = "%96";
		  _List[65533] = "%97";
		  _List[65533] = "%91";
		  _List[65533] = "%92";
		  _List[65533] = "%82";
		  _List[65533] = "%93";
		  _List[65533] = "%94";
		  _List[65533] = "%84";
		  _List[65533] = "%86";
		  _List[65533] = "%87";
		  _List[65533] = "%95";
		  _List[65533] = "%85";
		  _List[65533] = "%89";
		  _List[65533] = "%8B";
		  _List[65533] = "%9B";
		  _List[65533] = "%80";
		  _List[65533] = "%99";
	  }	  
	public static String escape( final String pText ) {
		return null;
	}
	public static String unescape( String pText ) throws IOException {
		final String[] list = getList( );
		String tmp = pText;
		for( int c=0; c<list.length; ++c ) {
			final String alias = list[c]; 
			if( alias != null ) {
				final String charCode = ""+(char)c;
				tmp = tmp.replaceAll( alias, Matcher.quoteReplacement( charCode ) );
			}
		}
		return tmp;
	}
	private static String[] getList( ) throws IOException {
		if(_List != null) return _List;
		final String[] lines = JcFile.loadToLineArray( FILENAME );
		final String[] ret = new String[65556];
		for( final String line : lines ) {
			final String[] parts = line.split( "\t" );
			final char code = parts[0].charAt( 0 );
			final String alias = parts[1];
			ret[ code ] =  alias;
		}
		ret[ 10 ] = "%0A"; // line feed
		ret[ 13 ] = "%0D"; // carriage return
		ret[ 32 ] = "\\+";
		_List = ret;
		return _List;
	}
	private static void writeCodeList() throws IOException {
		final StringBuilder sb = new StringBuilder();
		final String[] list = getList( );
		for( int c=0; c<list.length; ++c ) {
			final String item = list[c];
			if( item != null ) {
				final char code = (char) c;
				final String s = "_List['" + code + "']= \"" + item + "\";\n";
				sb.append( s );
			}
		}
		JcFile.save( FILENAME + ".txt", sb.toString( ) );
		System.out.println( "All data written!" );
	}
	
	public static void main( String[] args ) throws IOException {
		getList( );
		
		final String test = "Hallo+Liebe+Welt%21%0D%0Aich+%3Cglaube%3E+dass+_+wir+-+alle+.+lustig+%3B+sind%21";
		final String res = unescape( test );
		System.err.println( "Hallo+Liebe+Welt%21%0D%0Aich+%3Cglaube%3E+dass+_+wir+-+alle+.+lustig+%3B+sind%21" );
		System.out.println( res );
		writeCodeList( );
	}
}
