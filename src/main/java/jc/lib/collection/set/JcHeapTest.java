/*
 * Inserts 50 random values from 0 to 19 into a heap and prints the heap after each insert.
 */
package jc.lib.collection.set;

public class JcHeapTest {

	public static void main(String[] args) {
		JcHeap<Integer> heap = new JcHeap<Integer> (20);
		for (int c=0; c < 50; c++) {
			final int val = (int) (Math.random() * 20);
			final Integer i = new Integer (val);
			heap.addItem(i);
			System.out.println (heap);
		}
	}

}
