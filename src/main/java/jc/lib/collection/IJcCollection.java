/*
 * Extends Collection with extra add helpers, listener registration and notification, two clone
 * variants and a typed array conversion. Listeners are informed through the notify methods, which
 * implementations call after each change. The comments on the Collection methods give their
 * expected cost.
 */
package jc.lib.collection;

import java.util.Collection;
import java.util.Iterator;

public interface IJcCollection<T> extends Collection<T>  {
	//new methods
	public boolean 		add(T pItem);
	public boolean 		addAll(Collection<? extends T> pC);
	public boolean 		addItem(T pItem);
	public boolean 		addItems(T... pItems);
	public boolean 		addItems(Collection<? extends T> pC);
	public void 				addListener(IJcCollectionListener<T> pListener);
	public void 				removeListener(IJcCollectionListener<T> pListener);
	public void 				notify_added(T pItem);
	public void 				notify_removed(T pItem);
	public void 				notify_changed(T pItem);
	/**
	 * Copies the listeners as well as the data; JcLinkedList does this by adding the same listener
	 * objects to the new copy's queue.
	 */
	public IJcCollection<T> cloneFull();
	public IJcCollection<T> cloneData(); // dont copy listeners
	public T[]			 		toArray2();
	

	//From collection interface
	int size();
	boolean isEmpty();
	boolean contains(Object pKey); //O(n)
	Iterator<T> iterator();
	Object[] toArray(); //O(n)
	<E> E[] toArray(E[] pA); //O(n)
	
	boolean remove(Object pO); //O(n)
	
	boolean containsAll(Collection<?> pC);//O(n^2)
	boolean removeAll(Collection<?> pC);//O(n^2)
	boolean retainAll(Collection<?> pC);//O(n^2)
	void clear();//O(n)
	

	boolean equals(Object pO);
	int hashCode();	//O(n)
}
