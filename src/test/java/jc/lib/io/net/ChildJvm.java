package jc.lib.io.net;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Test helper: runs a main in a child JVM (for mains that call System.exit or set JVM-wide state). */
public class ChildJvm {

	/** Starts pMain in pDir; stdout and stderr go to pLog. */
	public static Process start(final File pDir, final File pLog, final Class<?> pMain, final String... pArgs) throws IOException {
		// The same java binary and class path as this JVM, so the child finds the test classes
		// too.
		final List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), pMain.getName()));
		cmd.addAll(List.of(pArgs));
		// Output goes to a file rather than a pipe, so the child never stalls on an unread pipe
		// and the log can be read while it runs.
		return new ProcessBuilder(cmd).directory(pDir).redirectErrorStream(true).redirectOutput(pLog).start();
	}

	/** Waits until pLog holds pText; returns the log. */
	public static String waitFor(final File pLog, final String pText) throws Exception {
		// Polls every 100 ms for up to 30 s. A timeout fails with the log as the message.
		final long end = System.currentTimeMillis() + 30 * 1000;
		String log = read(pLog);
		while (!log.contains(pText) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			log = read(pLog);
		}
		assertTrue(log.contains(pText), log);
		return log;
	}

	public static String read(final File pLog) throws IOException {
		// A log not yet created reads as empty.
		return pLog.exists() ? new String(Files.readAllBytes(pLog.toPath())) : "";
	}
}
