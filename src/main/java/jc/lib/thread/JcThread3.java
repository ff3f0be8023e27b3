/*
 * Runs the subclass's run on a new thread each time runInNewThread is called, and at once from the
 * constructor when auto-start is set. Stopping is cooperative: shutDown and terminate only raise
 * the volatile mStopRequested, which run must poll.
 */
package jc.lib.thread;

public abstract class JcThread3 implements IJcRunnable {

	private final String mThreadName;
	protected volatile boolean mStopRequested = false;

	protected JcThread3( final String pThreadName, final boolean pAutoStart ) {
		this.mThreadName = pThreadName;
		if (pAutoStart) runInNewThread();
	}

	protected JcThread3( final String pThreadName ) {
		this( pThreadName, false );
	}

	protected JcThread3() {
		this( null, false );
	}

	@Override
	public abstract void run();

	/**
	 *
	 * @return the newly created thread that will run this Runnable
	 */
	@Override
	public Thread runInNewThread() {

		final JcThread3 realThis = this;

		final Thread thread = new Thread( new Runnable() {

			@Override
			public void run() {
				realThis.run();
			}
		} );

		// Without a name, the thread keeps the JVM's default name.
		if (this.mThreadName != null) thread.setName( this.mThreadName );
		thread.start();

		return thread;
	}

	@Override
	public void shutDown() {
		this.mStopRequested = true;
	}

	@Override
	public void terminate() {
		shutDown();
	}

}
