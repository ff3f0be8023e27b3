/*
 * Tests the file comparer end to end. Each test runs its main on a separate thread, answers its
 * dialogs from the test thread through DialogDriver, and checks what it printed to System.out and
 * the paths it saved in JcSettings. The input files are written to a JUnit temporary directory.
 */
package jc.filecomparer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.gui.window.dialog.DialogDriver;
import jc.lib.settings.JcSettings;

class JcFileComparerTest {

	@TempDir Path mDir;

	/** Runs the program's main, lets pUser answer its dialogs, returns what it printed. */
	private static String runMain(final DialogUser pUser) throws Exception {
		final PrintStream oldOut = System.out;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is swapped for a UTF-8 buffer before main starts, and the finally
		// restores it even if main fails or times out.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			final FutureTask<Void> main = new FutureTask<>(() -> {
				JcFileComparer.main(new String[0]);
				return null;
			});
			// main runs on its own thread because it waits in modal dialogs that the test thread
			// must answer.
			new Thread(main).start();
			pUser.answer();
			// Waits up to 30 seconds; get throws TimeoutException, or rethrows main's failure
			// wrapped in an ExecutionException.
			main.get(30, TimeUnit.SECONDS);
		} finally {
			System.setOut(oldOut);
		}
		return out.toString("UTF-8");
	}

	interface DialogUser {
		void answer() throws Exception;
	}

	private File write(final String pName, final String pContent) throws Exception {
		// ISO-8859-1 writes each char as one byte, so a character's place in the string is its
		// place in the file.
		return Files.write(mDir.resolve(pName), pContent.getBytes(StandardCharsets.ISO_8859_1)).toFile();
	}

	@Test
	void printsDifferencesAndRemembersTheFiles() throws Exception {
		final File a = write("a.txt", "hello world");
		final File b = write("b.txt", "hello World");
		final String out = runMain(() -> {
			DialogDriver.chooseFile(a);
			DialogDriver.chooseFile(b);
		});
		// The texts differ only in their seventh character, w against W, so the expected position
		// is counted from 1.
		assertTrue(out.contains("Difference at position 7:"), out);
		assertFalse(out.contains("same content"), out);
		final JcSettings settings = new JcSettings(JcFileComparer.class, "Comparer");
		assertEquals(a.getAbsolutePath(), settings.load("file1"));
		assertEquals(b.getAbsolutePath(), settings.load("file2"));
	}

	@Test
	void equalFilesHaveTheSameContent() throws Exception {
		final File a = write("a.txt", "same");
		final File b = write("b.txt", "same");
		final String out = runMain(() -> {
			DialogDriver.chooseFile(a);
			DialogDriver.chooseFile(b);
		});
		assertTrue(out.contains("Both files have the same content!"), out);
		assertFalse(out.contains("ends here"), out);
	}

	@Test
	void longerFileIsNotBlamedAndNotCalledTheSame() throws Exception {
		final File a = write("a.txt", "same start and more");
		final File b = write("b.txt", "same start");
		final String out = runMain(() -> {
			DialogDriver.chooseFile(a);
			DialogDriver.chooseFile(b);
			// Files of unequal length bring up a further option pane, which is answered with OK
			// here.
			DialogDriver.answerOptionPane("Y", JOptionPane.OK_OPTION);
		});
		// File 2 is the shorter one, so only its end may be reported.
		assertTrue(out.contains("File 2 ends here, while file 1 continues"), out);
		assertFalse(out.contains("File 1 ends here"), out);
		assertFalse(out.contains("same content"), out);
	}

	@Test
	void stopsAfterTenDifferences() throws Exception {
		// 600 KiB of zeros against 600 KiB of ones differ at every byte, yet exactly ten
		// differences must be printed.
		final byte[] zeros = new byte[600 * 1024];
		final byte[] ones = new byte[600 * 1024];
		java.util.Arrays.fill(ones, (byte) 1);
		final File a = Files.write(mDir.resolve("a.bin"), zeros).toFile();
		final File b = Files.write(mDir.resolve("b.bin"), ones).toFile();
		final String out = runMain(() -> {
			DialogDriver.chooseFile(a);
			DialogDriver.chooseFile(b);
		});
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of times the text occurs.
		assertEquals(10, out.split("Difference at position", -1).length - 1, out);
	}

	@Test
	void cancelInTheFirstDialogEndsQuietly() throws Exception {
		// Cancelling the first file chooser must end main without printing any comparison.
		final String out = runMain(DialogDriver::cancelFileChooser);
		assertFalse(out.contains("Difference"), out);
	}
}
