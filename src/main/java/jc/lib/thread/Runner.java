package jc.lib.thread;

public abstract class Runner implements Runnable {

	public enum EthreadMode {
		SINGLE_THREADED, MULTIPLE_THREADS;
	}

	protected Thread _me;
	private final EthreadMode _threadMode;

	protected volatile boolean _mayRun = false;

	public Runner(final EthreadMode pThreadMode) {
		this._threadMode = pThreadMode;
		this._me = new Thread(this);

	}

	/**
	 * SINGLE_THREADED refuses while the previous thread is alive. MULTIPLE_THREADS starts another
	 * thread, and _me tracks only the newest.
	 */
	public boolean start(final String pThreadName) {
		if (this._threadMode == EthreadMode.SINGLE_THREADED) {
			if (this._me.isAlive()) {
				return false;
			}
		}
		this._mayRun = true;
		if (this._me.getState() != Thread.State.NEW) this._me = new Thread(this); // a thread starts only once
		this._me.setName(pThreadName);
		this._me.start(); // starts a new thread that runs the overridden run method only
		return true;
	}

	public void stop() {
		this._mayRun = false;
	}

	protected abstract void running();

	/** only to be used for start of the thread utilising the running method */
	@Override
	public void run() {
		// Nothing runs if stop() came before the thread got here.
		if (this._mayRun) {
			running();
		}
	}
}
