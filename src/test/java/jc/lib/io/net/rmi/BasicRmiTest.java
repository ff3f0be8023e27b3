/*
 * Runs Basic_Server and Basic_Client as two child JVMs in the temporary folder, with the client
 * pointed at 127.0.0.1. Their logs must show that greetings went both ways and that the client's
 * request stopped the server with exit status 0.
 */
package jc.lib.io.net.rmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.io.net.ChildJvm;
import jc.lib.io.net.rmi.client.Basic_Client;
import jc.lib.io.net.rmi.server.Basic_Server;

class BasicRmiTest {

	@TempDir File mDir;

	@Test
	void clientGetsTheGreetingAndShutsTheServerDown() throws Exception {
		final File srvLog = new File(mDir, "server.txt");
		final File cltLog = new File(mDir, "client.txt");
		final Process server = ChildJvm.start(mDir, srvLog, Basic_Server.class);
		try {
			// The client starts only after the server logs that its service is up.
			ChildJvm.waitFor(srvLog, "Starting Service... OK");
			final Process client = ChildJvm.start(mDir, cltLog, Basic_Client.class, "127.0.0.1");
			assertTrue(client.waitFor(60, TimeUnit.SECONDS));
			// The server ending on its own within 30 seconds shows that the client shut it down.
			assertTrue(server.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, server.exitValue());
			final String clt = ChildJvm.read(cltLog);
			assertTrue(clt.contains("Guten Tag! and Hello!") && clt.contains("Server down."), clt);
			final String srv = ChildJvm.read(srvLog);
			assertTrue(srv.contains("Incoming: Guten Tag!") && srv.contains("message is: Babu"), srv);
		} finally {
			// Kills the server if an assertion failed while it was still running.
			server.destroyForcibly();
		}
	}

	@Test
	void clientNeedsTheServerAddress() {
		// Without an address argument main throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> Basic_Client.main(new String[0]));
	}
}
