/*
 * Runs an UpdateServer over a temporary repository that holds App.jar and a version file reading
 * 7. Client JVMs started from this class's main, or raw sockets, then talk to it. Each test gets a
 * fresh server from startServer, and stopServer stops its auto server so the next test can bind
 * port 4008 again. runClient starts main in a child JVM inside its own folder. The exit code and
 * the files left there tell whether the client updated: 3 means UpdateClient returned, and 0 is
 * what the test expects after a download. ask speaks the request protocol by hand to check how the
 * server ends connections.
 */
package jc.lib.io.net.updates;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.gui.window.dialog.DialogDriver;
import jc.lib.io.net.ChildJvm;
import jc.lib.io.net.JcSocket;

class UpdateServerTest {

	/**
	 * JUnit gives each test a new temporary folder; it holds repo and each client's own folder.
	 */
	@TempDir File	mDir;
	/**
	 * Bytes of the served App.jar, filled in startServer from a seeded Random, so every run serves
	 * the same 12345 bytes.
	 */
	byte[]			mJar	= new byte[12345];
	UpdateServer	mServer;

	/** Child JVM: the client of "App" at version pArgs[0]; its user answers Yes after 7 s, then OK. Exit 3: returned without update. */
	public static void main(final String[] pArgs) throws Exception {
		// This thread plays the user at the dialogs; being a daemon, it cannot keep the child JVM
		// alive if no dialog ever appears.
		final Thread user = new Thread(() -> {
			try {
				Thread.sleep(7000); // slower than the server's old 6 s timeout
				DialogDriver.answerOptionPane(null, JOptionPane.YES_OPTION);
				DialogDriver.answerOptionPane(null, JOptionPane.OK_OPTION);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		});
		user.setDaemon(true);
		user.start();
		// UpdateClient gets the app name, the installed version from the argument and the server
		// address; if the constructor returns, exit code 3 reports that the client came back.
		new UpdateClient("App", Integer.parseInt(pArgs[0]), "127.0.0.1");
		System.exit(3);
	}

	@BeforeEach
	void startServer() throws IOException {
		final File repo = new File(mDir, "repo");
		repo.mkdirs();
		// Seed 6 makes the content repeatable, so a failed comparison can be reproduced.
		new Random(6).nextBytes(mJar);
		Files.write(new File(repo, "App.jar").toPath(), mJar);
		// Served version 7: a client at 6 is older and is offered the jar, while a client at 7 is
		// current.
		Files.writeString(new File(repo, "App.jar.version").toPath(), "7");
		mServer = new UpdateServer(repo.getPath());
	}

	@AfterEach
	void stopServer() {
		mServer.mAutoServer.stop(); // frees port 4008
	}

	private static int runClient(final File pDir, final int pVersion) throws Exception {
		pDir.mkdirs();
		final File log = new File(pDir, "out.txt");
		// The child runs this class's main in pDir with the version as its only argument and
		// writes its output to out.txt.
		final Process p = ChildJvm.start(pDir, log, UpdateServerTest.class, "" + pVersion);
		// waitFor returns false on timeout; the child's log becomes the failure message, so a hung
		// client shows what it printed.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS), ChildJvm.read(log));
		return p.exitValue();
	}

	@Test
	void olderClientDownloadsTheJarOnYes_currentOneGetsNothing() throws Exception {
		final File older = new File(mDir, "older");
		// Version 6 is below 7, so the child must exit 0 and leave a jar identical to the served
		// bytes.
		assertEquals(0, runClient(older, 6), ChildJvm.read(new File(older, "out.txt")));
		assertArrayEquals(mJar, Files.readAllBytes(new File(older, "App.jar").toPath()));

		final File current = new File(mDir, "current");
		// Version 7 equals the served one, so the client returns (exit 3) and writes no jar.
		assertEquals(3, runClient(current, 7), ChildJvm.read(new File(current, "out.txt")));
		assertFalse(new File(current, "App.jar").exists());
	}

	@Test
	void versionWithoutJarLeavesTheInstalledJar() throws Exception {
		new File(mDir, "repo/App.jar").delete(); // the server then sends length 0
		final File app = new File(mDir, "app");
		app.mkdirs();
		Files.writeString(new File(app, "App.jar").toPath(), "old");
		// Although 6 is below 7, an empty jar must not replace the installed one: the client
		// returns and the file still reads old.
		assertEquals(3, runClient(app, 6), ChildJvm.read(new File(app, "out.txt")));
		assertEquals("old", Files.readString(new File(app, "App.jar").toPath()));
	}

	/** Asks the version of pApp, then sends pLast (null: ends its stream); returns how many bytes came back before the server closed. */
	private static int ask(final String pApp, final Integer pLast) throws IOException {
		// JcSocket wraps the raw connection and supplies the int and string writes the server
		// reads; both resources close when the method leaves.
		try (Socket sock = new Socket("127.0.0.1", 4008); JcSocket s = new JcSocket(sock, 5000)) {
			// A request is its ERequests ordinal followed by the app name.
			s.writeInt(UpdateProtocol.ERequests.VERSION.ordinal());
			s.writeString(pApp);
			// Shutting down output makes the server meet end of stream where it would read the
			// next request.
			if (pLast == null) sock.shutdownOutput();
			else s.writeInt(pLast.intValue());
			return sock.getInputStream().readAllBytes().length; // a server that keeps the connection times this out
		}
	}

	@Test
	void serverEndsTheConnectionOnEndOfStreamOrUnknownRequest_illegalNameGetsNoAnswer() throws Exception {
		// A closed stream and the unknown request 99 both get just the 4 bytes of the version
		// answer before the server closes.
		assertEquals(4, ask("App", null));
		assertEquals(4, ask("App", Integer.valueOf(99)));
		// A name containing a path part gets no bytes at all, even though a CLOSE request follows.
		assertEquals(0, ask("../App", Integer.valueOf(UpdateProtocol.ERequests.CLOSE.ordinal())));
	}
}
