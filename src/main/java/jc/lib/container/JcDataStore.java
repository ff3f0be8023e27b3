package jc.lib.container;

/**
 * Data-Store that should be used as interface;
 * delegates to a single value, queue or stack depending on the mode.
 */
public class JcDataStore<T> implements IDataStore<T> {

	/**
	 * Defaults to single-value mode until setDataStoreMode is called.
	 */
	IDataStore<T> mDataStore = new SingleValue<>();
	
	/**
	 * Switching modes replaces the store, discarding every element pushed before.
	 */
	public void setDataStoreMode(final EdataStoreMode pMode) {
		switch (pMode) {
		case SINGLE_VALUE:
			this.mDataStore = new SingleValue<>();
			break;
		case QUEUE:
			this.mDataStore = new Queue<>();
			break;
		case STACK:
			this.mDataStore = new Stack<>();
			break;
		}
	}
	
	@Override
	public void push_element(final T pItem) {
		this.mDataStore.push_element(pItem);
	}
	
	@Override
	public T pop_element() {
		return this.mDataStore.pop_element();
	}
	
	@Override
	public boolean isEmpty() {
		return this.mDataStore.isEmpty();
	}
}
