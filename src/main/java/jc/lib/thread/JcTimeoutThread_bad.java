/*
 * Reuses one worker thread for repeated timeouts: the worker waits at a JcThreadGate, sleeps the
 * timeout, calls the listener, and loops. startMeasuring resets the gate and lets exactly one pass
 * through. stopMeasuring resets the gate and cuts the sleep short. dispose opens the gate and sets
 * the stop flag so the worker returns.
 */
package jc.lib.thread;

public final class JcTimeoutThread_bad {

	public interface IJcTimeoutThread_Listener {
		void iJcTimeoutThread_Listener_timeout( final JcTimeoutThread_bad pJcTimeoutThread );
	}

	private final JcThreadGate mGate = new JcThreadGate();
	private final Thread mThread;
	private final IJcTimeoutThread_Listener mListener;
	private int mTimeoutMs;
	private boolean mStopRequested = false;

	public JcTimeoutThread_bad( final IJcTimeoutThread_Listener pListener, final int pTimeoutMs ) {
		this.mListener = pListener;
		this.mTimeoutMs = pTimeoutMs;
		this.mThread = JcThread.start( new Runnable() {

			@Override
			public void run() {
				JcTimeoutThread_bad.this.running();
			}
		}, "JcTimeoutThread" );
	}

	public JcTimeoutThread_bad( final IJcTimeoutThread_Listener pListener ) {
		this( pListener, 1000 );
	}

	public void setTimeoutMs( final int pTimeoutMs ) {
		this.mTimeoutMs = pTimeoutMs;
	}

	public void dispose() {
		this.mStopRequested = true;
		this.mGate.open();
	}

	public void startMeasuring( final int pTimeoutMs ) {
		this.mTimeoutMs = pTimeoutMs;
		startMeasuring();
	}

	public void startMeasuring() {
		this.mGate.close();
		this.mGate.allowOne();
	}

	public void stopMeasuring() {
		this.mGate.close();
		// WAITING means the worker is parked in the gate's wait, where an interrupt would only be
		// caught and printed. During the sleep the worker is TIMED_WAITING instead, so the
		// interrupt ends the measurement without calling the listener.
		if (this.mThread.getState() != Thread.State.WAITING) this.mThread.interrupt(); // cuts the running measurement short
	}

	protected void running() {
		while (true) {
			this.mGate.tryPassing();
			// Checked right after passing, so the pass that dispose's open grants ends the loop
			// instead of starting a measurement.
			if (this.mStopRequested) return;

			try {
				Thread.sleep( this.mTimeoutMs );
				this.mListener.iJcTimeoutThread_Listener_timeout( this );
			} catch (final InterruptedException e) {
				// Eat it
			}
		}
	}

	public static void main( final String[] args ) {
		System.out.println( "Test" );

		final JcTimeoutThread_bad t = new JcTimeoutThread_bad( new IJcTimeoutThread_Listener() {

			@Override
			public void iJcTimeoutThread_Listener_timeout( final JcTimeoutThread_bad pJcTimeoutThread ) {
				System.err.println( "Timeout!!!" );
			}
		} );

		for (int c = 0; c < 10; c++) {

			final int msSleep = (int) (Math.random() * 3000);
			final int msTimeout = (int) (Math.random() * 3000);

			System.out.println( "wait " + msSleep + "\tof " + msTimeout + "\t=> " + (msSleep < msTimeout ? "OK" : "ERROR" ) );
			t.startMeasuring( msTimeout );
			JcThread.sleep( msSleep );
			t.stopMeasuring();
			System.out.println( "Run is through!" );
		}

		System.out.println( "Pre-end" );
		t.dispose();
		System.out.println( "End" );
	}
}
