/*
 * Holds at most one value: a push overwrites it, and a pop marks the store empty but leaves the
 * value, so a second pop returns it again.
 */
package jc.lib.container;

class SingleValue<T> implements IDataStore<T> {
	T mValue;
	boolean mEmpty = true;
	
	@Override
	public T pop_element() {
		this.mEmpty = true;
		return this.mValue;
	}

	@Override
	public void push_element(T pItem) {
		this.mValue = pItem;
		this.mEmpty = false;
	}

	@Override
	public boolean isEmpty() {
		return this.mEmpty;
	}
}
