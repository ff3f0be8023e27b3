package jc.lib.thread;

/**
 * Combined multithreaded observer push and gui update (avoid updating guis twice for each button: mouse press and mouse release)
 *
 *
 * Does update once the given amount of ms has passed with the newest value
 *
 */
public class JcDelayedUpdater<T> implements Runnable {

	/**
	 * The listener is called on the updater's own thread, which starts in the constructor.
	 */
	public interface IJcDelayedUpdaterListener<T> {
		void iJcDelayedUpdater_trigger(final T pNewestValue);
	}

	public enum ErepeatMode {
		STOP_AFTER_LAST_VALUE, REPEAT_LAST_VALUE
	}

	private final Object mValueLock = new Object();
	private final long mInterval;
	private final IJcDelayedUpdaterListener<T> mListener;

	private final Thread mThread;
	private boolean mStopRequested = true;
	private T mValue = null;
	private boolean mValueIsSet = false;

	public JcDelayedUpdater(final long pMaxInterval, final IJcDelayedUpdaterListener<T> pUpdater) {
		this.mInterval = pMaxInterval;
		if (pUpdater == null) throw new IllegalArgumentException("Listener must not be null!");
		this.mListener = pUpdater;
		this.mStopRequested = false;
		this.mThread = new Thread(this);
		this.mThread.setName("DelayedUpdater [intv=" + this.mInterval + "]");
		this.mThread.start();
	}

	/**
	 * Values pushed between two triggers overwrite each other, so only the newest one is
	 * delivered.
	 */
	public void push(final T pNewestValue) {
		synchronized (this.mValueLock) {
			this.mValue = pNewestValue;
			this.mValueIsSet = true;

			// The notify must be made while holding the thread's monitor, because waitForNotify
			// waits on that same monitor.
			synchronized (this.mThread) {
				this.mThread.notify();
			}
		}
	}

	/**
	 * The interrupt ends the wait or the sleep. A value still pending when the loop sees the stop
	 * flag is not delivered.
	 */
	public void stop() {
		this.mStopRequested = true;
		if (this.mThread != null) {
			synchronized (this.mThread) {
				this.mThread.interrupt();
				this.mThread.notifyAll();
			}
		}
	}

	@Override
	public void run() {
		while (!this.mStopRequested) {
			if (this.mValueIsSet) {
				synchronized (this.mValueLock) {
					// The listener runs while mValueLock is held, so push() blocks until it
					// returns.
					this.mListener.iJcDelayedUpdater_trigger(this.mValue);
					this.mValueIsSet = false;
				}
				// Triggers come at least mInterval apart. For example, with 200 ms and a push
				// every 10 ms, roughly every 20th value is seen.
				JcThread.sleep(this.mInterval);
			} else {
				waitForNotify();
			}
		}
	}

	private void waitForNotify() {
		synchronized (this.mThread) {
			try {
				if (!this.mValueIsSet) this.mThread.wait(); // a push may have come before
			} catch (final InterruptedException e) {
				// A notify/stop was requested!
			}
		}
	}

	public static void main(final String... args) {
		new JcDelayedUpdaterTest2().go();
	}
}
