package jc.lib.thread;

import java.util.ArrayList;

/**
 * Beware! Manually removing finished threads is needed
 *
 */
public abstract class RunnerMT implements Runnable {

	/**
	 * Every started thread stays in this list, including finished ones.
	 */
	protected ArrayList<Thread> mThreads;

	protected volatile boolean mMayRun = true;

	protected int mThreadIndex = 0;

	public RunnerMT( ) {
		this.mThreads = new ArrayList<>();
	}

	public boolean start(final String pThreadName) {
		// Once stop() has been called, start() refuses for good, because mMayRun is never set
		// back.
		if (this.mMayRun == false) return false;
		final Thread t = new Thread(this);
		// Names get a running suffix such as "-0", "-1".
		t.setName( pThreadName + "-" + this.mThreadIndex++ );
		synchronized (this.mThreads) { this.mThreads.add( t ); }
		t.start(); // starts a new thread that runs the overridden run method only
		return true;
	}

	public void stop() {
		this.mMayRun = false;
	}

	/**
	 * running() must check mMayRun or handle the interrupt for this to end it.
	 */
	public void stopNow() {
		this.mMayRun = false;
		synchronized (this.mThreads) {
			for ( final Thread t : this.mThreads ) {
				t.interrupt();
				synchronized (t) { t.notifyAll(); } // wakes threads waiting on their own thread object
			}
		}
	}

	protected abstract void running();

	/** only to be used for start of the thread utilising the running method */
	@Override
	public void run() {
		if (this.mMayRun) {
			running();
		}
	}
}
