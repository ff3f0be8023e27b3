/*
 * Runnable that can start itself on a new thread and be stopped.
 */
package jc.lib.thread;

public interface IJcRunnable extends Runnable {

	Thread runInNewThread();

	void shutDown();

	void terminate();

	@Override
	void run();

}
