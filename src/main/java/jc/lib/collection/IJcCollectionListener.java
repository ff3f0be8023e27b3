/*
 * Callback that receives the collection, the affected item and the kind of change; JcLinkedList
 * passes null as the item for bulk changes.
 */
package jc.lib.collection;

public interface IJcCollectionListener<T> {
	void iJcCollection_Changed(IJcCollection<T> pCollection, T pItem, EJcListItemChange pChange);
}
