/*
 * Walks a JcQueue's chain of nodes, starting from the node it is given, which counts as the
 * position before the first item. hasNext looks at the following node, and next moves to that node
 * and returns its item.
 */
package jc.lib.collection.list;

import java.util.Iterator;

class JcQueueIterator<T> implements Iterator<T>{

	private JcQueueNode<T> mLink;

	public JcQueueIterator(JcQueueNode<T> pLink){
		this.mLink = pLink;
	}

	@Override
	public boolean hasNext() {
		if (this.mLink.next != null)
			return true;
		return false;
	}

	@Override
	public T next() {
		this.mLink = this.mLink.next;
		return this.mLink.item;
	}

	@Override
	public void remove() {
		//TODO: think about side effects for other iterators and solution
		throw new IllegalAccessError("Not implemented!");
	}
}
