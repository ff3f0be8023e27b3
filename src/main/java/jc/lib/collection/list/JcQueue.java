/*
 * Singly linked FIFO queue with a head node, mFirst, that holds no item. mLast points to the tail
 * node, or to mFirst when the queue is empty. Items are appended at the tail in constant time.
 * Iteration and removal both start from the head node, so the head node's own null item is never
 * yielded.
 */
package jc.lib.collection.list;

import java.util.Collection;
import java.util.Iterator;

public final class JcQueue<T> implements Iterable<T>{

	/**
	 * The head node is never replaced or removed; only its next link changes.
	 */
	private final JcQueueNode<T>	mFirst = new JcQueueNode<T>(null);
	private JcQueueNode<T>			mLast;
	private int 					mCount; //needed?
		
	public JcQueue(){
		// clear must run before any add, because addItem writes through mLast.
		this.clear();
	}
	
	public JcQueue(JcQueue<T> pOriginal){
		this();
		// The items are appended into new nodes, so the two queues share items but not nodes.
		this.addItems(pOriginal);
	}
	
	public boolean addItem(T pItem) {
		final JcQueueNode<T> node = new JcQueueNode<T>(pItem);
		this.mLast.next = node;
		this.mLast = node;
		mCount++;
		return true;
	}

	public boolean addItems(T... pItems		) {
		// A null or empty array returns false; the collection overload below behaves the same way.
		if (pItems == null || pItems.length < 1)
			return false;
		for(T t : pItems)
			this.addItem(t);
		return true;
	}
	
	public boolean addItems(Collection<? extends T> pItems) {
		if (pItems == null || pItems.size() < 1)
			return false;
		for(T t : pItems)
			this.addItem(t);
		return true;
	}
	
	public boolean addItems(JcQueue<? extends T> pItems) {
		// Unlike the other overloads, an empty queue returns true.
		if (pItems == null)
			return false;
		for(T t : pItems)
			this.addItem(t);
		return true;
	}
	
	public void clear() {
		this.mFirst.next = null;
		this.mLast = this.mFirst;
		mCount = 0;
	}
	
	/**
	 * O(n)
	 */
	public boolean removeItem(T pItem) {
		JcQueueNode<T> prev = this.mFirst;
		while( prev.next != null ) {
			JcQueueNode<T> node = prev.next;
			// Items are compared by identity (==), and only the first match is removed.
			if( node.item == pItem ) {
				prev.next = node.next;
				// When the tail is removed, mLast moves back to the previous node so later appends
				// still link correctly.
				if( this.mLast == node )
					this.mLast = prev;
				mCount--;
				return true;
			}
			prev = node;
		}
		return false;
	}
	
	@Override
	public Iterator<T> iterator() {
		return new JcQueueIterator<T>(this.mFirst);
	}
}
