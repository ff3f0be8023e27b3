/*
 * Maps each key to a list of its values in insertion order, creating the list on the first put for
 * that key.
 */
package jc.lib.container;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class JcMultiMap <K, V> implements Iterable<LinkedList<V>> {

	final HashMap<K, LinkedList<V>> mMap = new HashMap<>();
	
	public void put (final K pKey, final V pValue) {
		LinkedList<V> list = this.mMap.get(pKey);
		if (list == null) {
			list = new LinkedList<V>();
			this.mMap.put (pKey, list);
		}
		list.add (pValue);
	}
	
	/**
	 * Returns the first value added under the key, or null when the key is absent or its list is
	 * empty.
	 */
	public V get (final K pKey) {
		final LinkedList<V> list = this.mMap.get(pKey);
		if (list == null || list.size() == 0) return null;
		return this.mMap.get(pKey).get(0);
	}
	
	public LinkedList<V> getValues (final K pKey) {
		// Returns the stored list itself, so changes to it change the map; an unknown key gives
		// null.
		return this.mMap.get(pKey);
	}
	
	public Set<K> getAllKeys() {
		// The key set is HashMap's view, so it follows later puts.
		return this.mMap.keySet();
	}
	
	public LinkedList<V> getAllValues() {
		// Flattens all lists into a new list; the order across keys follows HashMap iteration.
		final LinkedList<V> ret = new LinkedList<V>();
		for (final LinkedList<V> list : this.mMap.values()) {
			ret.addAll(list);
		}
		return ret;
	}
	
	@Override public Iterator<LinkedList<V>> iterator() {
		return this.mMap.values().iterator();
	}
	@Override public String toString() {
		final StringBuilder sb = new StringBuilder("[");
		for (final LinkedList<V> list : this.mMap.values()) {
			for (final V v : list) {
				sb.append (""+v+",");
			}
		}
		// erase last comma
		if (sb.length() > 1) sb.setLength(sb.length()-1);
		// The length check skips the trim when only "[" was written, so "[a,b," becomes "[a,b" and
		// an empty map prints "[]".
		return sb+"]";
	}
}
