/*
 * Iterates by handing out the first node of the list with indexes 0, 1, 2 and so on, one index per
 * child node of that first node.
 */
package jc.lib.parse.xml;

import java.util.Iterator;

import org.w3c.dom.NodeList;

public class JcNodeList implements Iterable<JcNode> {

	final NodeList mNodeList;

	JcNodeList(final NodeList pNodeList) {
		mNodeList = pNodeList;
	}

	@Override
	public Iterator<JcNode> iterator() {
		return new Iterator<JcNode>()	{
			// Starts at -1 so the first call to next yields index 0.
			int mIndex = -1;
			@Override public void remove(){}
			@Override
			public JcNode next() {
				mIndex++;

				// The list must hold at least one node, or item(0) is null and this throws
				// NullPointerException.
				final int listLen = mNodeList.item(0).getChildNodes().getLength(); // number of child nodes of the first node
				// Past the end, next returns null rather than throwing.
				if (mIndex>=listLen) return null;
				return new JcNode(mNodeList.item(0), mIndex);
			}
			@Override
			public boolean hasNext() {
				if (mIndex+1<mNodeList.item(0).getChildNodes().getLength()) {
					return true;
				}
				return false;
			}
		};
	}

}
