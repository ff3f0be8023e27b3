/*
 * Maps each key to a TreeSet of values, so the values under a key stay sorted by natural order and
 * duplicates are dropped.
 */
package jc.lib.container;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class JcMultiMapSet <K, V> implements Iterable<TreeSet<V>> {
	
	final HashMap<K, TreeSet<V>> mMap = new HashMap<>();
	
	public void put (final K pKey, final V pValue) {
		TreeSet<V> list = this.mMap.get(pKey);
		if (list == null) {
			list = new TreeSet<V>();
			this.mMap.put (pKey, list);
		}
		list.add (pValue);
	}
	
	/**
	 * Returns the stored set itself, so changes to it change the map; an unknown key gives null.
	 */
	public TreeSet<V> getValues (final K pKey) {
		return this.mMap.get(pKey);
	}
	
	public Set<K> getAllKeys() {
		return this.mMap.keySet();
	}
	
	public LinkedList<V> getAllValues() {
		final LinkedList<V> ret = new LinkedList<V>();
		for (final TreeSet<V> list : this.mMap.values()) {
			ret.addAll(list);
		}
		return ret;
	}
	public void remove (final K pKey, final V pValue) {
		final TreeSet<V> list = this.mMap.get(pKey);
		// Removing under an unknown key does nothing, and a set left empty stays in the map.
		if (list != null) list.remove(pValue);
	}
	@Override public Iterator<TreeSet<V>> iterator() {
		return this.mMap.values().iterator();
	}
	@Override public String toString() {
		final StringBuilder sb = new StringBuilder("[");
		boolean foundOuter = false;
		for (final Map.Entry<K, TreeSet<V>> e : this.mMap.entrySet()) {
			foundOuter = true;
			sb.append (""+e.getKey()+"=>(");
			boolean foundInner = false;
			for (final V v : e.getValue()) {
				foundInner = true;
				sb.append (""+v+",");
			}
			// erase last comma
			if (foundInner) sb.setLength(sb.length()-1);
			sb.append ("), ");
		}
		// Drops the ", " after the last key, giving output such as "[a=>(1,2), b=>(3)]".
		if (foundOuter) sb.setLength(sb.length()-2);
		return sb+"]";
	}
}
