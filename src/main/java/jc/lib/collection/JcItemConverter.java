package jc.lib.collection;

import jc.lib.collection.list.JcLinkedList;

/**
 * Converts a list of <T> to a list of <U>
 * 
 * @param <T>
 * @param <U>
 */
public abstract class JcItemConverter<T, U> {

	abstract public U convert(T pItem);
	
	/**
	 * Converts in iteration order into a new list. That list's add notifies, but it has no
	 * listeners yet.
	 */
	public JcLinkedList<U> convertAll(AJcCollection<T> pOld) {
		JcLinkedList<U> ret = new JcLinkedList<>();
		
		for (T t : pOld) {
			U item = this.convert(t);
			ret.add(item);
		}
		
		return ret;
	}

	public JcLinkedList<U> convertAll(T[] pOld) {
		JcLinkedList<U> ret = new JcLinkedList<>();
		
		// A null array throws NullPointerException. Null elements are passed to convert as they
		// are.
		for (T t : pOld) {
			U item = this.convert(t);
			ret.add(item);
		}
		
		return ret;
	}
}
