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
		final Iterator<JcNode> ret = new Iterator<JcNode>()	{
			int mIndex = -1;
			@Override public void remove(){}
			@Override
			public JcNode next() {
				mIndex++;

				final int listLen = mNodeList.item(0).getChildNodes().getLength(); // number of child nodes of the first node
				if (mIndex>=listLen) return null;
				final JcNode retNode = new JcNode(mNodeList.item(0), mIndex);
				return retNode;
			}
			@Override
			public boolean hasNext() {
				if (mIndex+1<mNodeList.item(0).getChildNodes().getLength()) {
					return true;
				}
				return false;
			}
		};
		return ret;
	}

}
