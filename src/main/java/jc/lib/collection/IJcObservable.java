package jc.lib.collection;

/**
 * Declares the listener and notification methods without extending Collection.
 */
public interface IJcObservable<T> {
	public void addListener				( IJcCollectionListener<T> 	pListener			);
	public void removeListener			( IJcCollectionListener<T> 	pListener			);
	public void notify_added			( 									T pItem				);
	public void notify_removed			( 									T pItem				);
	public void notify_changed			( 									T pItem				); //tell all listeners that a value got changed. This might not be the best, but a way to handle that is needed at some point.
	public IJcObservable<T> cloneFullCollection();
	public IJcObservable<T> cloneTempCollection();
	public T[]				toArray2 	();
}
