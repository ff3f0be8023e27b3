package jc.lib.parse.xml.v2;

public class JcXmlParser {
	static final char C1 = '"';
	static final char C2 = "'".charAt(0);
	final JcNode mRoot = new JcNode(null, null);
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
				if (c==C1 || c==C2) {
					mInString = true;
					mStringChar = c;
				}
			}

		}

	}

}
