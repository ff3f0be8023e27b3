/*
 * Reads key=value lines from text, from a file loaded with JcFile.loadToString, or from bytes
 * decoded with the platform default charset. Line endings are normalised first, then getValue
 * scans the lines for a key.
 */
package jc.lib.parse;

import java.io.File;
import java.io.IOException;

import jc.lib.io.files.JcFile;

public final class JcIniFileParser {

	private static final String SEPARATOR = "=";
	private final String [] mLines;
	public JcIniFileParser (final String pText) {
		// CRLF must be replaced before lone CR, or each CRLF would become two newlines and leave
		// an empty line.
		String tmp = pText.replace("\r\n", "\n");
		tmp = tmp.replace("\r","\n");
		mLines = tmp.split("\n");		
	}

	public JcIniFileParser (final File pFile) throws IOException
	{
		this (JcFile.loadToString(pFile));
	}

	public JcIniFileParser (final byte [] pBytes)
	{
		this (new String(pBytes));
	}

	public String getValue (final String pTag)
	{
		for (final String line : mLines) {
			// The limit of 2 splits only at the first "=", so "a=b=c" gives the value "b=c". A
			// line ending in "=" yields an empty value. Lines without "=" are skipped.
			final String [] sa = line.split(SEPARATOR, 2);
			if (sa.length < 2) continue;
			// The key is trimmed but the value is not, so "name = x" returns " x". The first
			// matching line wins, and the comparison is case-sensitive.
			if (sa[0].trim().equals(pTag)) return sa[1];			
		}
		return null;
	}
}
