/*
 * Formats numbers, byte sizes and durations as text, and prints messages stamped with the time
 * elapsed since this class was initialized. The padding helpers getNo and getTime build the
 * "[sss.mmm]" stamp that print puts in front of each message.
 */
package jc.lib.java;

public class JcPrintFormatAid {
	/**
	 * Set once at class initialization, so every print stamp counts from the first use of this
	 * class.
	 */
	private static long startMs = System.currentTimeMillis();
	
	public static String getNo(int pNumber) {
		String ret = ""+pNumber;
		// Zero-pads on the left to at least three digits, e.g. 7 becomes "007"; longer numbers
		// stay unchanged.
		while (ret.length() < 3) {
			ret = "0"+ret;
		}
		return ret;
	}

	public static String getTime(long pNumber) {
		String ret = ""+pNumber;
		while (ret.length() < 3) {
			ret = " "+ret;
		}
		return ret;
	}
	
	public static String getPointed(long pValue) {
		String ret = "";
		final String tmp = ""+pValue;
		final int l = tmp.length(); 
		int counter = 0;
		// Walks the digits right to left and inserts a dot after every third one except at the
		// front, e.g. 1234567 gives "1.234.567".
		for (int c = l-1; c >= 0 ; c--) {
			final char ch = tmp.charAt(c);
			ret = ch+ret;
			counter++;
			if (counter >= 3 && c > 0) {
				ret = "."+ret;
				counter = 0;
			}			
		}
		return ret;
	}

	public static void print(final String pMsg) {
		final long delta = System.currentTimeMillis() - startMs;		
		final long sec = delta/1000;
		final int ms = (int) (delta%1000);
		// E.g. 12345 ms elapsed gives "[ 12.345]", then a tab and the message.
		final String msg = "[" + getTime(sec)  +  "." + getNo(ms)  +"]\t" + pMsg;
		System.out.println(msg);
	}

	public static String byteSizeFormat(long pValue) {
		// Integer division truncates, so 1536 gives "1 KB", and anything from 1 GiB up is reported
		// in GB.
		if (pValue < 1024) {
			return pValue + " B";
		} else if (pValue < 1024 * 1024) {
			return pValue/1024 + " KB";
		} else if (pValue < 1024 * 1024 * 1024) {
			return pValue/1024/1024 + " MB";
		} else {
			return pValue/1024/1024/1024 + " GB";
		}
	}
	
	
	public static String hourSizeFormat(long pValue) {
		// Input is in seconds and truncated to one unit, e.g. 3700 gives "1h".
		if (pValue < 60) {
			return pValue + "s";
		} else if (pValue < 60*60) {
			return pValue/60 + "m";
		} else if (pValue < 60*60*24) {
			return pValue/60/60 + "h";
		} else {
			return pValue/60/60/24 + "d";
		}
	}

	public static enum ETimeFormat {
		DETAIL,
		NO_MS,
		COMPACT,
		COMPACT_H
	}
	
	public static String hourFormat(long pTimeMs, ETimeFormat pTimeFormat) {
		// Splits the milliseconds into ms, seconds, minutes, hours and whole days; e.g. 90061001
		// gives 1 of each, so DETAIL yields "1d 1h 1m 1s 1ms ", NO_MS drops the ms part, COMPACT
		// yields "1d1:1:1" and COMPACT_H folds the days into hours as "25:1:1". Zero fields are
		// left out of DETAIL and NO_MS, so 0 gives an empty string.
		long rest = pTimeMs;
		final long ms = rest%1000;
		rest /= 1000;
		final long sec = rest%60;
		rest /= 60;
		final long min = rest%60;
		rest /= 60;
		final long hours = rest%24;
		rest /= 24;
		final long days = rest;
		rest /= 60;
		
		switch (pTimeFormat) {
		case DETAIL:
			return (days > 0 ? days+"d " : "")
				 + (hours > 0 ? hours+"h " : "")
				 + (min > 0 ? min+"m " : "") 
				 + (sec > 0 ? sec+"s " : "") 
				 + (ms > 0 ? ms+"ms " : "");
		case NO_MS:
			return (days > 0 ? days+"d " : "")
		     	 + (hours > 0 ? hours+"h " : "")
		     	 + (min > 0 ? min+"m " : "") 
		     	 + (sec > 0 ? sec+"s " : "");
		case COMPACT:
			return (days > 0 ? days+"d" : "")
		         + hours+":"
		     	 + min+":" 
		     	 + sec;
		case COMPACT_H:
			return (24*days + hours)+":"
			     + min+":" 
			     + sec;
		}
		return null;
		
		
		
	}
	
	
}
