/*
 * Calls the listener once a timeout passes, unless measuring is stopped first. Each startMeasuring
 * starts a new thread that sleeps the timeout and then notifies; stopMeasuring interrupts the most
 * recent thread, whose sleep throws and skips the listener.
 */
package jc.lib.thread;

public final class JcTimeoutThread {

	public interface IJcTimeoutThread_Listener {
		void iJcTimeoutThread_Listener_timeout( final JcTimeoutThread pJcTimeoutThread );
	}

	private final IJcTimeoutThread_Listener mListener;
	private int mTimeoutMs;
	private Thread mThread;

	public JcTimeoutThread( final IJcTimeoutThread_Listener pListener ) {
		this.mListener = pListener;
	}

	public void startMeasuring( final int pTimeoutMs ) {

		this.mTimeoutMs = pTimeoutMs;

		this.mThread = JcThread.start( new Runnable() {

			@Override
			public void run() {
				JcTimeoutThread.this.running();
			}
		}, "TimeoutMeasureThread" );
	}

	public void stopMeasuring() {
		// Needs a prior startMeasuring, since mThread is null before it; only the latest thread
		// can be stopped, because each start replaces the field.
		this.mThread.interrupt();
	}

	protected void running() {
		try {
			Thread.sleep( this.mTimeoutMs );
			this.mListener.iJcTimeoutThread_Listener_timeout( this );
		} catch (final InterruptedException e) {
			// expected
		}
	}

	public static void main( final String[] args ) {
		System.out.println( "Test" );

		final JcTimeoutThread t = new JcTimeoutThread( new IJcTimeoutThread_Listener() {

			@Override
			public void iJcTimeoutThread_Listener_timeout( final JcTimeoutThread pJcTimeoutThread ) {
				System.err.println( "Timeout!!!" );
			}
		} );

		for (int c = 0; c < 100; c++) {

			final int msSleep = (int) (Math.random() * 500);
			final int msTimeout = (int) (Math.random() * 500);

			// OK marks rounds where the sleep ends before the timeout, so no timeout message is
			// expected.
			System.out.println( "wait " + msSleep + "\tof " + msTimeout + "\t=> " + (msSleep < msTimeout ? "OK" : "ERROR" ) );
			t.startMeasuring( msTimeout );
			JcThread.sleep( msSleep );
			t.stopMeasuring();
		}

		System.out.println( "Pre-end" );
		System.out.println( "End" );

	}
}
