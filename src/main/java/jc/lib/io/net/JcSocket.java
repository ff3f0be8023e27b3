package jc.lib.io.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import jc.lib.io.JcCloser;
import jc.lib.io.bits.JcBitBuffer;

/**
 * Wraps a connected Socket together with its input and output streams. It adds raw byte I/O, int
 * and long I/O through a lazily created JcBitBuffer, and length-prefixed strings built on those
 * ints. The constructors either connect to a host and port, optionally with separate connect and
 * read timeouts, or adopt an existing socket. A nested echo server and main exercise the int, long
 * and string round trips over a local connection.
 */
public class JcSocket implements AutoCloseable {


	final Socket				mSock;
	final InputStream			mIn;
	final OutputStream			mOut;

	public JcSocket(final String pHost, final int pPort) throws UnknownHostException, IOException {
		this.mSock = new Socket(pHost, pPort);
		this.mIn = this.mSock.getInputStream();
		this.mOut = this.mSock.getOutputStream();
	}
	public JcSocket(final String pHost, final int pPort, final int pConnToutMs, final int pIoToutMs) throws UnknownHostException, IOException {
		this.mSock = new Socket();
		// The read timeout is set before connecting so it already applies to the first read; the
		// connect timeout only bounds the connect call.
		this.mSock.setSoTimeout(pIoToutMs);
		final InetSocketAddress adr = new InetSocketAddress(pHost, pPort);
		this.mSock.connect(adr, pConnToutMs);
		this.mIn = this.mSock.getInputStream();
		this.mOut = this.mSock.getOutputStream();
	}

	public JcSocket(final Socket pSock, final int pIoToutMs) throws UnknownHostException, IOException {
		this(pSock);
		// Delegates the stream setup, then adds the read timeout.
		this.mSock.setSoTimeout(pIoToutMs);
	}
	public JcSocket(final Socket pSock) throws UnknownHostException, IOException {
		this.mSock = pSock;
		this.mIn = this.mSock.getInputStream();
		this.mOut = this.mSock.getOutputStream();
	}

	public void setTimeOut (final int pMs) {

		try {
			// The same number is used as the linger setting and as the read timeout; failures to
			// set either are ignored.
			this.mSock.setSoLinger(true, pMs);
			this.mSock.setSoTimeout(pMs);
		} catch (final SocketException e) {
		}
	}

	/******************
	 * * Simplified * *
	 ******************/

	/**
	 * Writes the byte length of the string, followed by its bytes.
	 *
	 * @param pString
	 * @throws IOException
	 */
	public void writeString(final String pString) throws IOException {
		// getBytes uses the platform default charset, and readString decodes with the same
		// default, so both ends need matching defaults for non-ASCII text.
		final byte[] bytes = pString.getBytes();
		this.writeInt(bytes.length);
		this.write(bytes);
	}
	/**
	 * Reads a length prefixed string as written by writeString.
	 *
	 * @return the string, or null if the stream ended early
	 * @throws IOException
	 */
	public String readString() throws IOException {
		final int		len		= this.readInt();
		if (len < 0)
			throw new IOException("Invalid string length: " + len);
		// Capping the chunk at 8192 keeps a large announced length from allocating that much up
		// front; the output stream grows only as bytes arrive. For len 20000, the reads take at
		// most 8192, 8192 and 3616 bytes. len 0 skips the loop and returns an empty string.
		final int					chunk	= Math.min(len, 8192);
		final ByteArrayOutputStream	out		= new ByteArrayOutputStream(chunk);
		final byte[]				buf		= new byte[chunk];
		int							done	= 0;
		while (done < len) {
			// Never asks for more than the bytes still owed, so any data after this string stays
			// in the stream.
			final int read = this.mIn.read(buf, 0, Math.min(buf.length, len - done));
			if (read == -1)
				return null;
			out.write(buf, 0, read);
			done += read;
		}
		return new String(out.toByteArray());
	}

	/******************
	 * * Input Shit * *
	 ******************/

	public int read() throws IOException {
		return this.mIn.read();
	}
	public int read(final byte[] rBuf) throws IOException {
		return this.mIn.read(rBuf);
	}
	public int read(final byte[] rBuf, final int pOffset, final int pLength) throws IOException {
		return this.mIn.read(rBuf, pOffset, pLength);
	}

	/*******************
	 * * Output Shit * *
	 *******************/

	public void write(final byte pByte) throws IOException {
		this.mOut.write(pByte);
	}
	public void write(final byte[] pBuf) throws IOException {
		this.mOut.write(pBuf);
	}
	public void write(final byte[] pBuf, final int pOffset, final int pLength) throws IOException {
		this.mOut.write(pBuf, pOffset, pLength);
	}

	/*************
	 * * Close * *
	 *************/

	public void close() {
		JcCloser.closeAll(this.mIn, this.mOut, this.mSock);
	}

	/*******************
	 * * JcBitBuffer * *
	 *******************/

	JcBitBuffer mBitBuffer = null;

	public JcBitBuffer getBitBuffer() {
		if (this.mBitBuffer == null)
			this.mBitBuffer = new JcBitBuffer(this.mIn, this.mOut);
		return this.mBitBuffer;

	}

	public OutputStream getOutputStream() {
		return this.mOut;
	}
	public void writeInt(final int pIntValue) throws IOException {
		this.getBitBuffer().writeInt(pIntValue);
	}

	public int readInt() throws IOException {
		return this.getBitBuffer().readInt();
	}
	public void writeLong(final long pLongValue) throws IOException {
		this.getBitBuffer().writeLong(pLongValue);
	}

	public long readLong() throws IOException {
		return this.getBitBuffer().readLong();
	}
	/**
	 * Echo server used by main for testing.
	 */
	static public class testClass implements Runnable{

		/**
		 * Bound to port 4567 in the constructor; a bind failure is ignored, leaving mSS null and
		 * no thread started.
		 */
		ServerSocket				mSS;

		/**
		 * Create a new test class and start listening for connections.
		 */
		public testClass() {
			try {
				this.mSS = new ServerSocket(4567);
				new Thread(this).start();
			} catch (final IOException e) {
			}
		}

		@Override
		public void run() {

			try {
				// Serves only the first accepted connection, echoing it byte by byte; any
				// exception ends the thread silently.
				final Socket s = this.mSS.accept();
				while (true) {
					// read one byte, send it back
					final int r = s.getInputStream().read();
					s.getOutputStream().write(r);
				}
			} catch (final IOException e) {
			}
		}
	}

	/**
	 * @param args
	 * @throws IOException
	 * @throws UnknownHostException
	 */
	public static void main(final String[] args) throws UnknownHostException, IOException {
		System.out.println("Starting server");
		new testClass();

		// Connects to the echo server just started in this process, so each value written comes
		// straight back for comparison.
		final JcSocket s = new JcSocket("localhost", 4567);

		int rndVal;
		int test;
		String[] testArr;
		long rndVall;
		long testl;

		/******************
		 * * IntegerTest * *
		 ******************/
		System.out.println("\nTesting int");
		for (int c = 0; c < 10000; c++) {
			// Random magnitudes below Integer.MAX_VALUE, negated about half the time, cover both
			// signs.
			rndVal = (int) (Math.random() * Integer.MAX_VALUE);
			if (Math.random() < 0.5)
				rndVal *= -1;
			s.writeInt(rndVal);

			test = s.readInt();
			// The branch is empty on a match; only mismatches are printed to standard error.
			if (rndVal == test);
			else
				System.err.println(rndVal);
		}
		System.out.println("int test done.");

		/******************
		 * * long Test * *
		 ******************/
		System.out.println("\nTesting long");
		for (int c = 0; c < 10000; c++) {
			rndVall = (long) (Math.random() * Long.MAX_VALUE);
			if (Math.random() < 0.5)
				rndVall *= -1;
			s.writeLong(rndVall);

			testl = s.readLong();
			if (rndVall == testl);
			else
				System.err.println(rndVall);
		}
		System.out.println("long test done.");

		/********************
		 * * Stringtest * *
		 ********************/
		System.out.println("\nTesting String");
		testArr = new String[] { "hallo welt", //
				"ich fick dich noch", //
				"", //
				"abcdefghijklmnopqrstuvwxyz1234567890+-*/\\=()", //
				"c:\\windows\\command.com", //
				"/home/someuser/fun" };
		String tOut;
		String tIn;
		// Testing short strings
		for (int c = 0; c < testArr.length; c++) {
			tOut = "";
			for (int d = 0; d < Math.random() * 100; d++) {
				tOut += (char) (Math.random() * 256);
			}
			tOut = testArr[c];
			// Each listed string, including the empty one, is written with its length prefix and
			// compared with what comes back.
			s.writeString(tOut);
			tIn = s.readString();
			if (tOut.equals(tIn));
			else
				System.err.println(tOut + "\t" + tIn);
		}
		System.out.println("String test done.");

		/*************
		 * * Finish * *
		 *************/
		System.out.println("\nDone!");

		// The echo thread is not a daemon and stays blocked in read, so exit is needed to end the
		// JVM.
		System.exit(0);
	}

}
