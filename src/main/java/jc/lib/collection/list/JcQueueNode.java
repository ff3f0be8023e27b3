/*
 * Holds one queue item, fixed at construction, and the link to the next node.
 */
package jc.lib.collection.list;

class JcQueueNode<T> {
	final T item;
	JcQueueNode<T> next = null;

	public JcQueueNode(T pItem){
		this.item = pItem; 
	}
}
