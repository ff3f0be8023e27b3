/*
 * A contract to add and remove progress observers and to broadcast a source with long progress and
 * goal values. Removal reports success as a boolean.
 */
package jc.lib.observer;

public interface zIProgressObservable {

	public abstract void addObserver(zIProgressObserver pO);
	public abstract boolean removeObserver(zIProgressObserver pO);
	public abstract void updateObservers(final Object pSource, final long pProgress, final long pGoal);
}
