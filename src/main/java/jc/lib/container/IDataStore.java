package jc.lib.container;

/**
 * Simple interface for LIFO+FIFO pop elements off a store
 */
interface IDataStore<T> {

	/**
	 * Adds an element; the order of later pops depends on the implementation.
	 */
	void push_element(T pElement);
	T pop_element();
	boolean isEmpty();
}
