/*
 * Scans text one character at a time and tracks whether the scan is inside a quoted string, which
 * only the quote character that opened it can close.
 */
package jc.lib.parse.xml.v2;

public class JcXmlParser {
	static final char DOUBLE_QUOTE = '"';
	static final char SINGLE_QUOTE = "'".charAt(0);
	final JcNode mRoot = new JcNode(null, null);
	/**
	 * Quote state is kept in fields, so it carries over between append calls: text that ends
	 * inside a string makes the next call start inside it.
	 */
	boolean mInString = false;
	char mStringChar;

	JcXmlParser(final String pText) {
		append(pText, mRoot);
	}

	void append(final String pText, final JcNode pRootNode) {

		JcNode currentNode = pRootNode;

		for (final char c : pText.toCharArray()) {

			if (mInString) {
				if (c==mStringChar)
					mInString = false;
			}

			else { //not in string
				if (c==DOUBLE_QUOTE || c==SINGLE_QUOTE) {
					mInString = true;
					mStringChar = c;
				}
			}

		}

	}

}
