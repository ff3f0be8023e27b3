/*
 * A contract to register and unregister IObserver instances. Those instances declare no methods.
 */
package jc.lib.observer;

public interface IObservable {
	
	public void addObserver (final IObserver pObserver);
	public void removeObserver(final IObserver pObserver);
	
}
