package jc.lib.container.propbag;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Key/value bag that keeps the insertion order. */
public class JcLockablePropBag<K, V> {

	/**
	 * Re-putting an existing key replaces its value but keeps its original place in the order.
	 */
	private final LinkedHashMap<K, V> mMap = new LinkedHashMap<>();

	public JcLockablePropBag() {}

	/** @return the value that was stored for the key before, or null */
	public V put(final K pKey, final V pValue) {
		return mMap.put(pKey, pValue);
	}

	public V get(final K pKey) {
		return mMap.get(pKey);
	}

	/** values in insertion order */
	public Collection<V> values() {
		// These are live views of the map, so later puts show through them.
		return mMap.values();
	}

	/** entries in insertion order */
	public Set<Map.Entry<K, V>> entrySet() {
		return mMap.entrySet();
	}
}
