/*
 * A callback that receives a source object with its progress and goal as longs.
 */
package jc.lib.observer;

public interface zIProgressObserver {

	public void updateObserver(final Object pSource, final long pProgress, final long pGoal);
}
