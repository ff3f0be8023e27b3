/*
 * Tests the container classes from another package: JcDataStore in each of its pop orders,
 * JcMultiMap and JcMultiMapSet with repeated values, and StringHelp.concat.
 */
package jc.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EmptyStackException;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import jc.lib.container.EdataStoreMode;
import jc.lib.container.JcDataStore;
import jc.lib.container.JcMultiMap;
import jc.lib.container.JcMultiMapSet;
import jc.lib.container.StringHelp;

/** Outside the package, as callers use the containers. */
class JcContainersTest {

	/**
	 * Each store gets a, b and c pushed in that order, so the order in which they pop shows the
	 * mode.
	 */
	private static JcDataStore<String> store(final EdataStoreMode pMode) {
		final JcDataStore<String> ret = new JcDataStore<>();
		ret.setDataStoreMode(pMode);
		ret.push_element("a");
		ret.push_element("b");
		ret.push_element("c");
		return ret;
	}

	@Test
	void dataStoreModesPopInTheirOrder() {
		final JcDataStore<String> queue = store(EdataStoreMode.QUEUE);
		assertEquals("a", queue.pop_element());
		assertEquals("b", queue.pop_element());
		assertEquals("c", queue.pop_element());
		assertTrue(queue.isEmpty());
		assertThrows(NoSuchElementException.class, queue::pop_element);

		final JcDataStore<String> stack = store(EdataStoreMode.STACK);
		assertEquals("c", stack.pop_element());
		assertEquals("b", stack.pop_element());
		assertEquals("a", stack.pop_element());
		assertThrows(EmptyStackException.class, stack::pop_element);

		// SINGLE_VALUE keeps only the last value pushed: c pops, and then the store is empty.
		final JcDataStore<String> single = store(EdataStoreMode.SINGLE_VALUE);
		assertFalse(single.isEmpty());
		assertEquals("c", single.pop_element());
		assertTrue(single.isEmpty());
	}

	@Test
	void multiMapsKeepEveryValuePerKey() {
		final JcMultiMap<String, Integer> map = new JcMultiMap<>();
		assertEquals("[]", map.toString());
		map.put("k", 2);
		map.put("k", 1);
		map.put("k", 2);
		// With 2, 1, 2 stored, get returns 2, while getValues keeps all three values in the order
		// they were put, duplicates included.
		assertEquals(2, map.get("k"));
		assertEquals(List.of(2, 1, 2), map.getValues("k"));
		assertNull(map.get("none"));
		assertEquals("[2,1,2]", map.toString());

		final JcMultiMapSet<String, Integer> set = new JcMultiMapSet<>();
		set.put("k", 2);
		set.put("k", 1);
		set.put("k", 2);
		// The set variant keeps the duplicate 2 only once, and prints 1 before 2 although 2 was
		// put first.
		assertEquals("[k=>(1,2)]", set.toString());
		set.remove("k", 1);
		// Removing from an unknown key must not throw.
		set.remove("none", 1);
		set.put("j", 3);
		assertEquals(List.of(2), List.copyOf(set.getValues("k")));
		// After 1 is removed and j=3 is added, the values over all keys are 2 and 3.
		assertEquals(2, set.getAllValues().size());
	}

	@Test
	void concatOfNoStringsIsEmpty() {
		assertEquals("a,b", StringHelp.concat(",", "a", "b"));
		// With no strings, concat returns an empty string, not null.
		assertEquals("", StringHelp.concat(","));
	}
}
