/*
 * A marker interface with no members. It serves as the bound for ABCObservable's listener type.
 */
package jc.lib.observer;

public interface IListener {

}
