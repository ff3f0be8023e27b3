/*
 * Wraps a LinkedList as a queue collection that reports changes to the listeners kept by the base
 * collection. Each mutating call goes to the list first and notifies only when the list reports a
 * change: single adds and removes pass the item itself, while bulk operations and clear pass null.
 * The copy constructor shares the other list's listeners only when asked, so cloneFull carries
 * listeners and cloneData copies the elements alone. Index access goes through the base class's
 * get_slow.
 */
package jc.lib.collection.queue;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import jc.lib.collection.AJcCollection;

public class JcLinkedBlockingList<T> extends AJcCollection<T> implements IJcQueue<T> {

	/**
	 * Demo that adds five strings and prints each with its index through the index getter, from
	 * "0: a" to "4: e".
	 */
	public static void main (String[] p) {
		JcLinkedBlockingList<String> l = new JcLinkedBlockingList<> ();
		l.add("a");
		l.add("b");
		l.add("c");
		l.add("d");
		l.add("e");
		for (int c=0; c < l.size (); c++) {
			String string = l.get(c);
			System.out.println (""+c+": "+string);
		}
	}
	//######################
	//### Fields ###
	//##################
	private final LinkedList<T> mList = new LinkedList<>();
	
	//#########
	//### START
	//#########
	
	public JcLinkedBlockingList () {
	}
	
	public JcLinkedBlockingList (Collection<T> pCollection) {
		this.mList.addAll (pCollection);
	}
	
	/**
	 * Copies the other list's elements through the collection constructor first, then adds its
	 * listeners only when pCopyListeners is true.
	 */
	public JcLinkedBlockingList (JcLinkedBlockingList<T> pOther, boolean pCopyListeners) {
		this (pOther.mList);
		if (pCopyListeners) {
			this.mListenerList.addItems(pOther.mListenerList);
		}
	}
	
	//########################
	//### Override Methods ###
	//########################
	@Override public JcLinkedBlockingList<T> cloneFull () {
		return new JcLinkedBlockingList<T>(this,true);
	}
	
	@Override public JcLinkedBlockingList<T> cloneData () {
		return new JcLinkedBlockingList<T>(this,false);
	}
	
	@Override public boolean add (T pItem) {
		final boolean ret = this.mList.add(pItem);
		if (ret) {
			this.notify_added(pItem);
		}
		return ret;
	}
	
	@Override public boolean addAll (Collection<? extends T> pC) {
		final boolean ret = this.mList.addAll(pC);
		if (ret) {
			// A bulk add notifies once, with null, rather than once per element.
			this.notify_added(null);
		}
		return ret;
	}
	
	@Override public boolean contains (Object pKey) {
		return this.mList.contains (pKey);
	}
	
	@Override public Iterator<T> iterator () {
		return this.mList.iterator ();
	}
	
	@Override public void clear () {
		this.mList.clear ();
		// Notifies even when the list was already empty, unlike the other removals, which notify
		// only on a change.
		this.notify_removed(null);
	}
	
	@Override public boolean containsAll (Collection<?> pC) {
		return this.mList.containsAll (pC);
	}
	
	@Override public boolean isEmpty () {
		return this.mList.isEmpty ();
	}
	
	/**
	 * The removed object is passed to listeners under an unchecked cast, exactly as the caller
	 * gave it.
	 */
	@SuppressWarnings("unchecked")
	@Override public boolean remove (Object pO) {
		final boolean ret = this.mList.remove (pO);
		if (ret) {
			this.notify_removed((T) pO);
		}
		return ret;
	}
	
	@Override public boolean removeAll (Collection<?> pC) {
		final boolean ret = this.mList.removeAll (pC);
		if (ret) {
			this.notify_removed(null);
		}
		return ret;
	}
	
	@Override public boolean retainAll (Collection<?> pC) {
		final boolean ret = this.mList.retainAll (pC);
		if (ret) {
			this.notify_removed(null);
		}
		return ret;
	}
	
	@Override public int size () {
		return this.mList.size ();
	}
	
	@Override public Object[] toArray () {
		return this.mList.toArray ();
	}
	
	@Override public <T2> T2[] toArray (T2[] pA) {
		return this.mList.toArray(pA);
	}
	
	@Override public T element () {
		return this.mList.element ();
	}
	
	@Override public boolean offer (T pE) {
		final boolean ret =this.mList.offer(pE);
		if (ret) {
			this.notify_added(pE);
		}
		return ret;
	}
	
	/**
	 * Retrieves, but does not remove,
	 * the head of this queue, or returns null if this queue is empty.
	 */
	@Override public T peek () {
		return this.mList.peek();
	}

	/**
	 * Retrieves and removes the head of this queue,
	 * or returns null if this queue is empty.
	 */
	@Override public T poll () {
		final T ret = this.mList.poll();
		// A null head means the queue was empty, so no notification is sent; a null element stored
		// in the list also skips the notification.
		if (ret != null) {
			this.notify_removed(ret);
		}
		return ret;
	}
	
	@Override public T remove () {
		// LinkedList.remove throws NoSuchElementException on an empty list, so this null check
		// only matters for null elements stored in it.
		final T ret = this.mList.remove();
		if (ret != null) {
			this.notify_removed(ret);
		}
		return ret;
	}	
	
	
	/**
	 * Index access walks the list through the base class's get_slow.
	 */
	@Deprecated
	public T get (int pIndex) {
		return this.get_slow (pIndex);
	}
	
	@Override public boolean addItems (T... pItems) {
		// Varargs adds go through the base class's add_slow, not through this class's add.
		return this.add_slow(pItems);
	}
	
	@Override public boolean addItem (T pItem) {
		return this.add(pItem);
	}
	
	@Override public boolean addItems (Collection<? extends T> pItems) {
		return this.addAll(pItems);
	}
	
	@Override public T[] toArray2 () {
		System.out.println ("IJcCollection<T>.toArray2()");
		return null;
	}
}
