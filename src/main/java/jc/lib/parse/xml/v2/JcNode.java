/*
 * A tree node with a name, a value and an ordered child list; getChildren returns the live list,
 * so edits to it change the tree.
 */
package jc.lib.parse.xml.v2;

import java.util.LinkedList;

public class JcNode {

	private final LinkedList<JcNode> mChildren = new LinkedList<>();
	public final String mName;
	public final String mValue;

	JcNode(final String pName, final String pValue) {
		mName = pName;
		mValue = pValue;
	}

	public void addChild(final JcNode pNode) {
		mChildren.add(pNode);
	}

	public LinkedList<JcNode> getChildren() {
		return mChildren;
	}

}
