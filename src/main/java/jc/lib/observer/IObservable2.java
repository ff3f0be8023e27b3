/*
 * A contract to register and unregister IObserver2 instances. Those instances declare no methods.
 */
package jc.lib.observer;

public interface IObservable2 {

	public void addObserver (final IObserver2 pObserver);
	public void removeObserver(final IObserver2 pObserver);
	
}
