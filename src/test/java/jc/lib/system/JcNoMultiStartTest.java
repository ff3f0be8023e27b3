/*
 * Tests JcNoMultiStart, which holds a local port so a second copy of an app cannot start. Also
 * tested are the OS and process queries of JcOs and the argument parser JcRuntime_Parameters. The
 * lock tests take a port that was free a moment before and shut the holder down in finally, so a
 * later holder can bind again.
 */
package jc.lib.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.jupiter.api.Test;

import jc.lib.system.os.JcEOperatingSystem;
import jc.lib.system.os.JcEOperatingSystemGroup;
import jc.lib.system.os.JcOs;
import jc.lib.system.os.JcProcess;

class JcNoMultiStartTest {

	private static int freePort() throws IOException {
		// Port 0 lets the system pick a free port; the socket closes right away and only the
		// number is kept.
		try (ServerSocket ss = new ServerSocket(0)) {
			return ss.getLocalPort();
		}
	}

	@Test
	void aSecondStartOfTheSameAppIsRefusedUntilTheFirstShutsDown() throws Exception {
		final int port = freePort();
		JcNoMultiStart first = new JcNoMultiStart(port, "app");
		try {
			new Socket("127.0.0.1", port).close(); // a client that leaves must not end the lock
			// Gives the holder time to deal with that client before the next checks.
			Thread.sleep(200);
			// The same app name on the port gives AlreadyRunningException, another name an
			// IOException with this message.
			assertThrows(JcNoMultiStart.AlreadyRunningException.class, () -> new JcNoMultiStart(port, "app"));
			final IOException e = assertThrows(IOException.class, () -> new JcNoMultiStart(port, "otherApp"));
			assertEquals("Another program is blocking the port " + port, e.getMessage());
		} finally {
			first.shutDown();
		}
		// After shutDown the port must take a new holder of the same name; the pause lets the
		// close finish first.
		Thread.sleep(200);
		first = new JcNoMultiStart(port, "app");
		first.shutDown();
	}

	@Test
	void anotherProgramOnThePortIsNamed() throws Exception {
		try (ServerSocket other = new ServerSocket(0)) {
			// A plain server socket that is no JcNoMultiStart holder is reported with the same
			// message.
			final IOException e = assertThrows(IOException.class, () -> new JcNoMultiStart(other.getLocalPort(), "app"));
			assertEquals("Another program is blocking the port " + other.getLocalPort(), e.getMessage());
		}
	}

	@Test
	void theOsAndItsProcessesAreFound() {
		// The expected values are fixed to Linux, so this test passes only there.
		assertEquals(JcEOperatingSystem.LINUX, JcOs.getOS());
		assertEquals(JcEOperatingSystemGroup.UNIX, JcOs.getOSGroup());
		final List<JcProcess> ps = JcOs.listRunningProcesses();
		final long pid = ProcessHandle.current().pid();
		// The current JVM must be listed with its pid, the name java and a command containing
		// java; the whole list is the failure message.
		assertTrue(ps.stream().anyMatch(p -> p.mPid == pid && p.mName.equals("java") && p.mCommand.contains("java")), "" + ps);
		assertTrue(ps.stream().noneMatch(p -> p.mPid <= 0));
	}

	@Test
	void runtimeParametersAreParsed() {
		// analyze treats --debug as the debug flag and splits the other arguments at their first
		// =, so x=a=b maps x to a=b.
		JcRuntime_Parameters.analyze(new String[] { "--debug", "size=3", "x=a=b" });
		assertTrue(JcRuntime_Parameters.isDebugMode());
		assertTrue(JcRuntime_Parameters.containsKey("size"));
		assertTrue(JcRuntime_Parameters.containsValue("3"));
		assertEquals("a=b", JcRuntime_Parameters._map.get("x"));
	}
}
