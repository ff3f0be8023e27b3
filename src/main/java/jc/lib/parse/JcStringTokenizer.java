/*
 * Splits a string at a single delimiter character, one token per call to next, while honouring
 * double-quoted sections and, optionally, backslash escapes. Position, quote and escape state live
 * in fields, so they carry over between calls.
 */
package jc.lib.parse;

public final class JcStringTokenizer {

	private final String mString;
	private final int mStringLen;
	private final char mDelimiter;
	private final boolean mReturnDelims;
	private final boolean mRespectEscaping;

	public JcStringTokenizer(
			final String pString,
			final char pDelimiter,
			final boolean pReturnDelims,
			final boolean pRespectEscaping) {
		mString = pString;
		mStringLen = mString.length();
		mDelimiter = pDelimiter;
		mReturnDelims = pReturnDelims;
		mRespectEscaping = pRespectEscaping;		
	}

	/**
	 * Quote and escape state persist across calls, so a quote left open spans the next token's
	 * boundary.
	 */
	int mLastPos = 0;
	int mCurrentPos = 0;
	boolean mIsEscaping = false;
	boolean mIsInString = false;

	/**
	 * A trailing delimiter leaves the position at the end, so "a=" yields only "a". Two delimiters
	 * in a row yield "" between them.
	 */
	public boolean hasNext () {
		return mCurrentPos < mString.length();
	}

	public String next () {
		if (!hasNext ()) return null;
		String ret = "";
		int pos = 0;
		try {
			out:
				for (pos = mCurrentPos; pos < mStringLen; pos++)
				{
					final char c = mString.charAt(pos);

					if (mIsEscaping) {
						mIsEscaping = false;
						ret += c;
						continue;
					}
					// When delimiters are not returned, the quote only toggles the state and is
					// dropped: a="b=c"=d gives a, b=c, d. When they are returned, the quote falls
					// through and is kept in the token.
					if ('"' == c) {
						mIsInString = !mIsInString;
						if (!mReturnDelims)
							continue;
					}

					// Inside quotes every character is taken literally, including backslashes and
					// the delimiter.
					if (mIsInString) {
						ret += c;
						continue;
					}

					// The backslash is dropped and the next character is appended as-is, so \=
					// stays in the token instead of splitting it.
					if ('\\' == c && mRespectEscaping) {
						mIsEscaping = true;
						continue;
					}

					if(mDelimiter == c)
					{
						break out;
					}
					ret += c;
				}
		} finally {
			// continue after the delimiter on the next call
			mCurrentPos = pos + 1;
		}
		return ret;
	}

	public static void main(final String[] args) {
		final String msg = "hallo=\"welt du lustige\"=schnaps und sekt==loool=du\" = \"penner=\"du=penner\"=und\\=geht";

		System.out.println("Analyzing: "+msg);

		final JcStringTokenizer t = new JcStringTokenizer(msg, '=', false, true);

		while (t.hasNext())
		{
			final String n = t.next();

			System.out.println(n);
		}
	}
}
