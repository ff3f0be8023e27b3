package jc.lib.system;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import jc.lib.io.JcCloser;
import jc.lib.io.net.JcSocket;
import jc.lib.thread.IJcRunnable;

/**
 * Prevents a second instance of an application from starting. Uses a fixed local port as lock.<br>
 * If another instance with the same app name already listens on that port, the constructor throws an instance of class {@link JcNoMultiStart.AlreadyRunningException}. <br>
 * If the port is taken by some other program, the constructor throws an {@link IOException}.
 */
public class JcNoMultiStart implements IJcRunnable {
	
	public static class AlreadyRunningException extends IllegalAccessException {
		private static final long	serialVersionUID	= -6378299855314687515L;
	}
	
	/**
	 * A running instance replies with its app name directly followed by this text, e.g.
	 * "MyAppRUNNING", with no separator.
	 */
	public static final String	RUNNING			= "RUNNING";
	
	private final int			mLockPort;
	private final String		mAppName; // this name can be used to identify this instance.
	private final ServerSocket	mSS;
	private boolean				mMayRun;
	
	/**
	 * Probes the port before binding it, so a running copy of this app is reported as
	 * AlreadyRunningException and not as a failed bind; the answering thread starts only once the
	 * bind has succeeded.
	 */
	public JcNoMultiStart(final int pLockPort, final String pAppName) throws IOException, JcNoMultiStart.AlreadyRunningException {
		this.mLockPort = pLockPort;
		this.mAppName = pAppName;
		
		// check if another instance of this app is running
		this.checkAlreadyRunning();
		
		// init server socket
		try {
			this.mSS = new ServerSocket(this.mLockPort);
		} catch (final IOException e) {
			// Every bind failure is reported with this message, whatever its cause.
			throw new IOException("Another program is blocking the port " + pLockPort);
		}
		
		this.runInNewThread();
	}
	
	@Override
	public void run() {
		this.mMayRun = true;
		
		try {
			while (this.mMayRun) {
				JcSocket s = null;
				try {
					// accept blocks until a client connects; shutDown closes mSS, which makes it
					// throw and ends the loop.
					s = new JcSocket(this.mSS.accept());
					s.readString(); // request content is ignored
					s.writeString(this.mAppName + RUNNING);
				} catch (final IOException e) {
					if (s == null) throw e; // only a failed accept ends the lock; a client that leaves or sends unreadable data does not
				} finally {
					JcCloser.closeAll(s);
				}
			}
		} catch (final IOException e) {
			// NOTE: expected Exception if mSS is closed
		} finally {
			JcCloser.closeAll(this.mSS);
		}
	}
	
	@Override
	public Thread runInNewThread() {
		final Thread t = new Thread(this);
		t.setName("JcNoMultiStart");
		t.start();
		return t;
	}
	
	@Override
	public void shutDown() {
		this.mMayRun = false;
		// make server end immediately.
		JcCloser.closeAll(this.mSS);
	}
	
	/**
	 * same as shutDown()
	 */
	@Override
	public void terminate() { this.shutDown(); }
	
	/**
	 * @throws JcNoMultiStart.AlreadyRunningException
	 */
	private void checkAlreadyRunning() throws JcNoMultiStart.AlreadyRunningException {
		try (final JcSocket sc = new JcSocket("127.0.0.1", this.mLockPort, 500, 500)) {
			sc.writeString(this.mAppName);
			final String ans = sc.readString();
			// Any other reply, such as one from another program on the port, falls through here,
			// and the bind that follows then fails with IOException.
			if (ans.equals(this.mAppName + RUNNING)) throw new AlreadyRunningException(); // another instance of this app answered
		} catch (final SocketTimeoutException e0) {
			// NOTE: this default behaviour means no other instance was started.
			System.err.println("Nothing");
		} catch (final ConnectException e1) {
			// NOTE: nothing listens on the port, so no other instance was started.
			System.err.println("Nothing2");
		} catch (final IOException e) {
			// Other I/O errors are only printed; the constructor still tries to bind.
			e.printStackTrace();
		}
	}
	
}
