/*
 * Tests the thread helpers with daemon threads and counters: passes through JcThreadGate, the
 * looping JcThread and its shutdown, what JcDelayedUpdater delivers, how JcTimeoutThread and
 * JcTimeoutThread_bad fire and stop, and restarts of Runner in each mode. awaitCount is the shared
 * check. It waits up to 5 s for a counter to reach a target and then 200 ms more, so one wrong
 * extra increment is caught too. @Timeout(60) fails any test that hangs.
 */
package jc.lib.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class JcThreadsTest {

	/** Starts a daemon thread that passes the gate once and counts it. */
	private static Thread passer(final JcThreadGate pGate, final AtomicInteger pPassed) {
		// The counter rises only after tryPassing returns, so it tells how many threads the gate
		// let through; as daemons, blocked passers cannot keep the JVM alive.
		final Thread t = new Thread(() -> {
			pGate.tryPassing();
			pPassed.incrementAndGet();
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static void awaitCount(final AtomicInteger pCount, final int pExpected) throws InterruptedException {
		final long end = System.currentTimeMillis() + 5000;
		while (pCount.get() < pExpected && System.currentTimeMillis() < end) Thread.sleep(5);
		Thread.sleep(200); // room for a wrong extra pass
		assertEquals(pExpected, pCount.get());
	}

	@Test
	void gateReleasesAsManyPassesAsAllowed() throws Exception {
		final JcThreadGate gate = new JcThreadGate();
		final AtomicInteger passed = new AtomicInteger();
		// The first two arriving threads use these two passes; the third has to wait.
		gate.allow(2); // given before anyone arrives
		for (int c = 0; c < 3; c++) passer(gate, passed);
		awaitCount(passed, 2);
		// One more pass frees the third waiter.
		gate.allowOne();
		awaitCount(passed, 3);
		// The new passer finds no pass left and blocks, so the count stays 3.
		passer(gate, passed);
		awaitCount(passed, 3);
		gate.allowOne(); // a second allowOne releases the next waiter
		awaitCount(passed, 4);
		passer(gate, passed);
		passer(gate, passed);
		// open releases both new passers at once: 4 + 2 = 6.
		gate.open();
		awaitCount(passed, 6);
	}

	@Test
	void loopingThreadStopsOnShutDown() throws Exception {
		final AtomicInteger runs = new AtomicInteger();
		final CountDownLatch ended = new CountDownLatch(1);
		final JcThread thread = new JcThread(new JcThread.IJcThreadListener() {
			@Override public void iJcThread_run(final JcThread pThread) {
				runs.incrementAndGet();
			}

			@Override public void iJcThread_end(final JcThread pThread) {
				ended.countDown();
			}
		}, "looper", true, false);
		final Thread t = thread.runInNewThread();
		while (runs.get() < 100000) Thread.sleep(1);
		thread.shutDown();
		// shutDown must lead to iJcThread_end within 5 s, and the thread itself must end.
		assertTrue(ended.await(5, TimeUnit.SECONDS));
		t.join(5000);
		assertFalse(t.isAlive());
		// A JcThread made without a listener cannot be started.
		assertThrows(IllegalStateException.class, () -> new JcThread().runInNewThread());
	}

	@Test
	void delayedUpdaterDeliversTheLastValue() throws Exception {
		final BlockingQueue<Integer> got = new LinkedBlockingQueue<>();
		final JcDelayedUpdater<Integer> updater = new JcDelayedUpdater<>(100, got::add);
		try {
			// 201 quick pushes with a 100 ms delay: values in between may be skipped, but 200 must
			// arrive and nothing may follow it.
			for (int c = 0; c <= 200; c++) updater.push(c);
			Integer last = got.poll(5, TimeUnit.SECONDS);
			while (last != null && last != 200) last = got.poll(5, TimeUnit.SECONDS);
			assertEquals(200, last);
			assertNull(got.poll(300, TimeUnit.MILLISECONDS)); // nothing after the last value
		} finally {
			updater.stop();
		}
	}

	@Test
	void delayedUpdaterMissesNoWakeUp() throws Exception {
		final BlockingQueue<Integer> got = new LinkedBlockingQueue<>();
		// Delay 0, one push at a time: each value must come back before the next push, 20000
		// times, so a missed wake-up leaves poll waiting 5 s and fails.
		final JcDelayedUpdater<Integer> updater = new JcDelayedUpdater<>(0, got::add);
		try {
			for (int c = 0; c < 20000; c++) {
				updater.push(c);
				assertEquals(c, got.poll(5, TimeUnit.SECONDS));
			}
		} finally {
			updater.stop();
		}
		// A null consumer is refused by the constructor.
		assertThrows(IllegalArgumentException.class, () -> new JcDelayedUpdater<Integer>(10, null));
	}

	@Test
	void timeoutFiresUnlessStopped() throws Exception {
		final AtomicInteger timeouts = new AtomicInteger();
		final JcTimeoutThread timeout = new JcTimeoutThread(pT -> timeouts.incrementAndGet());
		timeout.startMeasuring(50);
		// 50 ms pass with no stop, so the callback fires exactly once.
		awaitCount(timeouts, 1);
		// A 300 ms measurement stopped at once must never fire; sleeping 400 ms runs past its
		// deadline.
		timeout.startMeasuring(300);
		timeout.stopMeasuring();
		Thread.sleep(400);
		assertEquals(1, timeouts.get());
	}

	@Test
	void runnerStartsAgainInBothModes() throws Exception {
		final AtomicInteger runs = new AtomicInteger();
		int expected = 0;
		// Each mode starts the same Runner twice, and each start must call running once more, so
		// the expected count grows by one per start.
		for (final Runner.EthreadMode mode : Runner.EthreadMode.values()) {
			final Runner runner = new Runner(mode) {
				@Override protected void running() { runs.incrementAndGet(); }
			};
			for (int c = 0; c < 2; c++) {
				assertTrue(runner.start("runner"));
				awaitCount(runs, ++expected);
			}
		}
	}

	@Test
	void badTimeoutStopsOnStopMeasuring() throws Exception {
		final AtomicInteger timeouts = new AtomicInteger();
		final JcTimeoutThread_bad timeout = new JcTimeoutThread_bad(pT -> timeouts.incrementAndGet());
		try {
			timeout.startMeasuring(50);
			awaitCount(timeouts, 1);
			timeout.startMeasuring(300);
			// Here stopMeasuring comes 100 ms into the 300 ms measurement; the count must stay at
			// 1.
			Thread.sleep(100);
			timeout.stopMeasuring();
			Thread.sleep(400);
			assertEquals(1, timeouts.get());
		} finally {
			// dispose runs in finally, whatever the assertions do.
			timeout.dispose();
		}
	}
}
