/*
 * Coalesces rapidly pushed values so observers get at most one broadcast per interval, carrying
 * the value most recently pushed. push stores the value and starts a worker thread when none
 * exists. The worker broadcasts, sleeps the interval, and then either stops or repeats, depending
 * on whether a push arrived during the sleep and on the repeat mode. stop ends the worker, and
 * because the worker clears its thread field on exit, the next push starts a fresh one.
 */
package jc.lib.thread;

import java.util.Vector;

import jc.lib.observer.IObserver;

/**
 * Combined multithreaded observer push and gui update (avoid updating guis twice for each button: mouse press and mouse release)
 *
 * If enabled will continue executing with the newest value submitted once submitting has stopped.
 *
 * you can additionally cap your update interval with this tool.
 *
 */
@SuppressWarnings({ "unchecked" })
class DelayedUpdater_old<T> implements Runnable {

	public interface ILostUpdaterObserver<T> extends IObserver {
		void lostUpdater_trigger(final T pNewestValue);
	}

	public enum ErepeatMode {
		STOP_AFTER_LAST_VALUE, REPEAT_LAST_VALUE;
	}

	public static class Test implements ILostUpdaterObserver<Integer> {
		final long time = System.currentTimeMillis();

		Test() {}

		public void run() {
			DelayedUpdater_old<Integer> lu = new DelayedUpdater_old<>(300);
			lu.addObserver(this);
			for (int d = 0; d < 2; d++) {
				for (int c = 0; c < 20; c++) {
					final Integer tmp = new Integer((int) (Math.random() * 30));
					lu.push(tmp);
					print("Pushed " + tmp);

					try {
						Thread.sleep((long) (Math.random() * 100));
					} catch (final InterruptedException e) {
					}
				}

				try {
					Thread.sleep(3000);
				} catch (final InterruptedException e) {
				}
			}
		}

		@Override
		public void lostUpdater_trigger(final Integer newestValue) {
			print("New val = " + newestValue);
		}

		void print(final String msg) {
			System.out.println(System.currentTimeMillis() - this.time + "\t" + msg);
		}
	}

	private boolean _mayRun = false;
	private Thread _myThread;
	private final long _interval;
	private T _value;
	// Cleared by each push and set after each broadcast; if it is still true after the sleep,
	// nothing new arrived.
	boolean _sent;

	private ErepeatMode _repeatMode = ErepeatMode.STOP_AFTER_LAST_VALUE;

	public DelayedUpdater_old(final long pMaxInterval) {
		this._interval = pMaxInterval;
	}

	public DelayedUpdater_old( final long pMaxInterval, final ILostUpdaterObserver<T> pUpdater ) {
		this( pMaxInterval );
		addObserver( pUpdater );
	}

	public void push(final T pNewestValue) {
		this._mayRun = true;
		this._value = pNewestValue;
		this._sent = false;
		if (this._myThread == null) {
			this._myThread = new Thread(this);
			this._myThread.setName("LostUpdater " + this._interval);
			this._myThread.start();
		}
	}

	public void setRepeatMode(final ErepeatMode pNewMode) {
		this._repeatMode = pNewMode;
	}

	public void stop() {
		this._mayRun = false;
		if (this._myThread != null) {
			synchronized (this._myThread) {
				this._myThread.interrupt();
			}
		}
	}

	Vector<ILostUpdaterObserver<T>> _obs = new Vector<>();

	public void addObserver(final ILostUpdaterObserver<T> pObs) {
		this._obs.add(pObs);
	}

	public boolean removeObserver(final ILostUpdaterObserver<T> pObs) {
		return this._obs.remove(pObs);
	}

	private void broadcast(final T pNewestValue) {
		for (final ILostUpdaterObserver<T> o : this._obs) {
			o.lostUpdater_trigger(pNewestValue);
		}
	}

	@Override
	public void run() {
		// Example with interval 300: pushes at 0, 50 and 100 ms give a broadcast at about 0 ms.
		// The sleep ends at 300 with _sent false, so the value pushed at 100 ms is broadcast. If
		// nothing arrives by 600 ms, STOP_AFTER_LAST_VALUE breaks out. An interrupt from stop
		// skips the break check and falls back to the _mayRun test.
		while (this._mayRun) {
			try {
				broadcast(this._value);
				this._sent = true;
				Thread.sleep(this._interval);
				if (this._repeatMode == ErepeatMode.STOP_AFTER_LAST_VALUE) {
					if (this._sent) {
						break;
					}
				}
			} catch (final InterruptedException e) {
			}
		}
		// Lets the next push see no thread and start a new worker.
		this._myThread = null;
	}

	public static void main(final String... args) {
		new Test().run();
	}
}
