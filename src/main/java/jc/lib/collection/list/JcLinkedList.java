/*
 * Wraps a java.util.LinkedList and fires the listener events inherited from AJcCollection after
 * each change. Single-item operations pass the affected item. Bulk operations (addAll, removeAll,
 * retainAll, clear) pass null, so listeners must accept a null item. Read-only calls go straight
 * to the inner list. subList and the iterators return the inner list's own views, so changes made
 * through them fire no events.
 */
package jc.lib.collection.list;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import jc.lib.collection.AJcCollection;

public class JcLinkedList<T> extends AJcCollection<T> implements IJcList<T> {

	private final LinkedList<T> mList = new LinkedList<>();
	
	public JcLinkedList() {}
	
	/**
	 * Copies the elements only; the new list starts with no listeners.
	 */
	public JcLinkedList(Collection<T> pCollection) {
		this.mList.addAll(pCollection);
	}
	
	public JcLinkedList(JcLinkedList<T> pOther, boolean pCopyListeners) {
		this(pOther.mList);
		// The same listener objects are added to this list's own queue, so later changes to either
		// queue do not affect the other.
		if (pCopyListeners)
			this.mListenerList.addItems(pOther.mListenerList);
	}

	@Override
	public JcLinkedList<T> cloneData() {
		return new JcLinkedList<>(this, false);
	}

	@Override
	public JcLinkedList<T> cloneFull() {
		return new JcLinkedList<>(this, true);
	}
	
	@Override
	public boolean add(T pItem) {
		boolean ret = this.mList.add(pItem);
		// LinkedList.add always returns true, so every add fires ADDED.
		if (ret)
			this.notify_added(pItem);
		return ret;
	}

	@Override
	public boolean addItem(T pItem) {
		return add(pItem);
	}
	
	@Override
	public void add(int pIndex, T pItem) {
		this.mList.add(pIndex, pItem);
		// An out-of-range index throws in the inner add, before any event is sent.
		this.notify_added(pItem);
	}
	
	@Override
	public boolean addAll(Collection<? extends T> pC) {
		boolean ret = this.mList.addAll(pC);
		// An empty collection leaves the list unchanged and returns false, so no event is sent.
		if (ret)
			this.notify_added(null);
		return ret;
	}
	
	@Override
	public boolean addAll(int pIndex, Collection<? extends T> pC) {
		boolean ret = this.mList.addAll(pIndex, pC); 
		if (ret)
			this.notify_added(null);
		return ret;
	}
	
	@Override
	public boolean addItems(Collection<? extends T> pItems) {
		return this.addAll(pItems);
	}
	
	@Override
	public boolean addItems(T... pItems) {
		// Null or empty varargs return false; otherwise one ADDED event fires per item.
		return this.add_slow(pItems);
	}
	

	@Override
	public T get(int pIndex) {
		return this.mList.get(pIndex);
	}
	
	@Override
	public boolean contains(Object pKey) {
		return this.mList.contains(pKey);
	}
	
	@Override
	public Iterator<T> iterator() {
		return this.mList.iterator();
	}
	
	@Override
	public void clear() {
		this.mList.clear();
		// REMOVED with a null item is sent even when the list was already empty.
		this.notify_removed(null);
	}
	
	@Override
	public boolean containsAll(Collection<?> pC) {
		return this.mList.containsAll(pC);
	}
	
	@Override
	public int indexOf(Object pO) {
		return this.mList.indexOf(pO);
	}
	
	@Override
	public boolean isEmpty() {
		return this.mList.isEmpty();
	}
	
	@Override
	public int lastIndexOf(Object pO) {
		return this.mList.lastIndexOf(pO);
	}
	
	@Override
	public ListIterator<T> listIterator() {
		return this.mList.listIterator();
	}
	
	@Override
	public ListIterator<T> listIterator(int pIndex) {
		return this.mList.listIterator(pIndex);
	}
	
	@Override
	public T remove(int pIndex) {
		T ret = this.mList.remove(pIndex);
		// If the removed element was null, no event is sent, even though the list shrank.
		if (ret != null)
			this.notify_removed(ret);
		return ret;
	}
	
	@Override
	public boolean remove(Object pO) {
		boolean ret = this.mList.remove(pO); //TODO HIGH: does this work?
		if (ret)
			this.notify_removed((T)pO);
		return ret;
	}
	
	@Override
	public boolean removeAll(Collection<?> pC) {
		boolean ret = this.mList.removeAll(pC); 
		if (ret)
			this.notify_removed(null);
		return ret;
	}
	
	@Override
	public boolean retainAll(Collection<?> pC) {
		boolean ret = this.mList.retainAll(pC); 
		if (ret)
			this.notify_removed(null);
		return ret;
	}
	
	@Override
	public T set(int pIndex, T pItem) {
		T ret = this.mList.set(pIndex, pItem);
		// Replacing "a" with "b" sends REMOVED("a") and then ADDED("b"); replacing a null element
		// sends only ADDED.
		if (ret != null)
			this.notify_removed(ret);
		this.notify_added(pItem);
		return ret;
	}
	
	@Override
	public int size() {
		return this.mList.size();
	}
	
	@Override
	public List<T> subList(int pFromIndex, int pToIndex) {
		return this.mList.subList(pFromIndex, pToIndex);
	}
	
	@Override
	public Object[] toArray() {
		return this.mList.toArray();
	}
	
	@Override
	public <T2> T2[] toArray(T2[] pA) {
		return this.mList.toArray(pA);
	}
	
	@Override
	public T[] toArray2() {
		System.err.println("IJcCollection<T>.toArray2()");
		return null;
	}
	
}
