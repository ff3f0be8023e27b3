/*
 * LIFO store over java.util.Stack; pop_element throws EmptyStackException when the stack is empty.
 */
package jc.lib.container;

class Stack<T> extends java.util.Stack<T> implements IDataStore<T> {

	private static final long serialVersionUID = -6920838362819683865L;

	@Override
	public T pop_element() {
		return super.pop();
	}

	@Override
	public void push_element(T pItem) {
		super.push(pItem);
	}

}
