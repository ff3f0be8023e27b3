package jc.lib.thread;

public abstract class RunnerST implements Runnable {

	protected Thread mThread;

	protected volatile boolean mMayRun = false;

	public RunnerST( ) {}

	public boolean start( final String pThreadName ) {
		// A new Thread is made on each start, so restarting after the previous one finished works.
		if (this.mThread != null) if (this.mThread.isAlive()) return false;
		this.mThread = new Thread( this );
		this.mThread.setName( pThreadName );
		this.mMayRun = true;
		this.mThread.start(); // starts a new thread that runs the overridden run method only
		return true;
	}

	public void stop() {
		this.mMayRun = false;
	}

	/**
	 * start() must have been called before, or mThread is null.
	 */
	public void stopNow() {
		this.mMayRun = false;
		this.mThread.interrupt();
		synchronized (this.mThread) { this.mThread.notifyAll(); } // wakes the thread if it waits on its own thread object
	}

	protected abstract void running();

	/** only to be used for start of the thread utilising the running method */
	@Override
	public void run() {
		// Skipped if stop() came before the thread got here.
		if (this.mMayRun) {
			running();
		}
	}
}
