/*
 * Keeps observers in registration order and hands the same array to each one. An observer added
 * twice is called twice.
 */
package jc.lib.observer;

import java.util.ArrayList;

public class zObservable  implements zIObservable {

	private final ArrayList<zIObserver> _observerL = new ArrayList<zIObserver>();

	@Override
	public void addObserver(final zIObserver pObserver) {
		_observerL.add(pObserver);
	}
	
	@Override
	public void updateObservers(final Object[] data) {
		// Observers run one after another on the calling thread. An exception in one stops the
		// rest.
		for (final zIObserver o : _observerL)
			o.updateObserver(data);		
	}

}
