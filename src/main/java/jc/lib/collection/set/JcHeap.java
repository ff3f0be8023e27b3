/*
 * Keeps Comparable items in an array-backed binary max-heap: addItem writes the item at the end
 * and swaps it upward while it is larger than its parent, so index 0 holds the largest item. The
 * array grows when full, and mCount counts the leading slots in use.
 */
package jc.lib.collection.set;

public class JcHeap<T extends Comparable<T>> {
	private Object[] mArray;
	private int mCount = 0;
	
	public JcHeap(int pStartCapacity) {
		this.mArray = new Object[pStartCapacity];
		
	}
	
	@SuppressWarnings("unchecked")
	public void addItem (T pItem) {
		if (this.mArray.length <= this.mCount) {
			// New size is (length + 10) * 2, so even a zero start capacity gets room: 0 becomes
			// 20, and 20 becomes 60.
			final int newSize = (this.mArray.length + 10) * 2;
			final Object[] tmp = new Object[newSize];
			System.arraycopy(this.mArray, 0, tmp, 0, this.mCount);
			this.mArray = tmp;
		}
		final T current = pItem;
		int currentIndex = this.mCount;
		this.mArray[currentIndex] = current;
		this.mCount++;
		// The parent of index i is (i - 1) / 2; for the root, -1 / 2 truncates to 0, so the root
		// is compared with itself and the currentIndex > 0 guard ends the loop.
		int parentIndex = (currentIndex - 1) / 2;
		T parent = (T) this.mArray[parentIndex]; 
		// move the new item up while it is greater than its parent
		while (currentIndex > 0 && current.compareTo(parent) > 0) {
			final T tmp = parent;
			this.mArray[parentIndex] = this.mArray[currentIndex];
			this.mArray[currentIndex] = tmp;
			currentIndex = parentIndex;
			parentIndex = (currentIndex - 1) / 2;
			parent = (T) this.mArray[parentIndex];
		}
	}
	

	
	public boolean contains (T pItem) {
		final int index = findIndex (pItem);
		if (index < 0 || index >= this.mCount) {
			return false;
		}
		return true;
	}
	

	@SuppressWarnings("unchecked")
	public int findIndex (T pItem) {
		// Scans the used slots in array order from the root and returns -1 early when the item is
		// greater than the root, since no element of a max-heap is larger.
		int index = 0;
		int width = this.mCount;
		while (width != 0) {
			System.out.println ("Comparing with index "+index);
			final int cmp = pItem.compareTo((T) this.mArray[index]);
			if (cmp == 0) {
				return index;
			}
			if (cmp > 0 && index == 0) { // greater than the top: not in the heap
				return -1;
			}
			index++;
			width--;
		}
		return -1;
	}
	
	@Override
	public String toString () {
		final StringBuilder sb = new StringBuilder();
		// Height is floor(log2(count)); for 7 items it is 2, and it sets the tab indent of the
		// first row.
		int height = (int) (Math.log(this.mCount) / Math.log(2));
		sb.append("count="+this.mCount+" height="+height+"\n");
		int next = 1;
		for (int c=0; c < this.mCount; c++) {
			// A new row starts when c reaches next - 1, the first index of each level (0, 1, 3, 7,
			// ...), and each row gets one tab less than the row before.
			if (c+2 > next) {
				sb.append("\n");
				for (int d=0; d < height; d++) {
					sb.append("\t");
				}
				height--;
				next = next *2;
				System.out.println ("Next is "+next);
			}
			sb.append ("<"+this.mArray[c]+">\t");
		}
		return sb.toString();
	}
}
