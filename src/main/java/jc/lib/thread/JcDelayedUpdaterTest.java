/*
 * Listener and driver for JcDelayedUpdater with a 1000 ms interval: go pushes two bursts of 20
 * random values with gaps under 500 ms, each burst followed by a 3 s pause, then stops it.
 */
package jc.lib.thread;

class JcDelayedUpdaterTest implements JcDelayedUpdater.IJcDelayedUpdaterListener<Integer> {
	private final long mStartTime = System.currentTimeMillis();
	private long mLastTime = this.mStartTime;

	@Override
	public void iJcDelayedUpdater_trigger(final Integer newestValue) {
		final long now = System.currentTimeMillis();
		// Time since the previous delivery, or since construction for the first one. Because
		// JcDelayedUpdater sleeps the interval after each trigger, deliveries during a burst
		// should be about 1000 ms apart.
		final long deltaT = now - this.mLastTime;
		print("New val2 = " + newestValue + "\tdT=" + deltaT);
		this.mLastTime = now;
	}

	public void go() {
		final JcDelayedUpdater<Integer> lu = new JcDelayedUpdater<>(1000, this);
		for (int d = 0; d < 2; d++) {
			for (int c = 0; c < 20; c++) {
				final Integer tmp = new Integer((int) (Math.random() * 30));
				print("Push " + tmp);
				lu.push(tmp);

				try {
					Thread.sleep((long) (Math.random() * 500));
				} catch (final InterruptedException e) {
				}
			}
			System.out.println("Pause done");
			try {
				Thread.sleep(3000);
			} catch (final InterruptedException e) {
			}
			System.out.println("Pause done");
		}
		try {
			Thread.sleep(3000);
		} catch (final InterruptedException e) {
		}
		System.out.println("Stopping");
		lu.stop();
	}

	void print(final String msg) {
		final long now = System.currentTimeMillis();
		System.out.println((now - this.mStartTime) + "\t" + msg);
	}
}
