/*
 * A marker interface with no methods. It is the type that IObservable2 accepts for registration.
 */
package jc.lib.observer;

public interface IObserver2 {

}
