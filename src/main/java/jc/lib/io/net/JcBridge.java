package jc.lib.io.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Pumps bytes in one direction, from a source socket to a sink socket, on its own thread, which
 * the constructor starts at once. Each chunk read goes to the listener first; the listener may
 * change it and returns how many bytes to forward, or 0 to stop. The sink may be supplied later
 * through setSink. Whenever run ends, close tells the listener and closes both sockets.
 */
public class JcBridge implements Runnable {
	public interface IBridgeListener {
		/**
		 * @param pBuf
		 * @param pLength
		 * @return number of bytes of the buffer to forward, or 0 to close bridge
		 * @throws IOException
		 * @throws UnknownHostException
		 */
		public int iBridgeListener_dataArrived(byte[] pBuf, int pLength) throws UnknownHostException, IOException;

		public void iBridgeListener_channelClosed();
	}

	static int __idIndex = 0;
	/**
	 * Ids come from a shared static counter and only label the thread and toString.
	 */
	final int mId = __idIndex++;

	/**
	 * Static and read on every loop pass, so a change affects later reads of all bridges.
	 */
	static int BUFFER_SIZE = 20480;

	private final Socket mSource;
	private final InputStream mIS;
	final IBridgeListener mReportTo;
	private Socket mSink;
	private OutputStream mOS;

	public JcBridge(final IBridgeListener pListener, final Socket pSource, final Socket pSink) throws IOException {
		super();
		mReportTo = pListener;
		this.mSource = pSource;
		this.mIS = this.mSource.getInputStream();
		this.mSink = pSink;
		// A null sink leaves mOS unset until setSink supplies one.
		if (this.mSink != null)
			this.mOS = this.mSink.getOutputStream();
		final Thread t = new Thread(this);
		t.setName("Bridge thread: " + this.mId);
		t.start();
	}

	public void setSink(final Socket pSink) throws IOException {
		this.mSink = pSink;
		if (this.mSink != null)
			this.mOS = this.mSink.getOutputStream();
	}

	@Override
	public void run() {
		try {
			while (true) {
				// A fresh buffer per read means a listener can keep a reference to one without
				// later reads overwriting it.
				final byte[] buf = new byte[BUFFER_SIZE];
				int i = this.mIS.read(buf);
				if (i == -1) {
					return;
				} else {
					i = this.mReportTo.iBridgeListener_dataArrived(buf, i);
					if (i == 0) {
						return;
					}
					// The listener's count is used as a length from offset 0, so it must lie
					// between 0 and the buffer length.
					this.mOS.write(buf, 0, i);
				}
				if (this.mSource.isInputShutdown())
					break;
				if (this.mSink.isOutputShutdown())
					break;
			}
		} catch (final SocketException e) {
			System.err.println("\tSocket closed.");
		} catch (final SocketTimeoutException e) {
			System.err.println("\tSocket timed out.");
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit from the loop: end of stream, a zero from the listener, and
			// exceptions.
			this.close();
		}
	}

	public void close() {
		// The listener is notified before the sockets close; errors while closing are ignored.
		this.mReportTo.iBridgeListener_channelClosed();
		try {
			if (this.mSource != null)
				this.mSource.close();
		} catch (final IOException e) {
		}
		try {
			if (this.mSink != null)
				this.mSink.close();
		} catch (final IOException e) {
		}
	}

	@Override
	public String toString() {
		return "JcBridge: " + this.mId;
	}
}
