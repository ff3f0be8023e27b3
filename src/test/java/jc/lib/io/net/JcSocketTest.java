/*
 * Tests JcSocket's typed reads and writes, JcBridge forwarding and JcAddress parsing over loopback
 * sockets. In the first test the client connects to a plain ServerSocket. Two JcBridges copy bytes
 * in each direction between the accepted socket and a connection to an AutoServer on port 4567.
 * That server's handler reads an int, a long and a string, then answers with changed values in
 * reverse order and closes. The listener built by listener chooses how much of each chunk a bridge
 * forwards and counts down a latch when a channel closes.
 */
package jc.lib.io.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import jc.lib.io.net.autoserver.AutoServer;

class JcSocketTest {

	/** Forwards what arrives (or pForward bytes), counts the closed channels. */
	static JcBridge.IBridgeListener listener(final CountDownLatch pClosed, final int pForward) {
		return new JcBridge.IBridgeListener() {
			@Override public int iBridgeListener_dataArrived(final byte[] pBuf, final int pLength) {
				// A negative pForward forwards the whole chunk. Any other value is returned as the
				// count, and 0 is shown below to close the bridge.
				return pForward < 0 ? pLength : pForward;
			}
			@Override public void iBridgeListener_channelClosed() {
				pClosed.countDown();
			}
		};
	}

	@Test
	void typedValuesGoThroughBridgesToAnAutoServerAndBack() throws Exception {
		final AutoServer server = new AutoServer(4567, pSock -> {
			try {
				final int i = pSock.readInt();
				final long l = pSock.readLong();
				pSock.writeString(pSock.readString() + "!");
				pSock.writeLong(l + 1);
				pSock.writeInt(i + 1);
			} catch (final IOException e) {
				e.printStackTrace();
			} finally {
				pSock.close();
			}
		});
		// One count for each of the two bridges.
		final CountDownLatch closed = new CountDownLatch(2);
		// Port 0 lets the system choose a free port.
		try (ServerSocket proxy = new ServerSocket(0);
				JcSocket client = new JcSocket("127.0.0.1", proxy.getLocalPort(), 5000, 5000);
				Socket in = proxy.accept()) {
			final Socket out = new Socket("127.0.0.1", 4567);
			new JcBridge(listener(closed, -1), in, out);
			new JcBridge(listener(closed, -1), out, in);

			client.writeInt(-123456789);
			client.writeLong(Long.MIN_VALUE + 5);
			// Non-ASCII letters and CR LF must come back unchanged, with only the server's "!"
			// appended.
			client.writeString("Grüße\r\n");
			assertEquals("Grüße\r\n!", client.readString());
			assertEquals(Long.MIN_VALUE + 6, client.readLong());
			assertEquals(-123456788, client.readInt());
			// The server closes after its reply, so both bridges end and the client reads end of
			// stream.
			assertEquals(-1, client.read()); // the server closed, so both bridges closed
			assertTrue(closed.await(5, TimeUnit.SECONDS));
		} finally {
			server.stop();
		}
	}

	@Test
	void addressFromAnAbsoluteUrlKeepsItsPort_aPathWithAColonNamesNoPort() {
		// A port in an absolute URL is kept. In the second request the colon belongs to the path,
		// so the host comes from the Host header with the default port 80.
		assertEquals("example.com:8080", JcAddress.resolve("GET http://example.com:8080/x HTTP/1.1\r\n\r\n").toString());
		assertEquals("example.com:80", JcAddress.resolve("GET /wiki/Special:Random HTTP/1.1\r\nHost: example.com\r\n\r\n").toString());
	}

	@Test
	void badStringLengthThrows_earlyEndGivesNull_zeroFromTheListenerClosesTheBridge() throws Exception {
		try (ServerSocket ss = new ServerSocket(0);
				JcSocket client = new JcSocket("127.0.0.1", ss.getLocalPort(), 5000, 5000);
				Socket peer = ss.accept()) {
			// The first byte has its sign bit set and so does the last, so these four bytes form a
			// negative length in either byte order, and readString throws.
			peer.getOutputStream().write(new byte[] { -2, -1, -1, -1 });
			assertThrows(IOException.class, client::readString);
			// Five bytes are announced but only two follow before the output is shut: readString
			// returns null rather than a partial "ab".
			peer.getOutputStream().write(new byte[] { 5, 0, 0, 0, 'a', 'b' });
			peer.shutdownOutput();
			assertNull(client.readString());

			final CountDownLatch closed = new CountDownLatch(1);
			try (Socket a = new Socket("127.0.0.1", ss.getLocalPort()); Socket a2 = ss.accept();
					Socket b = new Socket("127.0.0.1", ss.getLocalPort()); Socket b2 = ss.accept()) {
				// A listener returning 0 lets nothing through and makes the bridge close, which
				// both the end of stream at b and the single latch count show.
				new JcBridge(listener(closed, 0), a2, b2);
				a.getOutputStream().write(7);
				// A read timeout, so a bridge that never closes fails the test instead of hanging
				// it.
				b.setSoTimeout(5000);
				assertEquals(-1, b.getInputStream().read()); // nothing forwarded, sink closed
				assertTrue(closed.await(5, TimeUnit.SECONDS));
			}
		}
	}
}
