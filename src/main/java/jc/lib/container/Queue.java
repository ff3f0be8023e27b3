/*
 * FIFO store over LinkedList: a push appends at the tail and a pop takes the head, throwing
 * NoSuchElementException when the queue is empty.
 */
package jc.lib.container;

import java.util.LinkedList;

class Queue<T> extends LinkedList<T> implements IDataStore<T> {

	private static final long serialVersionUID = -5529365655397063423L;

	@Override
	public T pop_element() {
		return super.pop();
	}

	@Override
	public void push_element(T pItem) {
		super.addLast(pItem);
	}
}
