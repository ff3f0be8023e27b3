/*
 * Stores values at signed int indices in one Object array that grows on demand; logical index i
 * lives at array slot mBufferOffset + i. The constructor's resize allocates RESIZE_SIZE slots with
 * the start index at slot 0. After that, set grows the array toward the front or the back when a
 * slot falls outside it, and get answers null both for unset slots and for indices outside the
 * array.
 */
package jc.lib.container.buffer.universal;

import com.sun.xml.txw2.IllegalSignatureException;

/**
 * This class expands automatically and grows and grows
 * Starting points around origin 0.
 * Indices can be negative and positive but must be within Integer.MAX_VALUE && Integer.MIN_VALUE
 * Entries that were never set are null.
 */
public class JcAutoArray<T> {
	public static final int RESIZE_SIZE = 128;

	private T[] mBuffer = null;
	private int mBufferSize = 0;
	/**
	 * mBufferMin and mBufferMax are the logical indices of the first and last allocated slot, not
	 * those of the smallest and largest set value.
	 */
	private int mBufferMin;
	private int mBufferMax;
	private int mBufferOffset = 0;

	public JcAutoArray(int pStartOffset) {
		resize(pStartOffset);
	}

	public T get(int pIndex) {
		int index = mBufferOffset + pIndex;
		try {
			return mBuffer[index];
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	public void set(int pIndex, T pValue) {
		int arrayIndex = mBufferOffset + pIndex;

		if ((arrayIndex < 0) || (mBufferSize <= arrayIndex)) {
			resize(arrayIndex);
		}

		// The offset is read again here because growing toward the front raises it: from offset 0,
		// index -200 makes resize add 256 slots in front, so the value lands in slot 56.
		mBuffer[mBufferOffset + pIndex] = pValue;
	}

	public void selfCheck() {
		System.out.println("Buffer State: min=" + mBufferMin + " max=" + mBufferMax + " size=" + mBufferSize + " offset=" + mBufferOffset);
		System.out.println("-----------------------");
		int errorCount = 0;
		int valCount = 0;
		for (int i = mBufferMin; i <= mBufferMax; i++) {
			T val = get(i);
			if (val != null) {
				// Each value is parsed as an int and compared with its own index, as main stores
				// them; text that is not an int makes Integer.parseInt throw
				// NumberFormatException.
				int intval = Integer.parseInt("" + val);
				valCount++;
				if (intval != i) {
					System.err.println("ERROR in " + i + ": " + val);
					errorCount++;
				}
			}
		}
		System.out.println("---------END-----------");
		System.out.println(errorCount + " errors in " + valCount + " values");
	}

	public int getMinIndex() {
		return mBufferMin;
	}

	public int getMaxIndex() {
		return mBufferMax;
	}

	public int getSize() {
		return mBufferSize;
	}

	private synchronized void resize(int pNewArrayIndex) {
		if (mBufferSize != 0) {
			Object[] tmpBuffer; //setting the new reference
			if (pNewArrayIndex < 0) { // Index is smaller than zero
				int diff = 0;
				// Growth is a multiple of the current size, just enough to bring the slot to 0 or
				// above, and the old contents are copied diff slots to the right.
				while (pNewArrayIndex + diff < 0) {
					diff += mBufferSize;
				}
				int newSize = mBufferSize + diff;
				tmpBuffer = new Object[newSize];
				if (mBuffer != null)
					System.arraycopy(mBuffer, 0, tmpBuffer, diff, mBufferSize);
				mBufferSize += diff;
				mBufferMin -= diff;
				mBufferOffset += diff;
				mBuffer = (T[]) tmpBuffer;
			} else if (pNewArrayIndex >= mBufferSize) { // posIndex is bigger than bufferSize
				int diff = 0;
				while (pNewArrayIndex >= mBufferSize + diff) {
					diff += mBufferSize;
				}

				int newSize = mBufferSize + diff;
				tmpBuffer = new Object[newSize];
				if (mBuffer != null)
					System.arraycopy(mBuffer, 0, tmpBuffer, 0, mBufferSize);
				mBufferSize += diff;
				mBufferMax += diff;
				mBuffer = (T[]) tmpBuffer;
			} else {
				throw new IllegalSignatureException("Lol rofl muahaha");
			}
		} else {
			mBufferSize = RESIZE_SIZE;
			mBuffer = (T[]) new Object[mBufferSize];
			mBufferMin = pNewArrayIndex;
			mBufferMax = mBufferMin + mBufferSize - 1;
			mBufferOffset = -pNewArrayIndex;
		}
	}

	public static void main(String[] args) {
		JcAutoArray<String> buffer = new JcAutoArray<>(0);

		final int max = 1000000;
		for (int i = 0; i < max; i++) {
			// Indices fall between -500000 and 499999, and each value is its own index as text.
			int index = (int) (max * (Math.random() - .5));
			buffer.set(index, "" + index);
		}
		buffer.selfCheck();
	}
}
