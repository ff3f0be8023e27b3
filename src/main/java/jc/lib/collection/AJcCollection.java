/*
 * Base class for the library's collections that keeps change listeners in a JcQueue and sends them
 * added, removed and changed events. Subclasses supply the storage and call the final notify
 * methods after they change it. Each notify method calls every registered listener in the order
 * they were added. It also offers two deprecated helpers built only on the iterator, size and add.
 */
package jc.lib.collection;

import java.util.Iterator;

import jc.lib.collection.list.JcQueue;

public abstract class AJcCollection<T> implements IJcCollection<T> {
	
	protected final JcQueue<IJcCollectionListener<T>> mListenerList = new JcQueue<>();
	
	@Override
	public final void addListener( final IJcCollectionListener<T> pListener ) {
		this.mListenerList.addItem( pListener );
	}
	
	@Override
	public final void removeListener( final IJcCollectionListener<T> pListener ) {
		this.mListenerList.removeItem( pListener );
	}
	
	@Override
	public final void notify_added( final T pItem ) {
		for ( final IJcCollectionListener<T> c : this.mListenerList )
			c.iJcCollection_Changed( this, pItem, EJcListItemChange.ADDED );
	}
	
	@Override
	public final void notify_removed( final T pItem ) {
		for ( final IJcCollectionListener<T> c : this.mListenerList )
			c.iJcCollection_Changed( this, pItem, EJcListItemChange.REMOVED );
	}
	
	@Override
	public final void notify_changed( final T pItem ) {
		for ( final IJcCollectionListener<T> c : this.mListenerList )
			c.iJcCollection_Changed( this, pItem, EJcListItemChange.CHANGED );
	}
	
	/**
	 * DO NOT USE! Use get instead, it should be faster without the iterator!
	 * 
	 * slow, walks the iterator up to the given index
	 */
	@Deprecated
	protected T get_slow( final int pIndex ) {
		// Out-of-range indexes, including any index on an empty collection, throw before iteration
		// starts.
		if ( pIndex < 0 || pIndex >= this.size() )
			throw new ArrayIndexOutOfBoundsException();
		int counter = 0;
		// The counter is compared before it is incremented, so index 0 returns the first item
		// yielded.
		for ( final T x : this ) {
			if ( counter++ == pIndex )
				return x;
		}
		// Reached only if the iterator yields fewer items than size reported.
		return null;
	}
	
	/**
	 * slow, adds the items one by one
	 */
	@Deprecated
	protected boolean add_slow( final T[] pItems ) {
		// A null or empty array adds nothing and returns false.
		if ( pItems == null || pItems.length < 1 )
			return false;
		
		// Each item goes through the subclass's add, so any per-item notification it fires happens
		// once per item.
		for ( int c = 0 ; c < pItems.length ; c++ )
			this.add( pItems[ c ] );
		return true;
	}

}
