/*
 * Drives one Thread, made at construction, through a listener. runInNewThread checks that a
 * listener is set, raises mMayRun and starts the thread. run calls iJcThread_run once, keeps
 * calling it while auto-loop is on and mMayRun holds, then calls iJcThread_end. shutDown lowers
 * the flag so the loop ends after the current call, and terminate also wakes threads waiting on
 * the thread object. Static helpers sleep or wait while swallowing interrupts, start named
 * threads, and exit the VM after a delay.
 */
package jc.lib.thread;

public class JcThread implements IJcRunnable {

	public interface IJcThreadListener {
		void iJcThread_run(JcThread jcThread);

		void iJcThread_end(JcThread jcThread);
	}

	/**
	 * Created once, so runInNewThread works only once per instance; a second Thread.start throws
	 * IllegalThreadStateException.
	 */
	private final Thread mThread = new Thread(this);

	private IJcThreadListener mRunnable;
	private boolean mAutoLoop;
	protected volatile boolean mMayRun;

	public JcThread() {
		this.mThread.setName("JcThread");
	}

	public JcThread(final String pName) {
		this();
		setName(pName);
	}

	public JcThread(final IJcThreadListener pRunnable) {
		this();
		this.mRunnable = pRunnable;
	}

	public JcThread(final IJcThreadListener pRunnable, final String pName) {
		this(pRunnable);
		setName(pName);
	}

	public JcThread(final IJcThreadListener pRunnable, final String pName, final boolean pAutoLoop, final boolean pAutoStart) {
		this(pRunnable, pName);
		setAutoLoop(pAutoLoop);
		if (pAutoStart) runInNewThread();
	}

	public void setRunnable(final IJcThreadListener pRunnable) {
		// A null listener is ignored and the previous one is kept.
		if (pRunnable != null) this.mRunnable = pRunnable;
	}

	public void setRunnable(final IJcThreadListener pRunnable, final boolean pAutoStart) {
		if (pRunnable != null) {
			this.mRunnable = pRunnable;
			if (pAutoStart) runInNewThread();
		}
	}

	public void setName(final String pName) {
		this.mThread.setName(pName);
	}

	public void setAutoLoop(final boolean pAutoLoop) {
		this.mAutoLoop = pAutoLoop;
	}

	public void runInNewThread(final IJcThreadListener pRunnable, final boolean pAutoLoop, final String pName) {
		setName(pName);
		setAutoLoop(pAutoLoop);
		setRunnable(pRunnable);
		runInNewThread();
	}

	@Override
	public void run() {
		// Runs once regardless of auto-loop or mMayRun.
		this.mRunnable.iJcThread_run(this);
		while (this.mAutoLoop && this.mMayRun)
			this.mRunnable.iJcThread_run(this);
		this.mRunnable.iJcThread_end(this);
	}

	/**
	 *
	 * @return a handle upon this thread
	 */
	@Override
	public Thread runInNewThread() {
		if (this.mRunnable == null) throw new IllegalStateException("Runnable is not set yet!");
		this.mMayRun = true;
		this.mThread.start();
		return this.mThread;
	}

	@Override
	public void shutDown() {
		this.mMayRun = false;
	}

	@Override
	public void terminate() {
		shutDown();
		synchronized (this.mThread) {
			this.mThread.notifyAll();
		}
	}

	public static void sleep(final int pMS) {
		sleep((long) pMS);
	}

	public static void sleep(final long pMS) {
		try {
			Thread.sleep(pMS);
		} catch (final InterruptedException e) {
			// Eat it
		}
	}

	/**
	 * The caller must hold pO's monitor, or wait throws IllegalMonitorStateException.
	 */
	public static void wait(final Object pO) {
		try {
			pO.wait();
		} catch (final InterruptedException e) {
			// Eat it
		}
	}

	/**
	 * for convenience only
	 */
	public static Thread start(final Runnable pRunnable, final String pName) {
		final Thread t = new Thread(pRunnable);
		t.setName(pName);
		t.start();
		return t;
	}

	/**
	 * Shuts down the program after the given period if it is not yet shut down.
	 */
	public static void shutDown(final int pWaitTimeMs) {
		start(new Runnable() {

			@Override
			public void run() {
				// A zero or negative delay exits at once.
				if (pWaitTimeMs > 0) JcThread.sleep(pWaitTimeMs);
				System.exit(0);
			}
		}, "JcThread.shutDown()");
	}
}
