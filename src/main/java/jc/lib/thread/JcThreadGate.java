package jc.lib.thread;

/**
 * Delays one or more threads at the .tryPassing() function until something allows them to continue.
 *
 * Equal: Thread.sleep OR wait
 *
 * Call allow once for each thread that is allowed to pass. Or call open() to disable the gate.
 *
 */
public class JcThreadGate {
	private final Object mSync = new Object();
	private int mAllowCount = 0;
	private boolean mOpen = false;

	public JcThreadGate() {}

	/**
	 * Enables one call of .wait
	 */
	public void allowOne() {
		allow( 1 );
	}

	/**
	 * Each call adds pCount passes and wakes at most pCount waiters.
	 */
	public void allow( final int pCount ) {
		synchronized (this.mSync) {
			this.mAllowCount += pCount;
			for (int c = 0; c < pCount; c++) {
				this.mSync.notify();
			}
		}
	}

	/**
	 * Opens the gate. Useful for shutting down a thread.
	 */
	public void open() {
		synchronized (this.mSync) {
			this.mOpen = true;
			this.mSync.notifyAll();
		}
	}

	public void close() {
		synchronized (this.mSync) {
			// Unused passes are discarded, so a later allowOne() lets exactly one thread through.
			this.mAllowCount = 0;
			this.mOpen = false;
		}
	}

	public void tryPassing() {
		synchronized (this.mSync) {
			// The condition is rechecked after every wake, because another thread may already have
			// taken the pass.
			while (this.mAllowCount < 1 && !this.mOpen) {
				if (!this.mOpen) try {
					this.mSync.wait();
				} catch (final InterruptedException e) {
					// Eat it
					e.printStackTrace();
				}
			}
			// Passing through an open gate also decrements the count, so it can fall below zero
			// until close() resets it.
			this.mAllowCount--;

		}
	}
}
