/*
 * A contract to register zIObserver callbacks and to broadcast one Object array to them.
 */
package jc.lib.observer;

public interface zIObservable {

	public void addObserver(zIObserver pObserver);
	
	public void updateObservers(final Object [] pParams);
	
}
