/*
 * Tests collections that report each change to listeners, plus a plain queue. The `recorder`
 * lambda appends "CHANGE:item" text to a list shared with the test, so every assertion on `events`
 * checks both which changes fired and their order. The tests cover `JcLinkedList` add, remove and
 * set events, listener removal, a `JcItemConverter` that builds a `JcLinkedList`, FIFO order and
 * events of `JcLinkedBlockingList`, and clearing and copying a `JcQueue`.
 */
package jc.lib.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jc.lib.collection.list.JcLinkedList;
import jc.lib.collection.list.JcQueue;
import jc.lib.collection.queue.JcLinkedBlockingList;

class JcObservableCollectionsTest {

	/** Records each event as "ADDED:x". */
	static <T> IJcCollectionListener<T> recorder(final List<String> pEvents) {
		// The change value goes in through string concatenation, so the expected "ADDED"/"REMOVED"
		// text is that value's string form.
		return (pCollection, pItem, pChange) -> pEvents.add(pChange + ":" + pItem);
	}

	@Test
	void listenersHearAddRemoveAndSet() {
		final List<String> events = new ArrayList<>();
		final JcLinkedList<String> list = new JcLinkedList<>();
		final IJcCollectionListener<String> listener = recorder(events);
		list.addListener(listener);
		list.add("a");
		list.add("b");
		list.remove("a");
		list.set(0, "c");
		// After remove("a"), index 0 holds "b", so set(0, "c") fires two events: REMOVED for the
		// old item "b", then ADDED for "c".
		assertEquals(List.of("ADDED:a", "ADDED:b", "REMOVED:a", "REMOVED:b", "ADDED:c"), events);
		assertEquals(List.of("c"), new ArrayList<>(list));

		list.removeListener(listener);
		list.add("d");
		// The listener was removed, so adding "d" records nothing and the count stays at the five
		// events above.
		assertEquals(5, events.size());

		// `convertAll` maps each array item through `convert` in order, so "x" and "yyy" become
		// lengths 1 and 3.
		final JcLinkedList<Integer> lengths = new JcItemConverter<String, Integer>() {
			@Override public Integer convert(final String pItem) {
				return Integer.valueOf(pItem.length());
			}
		}.convertAll(new String[] { "x", "yyy" });
		assertEquals(List.of(1, 3), new ArrayList<>(lengths));
	}

	@Test
	void blockingListIsFifoAndTellsListeners() {
		final List<String> events = new ArrayList<>();
		final JcLinkedBlockingList<String> queue = new JcLinkedBlockingList<>();
		queue.addListener(recorder(events));
		queue.offer("a");
		queue.add("b");
		assertEquals("a", queue.poll());
		assertEquals("b", queue.get(0));
		assertEquals("b", queue.remove());
		// The list below ends at REMOVED:b, which shows that polling an empty queue returns null
		// without firing an event.
		assertEquals(null, queue.poll()); // empty: no event
		assertEquals(List.of("ADDED:a", "ADDED:b", "REMOVED:a", "REMOVED:b"), events);
	}

	@Test
	void clearedQueueForgetsItsItems() {
		final JcQueue<String> queue = new JcQueue<>();
		queue.addItems("a", "b", "c");
		queue.removeItem("c");
		queue.clear();
		assertFalse(queue.iterator().hasNext());
		queue.addItem("d");
		final List<String> items = new ArrayList<>();
		queue.forEach(items::add);
		assertEquals(List.of("d"), items);
		// A queue built from another queue holds the same items, here only "d", because the
		// earlier items were cleared.
		assertEquals(List.of("d"), items(new JcQueue<>(queue)));
	}

	private static List<String> items(final JcQueue<String> pQueue) {
		final List<String> ret = new ArrayList<>();
		pQueue.forEach(ret::add);
		return ret;
	}
}
