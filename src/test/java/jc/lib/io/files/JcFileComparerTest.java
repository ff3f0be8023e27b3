/*
 * Drives JcFileComparer's interactive main on its own thread while the test thread answers its
 * file choosers and error dialog through DialogDriver. What main prints is captured by swapping
 * System.out. JcSettings is read back to show that main stores the two chosen paths under "file1"
 * and "file2". compare, areFilesEqual and areStreamsEqual are called directly on files in a JUnit
 * temporary folder. The descriptor test counts entries under /proc/self/fd, so it needs a system
 * that provides that folder.
 */
package jc.lib.io.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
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

	/**
	 * Files.writeString writes UTF-8, so ASCII content has one byte per character and the
	 * positions asserted below are byte positions.
	 */
	private File write(final String pName, final String pContent) throws Exception {
		return Files.writeString(mDir.resolve(pName), pContent).toFile();
	}

	/** Runs main, lets pAnswer answer its dialogs, returns what it printed. */
	private static String runMain(final Callable pAnswer) throws Exception {
		// Kept so that the finally block restores the real stdout even when main fails or times
		// out.
		final PrintStream old = System.out;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer before the buffer is turned into a string.
		System.setOut(new PrintStream(out, true));
		try {
			// The FutureTask wraps main with a null result, so anything main throws comes back out
			// of main.get and fails the test.
			final FutureTask<Void> main = new FutureTask<>(() -> JcFileComparer.main(new String[0]), null);
			new Thread(main).start();
			pAnswer.call();
			// Waits at most 30 seconds for main to end after pAnswer has answered its dialogs,
			// otherwise it throws TimeoutException.
			main.get(30, TimeUnit.SECONDS);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	/**
	 * A void call that may throw checked exceptions, so the answering lambdas need no return value
	 * and no try/catch.
	 */
	interface Callable {
		void call() throws Exception;
	}

	@Test
	void mainComparesTheChosenFilesAndRemembersThem() throws Exception {
		final File a = write("a.txt", "hello world"), b = write("b.txt", "hello World"), c = write("c.txt", "hello world");
		String out = runMain(() -> { DialogDriver.chooseFile(a); DialogDriver.chooseFile(b); });
		// "hello world" and "hello World" first differ at the w. Counting from 1 (h=1 … space=6,
		// w=7), that is position 7, the same one-based position that compare returns.
		assertTrue(out.contains("Files are different at pos 7"), out);
		final JcSettings s = new JcSettings(JcFileComparer.class);
		assertEquals(a.getAbsolutePath(), s.load("file1"));
		assertEquals(b.getAbsolutePath(), s.load("file2"));
		out = runMain(() -> { DialogDriver.chooseFile(a); DialogDriver.chooseFile(c); });
		assertTrue(out.contains("The two files have the same content"), out);
	}

	@Test
	void mainShowsAnErrorForAnUnreadableFileAndEndsQuietlyOnCancel() throws Exception {
		final File a = write("a.txt", "x");
		final String[] msg = new String[1];
		String out = runMain(() -> {
			DialogDriver.chooseFile(a);
			// With a missing second file, main shows a JOptionPane whose message names that file.
			// The answer records the message and presses OK, and main then prints nothing.
			DialogDriver.chooseFile(mDir.resolve("missing.txt").toFile());
			DialogDriver.answer(JOptionPane.class, op -> {
				msg[0] = "" + op.getMessage();
				op.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
			});
		});
		assertTrue(msg[0].contains("missing.txt"), msg[0]);
		assertEquals("", out);
		// Cancelling the second file chooser also ends main without any output.
		out = runMain(() -> { DialogDriver.chooseFile(a); DialogDriver.cancelFileChooser(); });
		assertEquals("", out);
	}

	@Test
	void compareGivesTheFirstDifferingPosition() throws Exception {
		// -1 means equal content, including two empty files. Otherwise the result is one-based:
		// "abc" and "axc" differ at index 1, giving 2, and "abc" against "abcd" share three bytes,
		// so the first extra byte gives 4.
		assertEquals(-1, JcFileComparer.compare(write("a", "abc"), write("b", "abc")));
		assertEquals(-1, JcFileComparer.compare(write("e1", ""), write("e2", "")));
		assertEquals(2, JcFileComparer.compare(write("c", "abc"), write("d", "axc")));
		assertEquals(4, JcFileComparer.compare(write("e", "abc"), write("f", "abcd")));
	}

	@Test
	void compareClosesBothFiles() throws Exception {
		final File a = write("a", "abc");
		// Counts this process's open file descriptors. Twenty compares that each left both files
		// open would add 40.
		final int before = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++)
			JcFileComparer.compare(a, a);
		// A margin below 20 tolerates a few unrelated descriptors opened meanwhile but still
		// catches a leak of one file per call.
		assertTrue(new File("/proc/self/fd").list().length - before < 20);
	}

	@Test
	void areFilesEqualComparesSizeAndContent() throws Exception {
		// 50 KiB of zeros whose only set byte is the last, so equality can only be decided after
		// reading the content to its very end.
		final byte[] big = new byte[50 * 1024];
		big[big.length - 1] = 1;
		final File a = Files.write(mDir.resolve("a.bin"), big).toFile();
		final File b = Files.write(mDir.resolve("b.bin"), big).toFile();
		assertTrue(JcFileComparer.areFilesEqual(a, b));
		// The String overload takes paths, and two empty files count as equal.
		assertTrue(JcFileComparer.areFilesEqual("" + write("e1", ""), "" + write("e2", "")));
		assertTrue(JcFileComparer.areStreamsEqual(new ByteArrayInputStream(big), new ByteArrayInputStream(big)));
		big[big.length - 1] = 2;
		assertFalse(JcFileComparer.areFilesEqual(a, Files.write(mDir.resolve("c.bin"), big).toFile()));
		// A one-byte file against 50 KiB: different sizes are unequal.
		assertFalse(JcFileComparer.areFilesEqual(a, write("short", "x")));
		// Two missing files yield false rather than an exception.
		assertFalse(JcFileComparer.areFilesEqual(new File(mDir.toFile(), "none1"), new File(mDir.toFile(), "none2")));
	}
}
