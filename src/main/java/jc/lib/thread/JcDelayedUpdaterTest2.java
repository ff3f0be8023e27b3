/*
 * Pushes the counter 0..top, where top is 300 to 499, every 10 ms into a JcDelayedUpdater with a
 * 200 ms interval, so roughly one value in twenty is delivered; the listener prints each delivery
 * with the gap since the previous one.
 */
package jc.lib.thread;

class JcDelayedUpdaterTest2 implements JcDelayedUpdater.IJcDelayedUpdaterListener<Integer> {
	private final long mStartTime = System.currentTimeMillis();
	private long mLastTime = this.mStartTime;

	@Override
	public void iJcDelayedUpdater_trigger(final Integer newestValue) {
		final long now = System.currentTimeMillis();
		final long deltaT = now - this.mLastTime;
		System.err.println("\nNew val2 = " + newestValue + "\tdT=" + deltaT);
		this.mLastTime = now;
	}

	public void go() {
		final JcDelayedUpdater<Integer> lu = new JcDelayedUpdater<>(200, this);
		final int top = (int) (300 + Math.random() * 200);
		for (int c = 0; c <= top; c++) {
			System.out.print(c + " ");
			lu.push(new Integer(c));
			JcThread.sleep(10);
		}

		System.out.println("\nSleeping shortly");
		try {
			Thread.sleep(1000);
		} catch (final InterruptedException e) {
		}
		System.out.println("Stopping");
		lu.stop();
		// The 1 s pause exceeds the 200 ms interval, so the final push had time to be delivered.
		System.out.println("Last val should have been " + top);

	}
}
