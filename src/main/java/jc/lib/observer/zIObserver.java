/*
 * A callback that receives the untyped parameter array broadcast by a zIObservable.
 */
package jc.lib.observer;

public interface zIObserver {

	public void updateObserver(final Object [] pParams);
}
