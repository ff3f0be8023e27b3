/*
 * Holds a public list of listeners of type L in the order they were added. Adding the same
 * listener twice keeps both, and remove drops only the first equal entry.
 */
package jc.lib.observer;

import java.util.ArrayList;

public abstract class ABCObservable<L extends IListener> {

	public final ArrayList<L> _listeners = new ArrayList<L>();
	public void addListener(final L pListener)
	{
		_listeners.add(pListener);
	}
	public void removeListener(final L pListener)
	{
		_listeners.remove(pListener);
	}
	
}
