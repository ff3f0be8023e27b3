/*
 * Compares two files or streams byte by byte and reports either the first differing position or
 * just whether they are equal. main asks the user for two files, stores the chosen paths in
 * settings for the next run, and prints the result of compare. areFilesEqual compares file lengths
 * before opening either file, then reads both through the buffered stream comparison.
 */
package jc.lib.io.files;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import jc.lib.gui.window.dialog.JcFileChooser;
import jc.lib.gui.window.dialog.JcMessage;
import jc.lib.io.JcCloser;
import jc.lib.settings.JcSettings;

public class JcFileComparer {

	public static void main(final String[] args) {
		// Saved paths seed the file choosers, and a cancelled chooser (null) ends the program
		// before anything is compared.
		final JcSettings s = new JcSettings(JcFileComparer.class);

		final String loadFile1 = s.load("file1");
		final File file1 = JcFileChooser.getFile(loadFile1);
		if (file1==null)
			return;
		s.save("file1", file1.getAbsolutePath());

		final String loadFile2 = s.load("file2");
		final File file2 = JcFileChooser.getFile(loadFile2);
		if (file2==null)
			return;
		s.save("file2", file2.getAbsolutePath());
		try {
			final int res = compare(file1, file2);
			final String msg = (res == -1) ?
					"The two files have the same content" :
					"Files are different at pos " + res;
			System.out.println(msg);
		} catch (final Exception e) {
			JcMessage.error("Error", e);
		}
	}

	/**
	 * Returns the 1-based position of the first differing byte, or -1 when contents and lengths
	 * match: 'ab' against 'ax' gives 2, and 'ab' against 'abc' gives 3, where one stream already
	 * returns -1.
	 */
	public static int compare(final File pFile1, final File pFile2) throws IOException {
		try (final BufferedInputStream fis1 = new BufferedInputStream(new FileInputStream(pFile1));
				final BufferedInputStream fis2 = new BufferedInputStream(new FileInputStream(pFile2))) {
			int diffPos = 0;
			do {
				final int v1 = fis1.read();
				final int v2 = fis2.read();
				diffPos++;
				if (v1 != v2)
					return diffPos;
				// Runs after the inequality check, so v1 == -1 here means both files ended at the
				// same point.
				if (v1 == -1 && v2 == -1)
					return -1;// both files have the same length and contents.
			} while (true);
		}
	}

	public static int MAX_BUF_SIZE = 20*1024;

	/**
	 * Different lengths return false before either file is opened; only FileNotFoundException maps
	 * to false, and other read errors propagate.
	 */
	public static boolean areFilesEqual(final File pFile1,  final File pFile2) throws IOException {
		// sizes are different
		if (pFile1.length() != pFile2.length())
			return false;
		FileInputStream fis1 = null;
		FileInputStream fis2 = null;
		try {
			fis1 = new FileInputStream(pFile1);
			fis2 = new FileInputStream(pFile2);
			return areStreamsEqualBuffered(fis1, fis2);
		} catch (final FileNotFoundException e) {
			// failed to compare, return not-equal :)
			return false;
		} finally {
			JcCloser.closeAll(fis1, fis2);
		}
	}

	public static boolean areFilesEqual(final String pFileName1,  final String pFileName2) throws IOException {
		return areFilesEqual(new File(pFileName1), new File(pFileName2));
	}

	@Deprecated
	public static boolean areStreamsEqual(final InputStream pIs1, final InputStream pIs2) throws IOException {
		final int bufSize = 20 * 1024;
		final byte[] buf1 = new byte[bufSize];
		final byte[] buf2 = new byte[bufSize];

		long done = 0;
		try {
			while (true) {
				// Always equals bufSize, since 20 KiB is below the 1,000,000 cap.
				final int readThisTime = Math.min(1_000_000, bufSize);
				final int bytes1 = pIs1.read(buf1, 0, readThisTime);
				// The second stream is read for exactly as many bytes as the first gave, fewer
				// only at its end; a -1 from the first becomes 0.
				final int read2 = Math.max(bytes1, 0);
				final int bytes2 = pIs2.readNBytes(buf2, 0, read2);
				// Once the first stream is exhausted, the streams are equal only if the second has
				// no byte left.
				if (bytes1 < 1) {
					if (pIs2.read() == -1)
						return true;// both streams end here
					return false;
				}
				// compare
				final boolean equal = Arrays.equals(buf1, 0, bytes1, buf2, 0, bytes2);
				if (!equal) {
					// done counts only the bytes of earlier chunks, so this prints the offset
					// where the differing chunk starts, not the offset of the differing byte.
					System.out.println("Diff at pos "+done);
					return false;
				}
				done+=bytes1;
			}
		} catch (final FileNotFoundException e) {
			// failed to compare, return not-equal :)
			return false;
		}
	}




	public static boolean areStreamsEqualBuffered(final InputStream pIs1, final InputStream pIs2) throws IOException {
		// Buffering makes the single-byte reads cheap; the caller's streams are not closed here.
		final BufferedInputStream bis1 = new BufferedInputStream(pIs1);
		final BufferedInputStream bis2 = new BufferedInputStream(pIs2);
		do {
			final int v1 = bis1.read();
			final int v2 = bis2.read();
			if (v1 != v2)
				return false;
			if (v1 == -1 && v2 == -1)
				return true;
		} while (true);
	}

}
