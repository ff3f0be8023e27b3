/*
 * Fills a `JcHeap` with 300 seeded random even numbers and checks the max-heap rule, lookups and
 * the `toString` header.
 */
package jc.lib.collection.set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.jupiter.api.Test;

class JcHeapAddContainsTest {

	@Test
	void manyItemsKeepTheLargestOnTopAndAreFound() throws Exception {
		final JcHeap<Integer> heap = new JcHeap<>(2);
		assertFalse(heap.contains(5)); // empty heap
		final Random random = new Random(4);
		int max = Integer.MIN_VALUE;
		for (int c = 0; c < 300; c++) {
			// Every value is even, so any odd number, such as 501, is known to be absent.
			final int val = random.nextInt(1000) * 2; // even numbers only
			max = Math.max(max, val);
			heap.addItem(val);
		}
		// The largest value must sit at the root, index 0.
		assertEquals(0, heap.findIndex(max));
		// each child is not larger than its parent
		final Field f = JcHeap.class.getDeclaredField("mArray");
		f.setAccessible(true);
		final Object[] array = (Object[]) f.get(heap);
		for (int c = 1; c < 300; c++) {
			assertTrue((Integer) array[c] <= (Integer) array[(c - 1) / 2], "index " + c);
		}
		// Takes values that really are stored, the last slot and a middle slot, and checks that
		// `contains` finds them.
		assertTrue(heap.contains((Integer) array[299]));
		assertTrue(heap.contains((Integer) array[150]));
		assertFalse(heap.contains(501)); // odd: never added
		assertFalse(heap.contains(max + 2));
		assertTrue(heap.toString().startsWith("count=300 height=8\n"));
	}
}
