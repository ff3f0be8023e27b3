/*
 * Wraps a DOM element and a position; get returns the text of the pIndex-th descendant element
 * with the given tag name, or null when that element or its first child is missing.
 */
package jc.lib.parse.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JcNode {

	private final Node mNode;
	private final int mIndex;

	public JcNode(final Node pNode, final int pIndex) {
		mNode = pNode;
		mIndex = pIndex;
	}

	public String get(final String pKey) {
		// mNode must be an Element, or this cast throws ClassCastException.
		final Element el =(Element) mNode;
		final NodeList nl = el.getElementsByTagName(pKey);
		final Node node = nl.item(mIndex);
		if (node==null)
			return null;

		final NodeList childNodeList = node.getChildNodes();
		// Only the first child counts; if it is an element rather than text, its DOM node value is
		// null.
		final Node nValue = childNodeList.item(0);
		if (nValue==null)
			return null;

		return nValue.getNodeValue();
	}

}
