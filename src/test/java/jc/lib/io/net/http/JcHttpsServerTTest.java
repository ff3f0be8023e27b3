/*
 * Starts JcHttpsServerT in a child JVM and sends it HTTPS POSTs from this JVM. The child uses a
 * keystore that keytool creates in the temporary folder, which is also the child's working
 * directory. This JVM trusts the same keystore. It also parses JcHttpRequest from raw bytes and
 * checks that JcSsl exits with status 1 when its working directory has no keystore.
 */
package jc.lib.io.net.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.io.net.ChildJvm;
import jc.lib.io.net.ssl.JcSsl;

class JcHttpsServerTTest {

	/**
	 * Fixed port shared by the child server and the requests.
	 */
	static final int	PORT	= 8443;
	@TempDir File		mDir;

	/** Child JVM (JcSsl sets JVM-wide SSL properties): answers /hello with the posted name, anything else with null. */
	public static void main(final String[] pArgs) throws IOException {
		// Returning null for any other action makes the server answer 404, as the second request
		// shows.
		new JcHttpsServerT(pReq -> "/hello".equals(pReq.getRequestedAction()) ? "Hi " + pReq.getBodyValue("name") : null, PORT);
	}

	private static String request(final SSLContext pCtx, final String pPath, final String pBody) throws IOException {
		// The host name localhost has to match the name the certificate was made for.
		final HttpsURLConnection c = (HttpsURLConnection) new URL("https://localhost:" + PORT + pPath).openConnection();
		c.setSSLSocketFactory(pCtx.getSocketFactory());
		c.setDoOutput(true);
		c.getOutputStream().write(pBody.getBytes());
		final int code = c.getResponseCode();
		// For a status other than 200 getInputStream throws, so the body is read from the error
		// stream instead.
		try (InputStream in = code == 200 ? c.getInputStream() : c.getErrorStream()) {
			return code + " " + new String(in.readAllBytes());
		}
	}

	@Test
	void httpsRequestGetsTheListenersBody_nullGives404() throws Exception {
		final File store = new File(mDir, "jcSrvKeyStore");
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
				"-storepass", "KEYSTORE_PASSWORD", "-keyalg", "RSA", "-alias", "jc", "-dname", "CN=localhost",
				"-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2").inheritIO().start().waitFor());
		final File log = new File(mDir, "server.txt");
		final Process server = ChildJvm.start(mDir, log, JcHttpsServerTTest.class);
		try {
			// Waits for the server's start message, and the log must also show that the key was
			// found.
			assertTrue(ChildJvm.waitFor(log, "HTTPS Server running").contains("=>Key found"));
			final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Trusts exactly the certificate in the keystore the server uses.
			tmf.init(KeyStore.getInstance(store, "KEYSTORE_PASSWORD".toCharArray()));
			final SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, tmf.getTrustManagers(), null);

			assertEquals("200 Hi Jo", request(ctx, "/hello", "name=Jo&x=1"));
			assertEquals("404 <body>Bad request</body>", request(ctx, "/other", "name=Jo"));
		} finally {
			server.destroy();
			server.waitFor(10, TimeUnit.SECONDS);
		}
	}

	private static JcHttpRequest post(final String pLength, final String pBody) throws IOException {
		return new JcHttpRequest(new ByteArrayInputStream(("POST /hello HTTP/1.1\r\nContent-Length: " + pLength + "\r\n\r\n" + pBody).getBytes()), new InetSocketAddress(0));
	}

	@Test
	void bodyValueAfterAPartWithoutEquals_bodyShorterThanItsDeclaredLength() throws IOException {
		// "flag" has no '=' and is skipped. The declared length 12 matches "flag&name=Jo" exactly.
		assertEquals("Jo", post("12", "flag&name=Jo").getBodyValue("name"));
		// The declared length is Integer.MAX_VALUE but the stream ends after 7 bytes, and getBody
		// returns what arrived.
		assertEquals("name=Jo", post("2147483647", "name=Jo").getBody());
	}

	@Test
	void jcSslWithoutKeyStoreFails() throws Exception {
		final File log = new File(mDir, "out.txt");
		// mDir is fresh for this test and holds no keystore, so JcSsl must fail.
		final Process p = ChildJvm.start(mDir, log, JcSsl.class);
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(1, p.exitValue());
		assertTrue(ChildJvm.read(log).contains("jcSrvKeyStore could not be found!"));
	}
}
