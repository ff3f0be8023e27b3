/*
 * Tests JcFile and JcFolder path splitting, saving and loading, copying with progress, moving and
 * file creation. It also tests the folder listings of JcFolder, JcFileFinder, JcFileFinder_Test
 * and Finder. All work happens in a JUnit temporary folder except one relative-path case. Listener
 * turns each progress callback into a string, so the whole sequence a copy reports can be compared
 * as one list.
 */
package jc.lib.io.files;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.observer.IJcProgressListener;

class JcFileTest {

	@TempDir Path mDir;

	/**
	 * The doubles are concatenated as they are, so 65536 done of 153600 reads "65536.0/153600.0".
	 */
	static class Listener implements IJcProgressListener {
		final List<String> mEvents = new ArrayList<>();
		@Override public void iJcProgress_exception(final Throwable pT) { mEvents.add("exception"); }
		@Override public void iJcProgress_progress(final double pDone, final double pTotal) { mEvents.add(pDone + "/" + pTotal); }
		@Override public void iJcProgress_complete(final double pTotal) { mEvents.add("complete " + pTotal); }
	}

	@Test
	void pathsAreSplitIntoFolderNameAndExtension() {
		final JcFile f = new JcFile("/a/b/name.txt");
		// The directory part keeps its trailing slash, and the extension is split off the name
		// without its dot.
		assertEquals("/a/b/", "" + f.getDirectory());
		assertEquals("name", f.getFileName());
		assertEquals("txt", f.getFileExtension());
		assertEquals("/a/b/name.txt", "" + f);
		final JcFile plain = new JcFile("/a/b/plain");
		// A name without a dot has a null extension, not an empty one.
		assertNull(plain.getFileExtension());
		assertEquals("/a/b/plain", "" + plain);
		assertEquals("plain", plain.getFileNameWExt());
		assertEquals("/a/b/plain", plain.getName(true, true, true));
		// The part of f below the base folder /a/b, here name.txt, is appended to the target
		// folder /a/b/x.
		assertEquals("/a/b/x/name.txt", "" + JcFile.create_Relative_CopyTo_File(f, new JcFolder("/a/b/x"), new JcFolder("/a/b")));
		assertEquals("/a/", "" + new JcFolder("/a/b").getParentDirectory());
		// getFileObject decides by the trailing slash: "/a/b/" gives a folder and "/a/b" a file.
		// JcFile itself refuses a path that ends in a slash.
		assertInstanceOf(JcFolder.class, JcFile.getFileObject("/a/b/"));
		assertInstanceOf(JcFile.class, JcFile.getFileObject("/a/b"));
		assertThrows(JcFile.IsNotAFileException.class, () -> new JcFile("/a/b/"));
	}

	@Test
	void savesLoadsCopiesWithProgressAndMoves() throws Exception {
		final JcFile src = new JcFolder(mDir.toFile()).appendFileName("src");
		// 150 × 1024 = 153600 bytes, all set to 7.
		final byte[] data = new byte[150 * 1024];
		Arrays.fill(data, (byte) 7);
		src.save(data);
		assertTrue(src.exists());
		final JcFile copy = new JcFile(mDir.resolve("copy.bin").toFile());
		final Listener l = new Listener();
		src.copyTo(copy, l);
		assertArrayEquals(data, copy.loadToByteArr());
		// Progress comes in 64 KiB steps: 65536, 131072, then the remaining 22528 bytes up to
		// 153600, followed by one complete event with the total.
		assertEquals(Arrays.asList("65536.0/153600.0", "131072.0/153600.0", "153600.0/153600.0", "complete 153600.0"), l.mEvents);

		final JcFile moved = new JcFile(mDir.resolve("moved.bin").toFile());
		assertTrue(copy.moveTo(moved));
		assertFalse(copy.exists());
		assertEquals(data.length, moved.getSize());

		JcFile.save(moved.asFile(), new String[] { "one", "two" });
		assertArrayEquals(new String[] { "one", "two" }, moved.loadToLineArr());
		JcFile.save(moved.asFile(), "# c\r\nk=v\r\n\r\nx");
		// The text uses CR LF line ends and ends without one. Loading as ini drops the line
		// starting with # and the blank line, which leaves "k=v" and "x".
		assertArrayEquals(new String[] { "k=v", "x" }, JcFile.loadLinesFromIniFile(moved.asFile()));
	}

	@Test
	void copyOfAMissingFileThrowsAndTellsTheListener() {
		final Listener l = new Listener();
		final JcFile missing = new JcFile(mDir.resolve("missing").toFile());
		// Copying a missing file throws and reports exactly one exception event, with no progress
		// or complete event.
		assertThrows(IOException.class, () -> missing.copyTo(new JcFile(mDir.resolve("t").toFile()), l));
		assertEquals(Arrays.asList("exception"), l.mEvents);
		// moveTo signals failure by returning false rather than throwing.
		assertFalse(missing.moveTo(new JcFile(mDir.resolve("t2").toFile())));
	}

	@Test
	void createFileMakesTheMissingFolders() throws Exception {
		final File f = mDir.resolve("x/y/z/new.txt").toFile();
		// All three missing folders x, y and z are created before the file.
		JcFile.createFile(f);
		assertTrue(f.isFile());
		assertTrue(mDir.resolve("x/y").toFile().isDirectory());
		final File g = mDir.resolve("x/other").toFile();
		// Here the parent folder x already exists.
		JcFile.createFile(g);
		assertTrue(g.isFile());
		// A relative path resolves against the working directory, which JUnit does not clean up,
		// so the finally block deletes the file and then its folder.
		final File r = new File("jcFileTestDir/new.txt");	// relative, its folder missing
		try {
			JcFile.createFile(r);
			assertTrue(r.isFile());
		} finally {
			r.delete();
			r.getParentFile().delete();
		}
	}

	@Test
	void listingAFileOrAMissingFolderFindsNothing() throws Exception {
		final File f = Files.writeString(mDir.resolve("f"), "").toFile();
		// A plain file passed where a folder is expected gives an empty result from every finder.
		assertEquals(0, new Finder().findFiles(f).length);
		assertTrue(JcFileFinder.findFilesInDir(f).isEmpty());
		assertFalse(JcFileFinder_Test.findFilesInDir(f).iterator().hasNext());
		// A missing folder gives an empty array rather than null.
		assertEquals(0, new JcFolder(mDir.resolve("none").toFile()).getFiles().length);
	}

	@Test
	void foldersAreListed() throws Exception {
		Files.createDirectories(mDir.resolve("sub/deep"));
		Files.writeString(mDir.resolve("e1"), "");
		Files.writeString(mDir.resolve("sub/f.txt"), "");
		Files.writeString(mDir.resolve("sub/deep/g"), "");
		final Set<String> top = new TreeSet<>();
		// getFiles lists only direct children. Folders print with a trailing slash and report type
		// DIRECTORY.
		for (final IJcFileObject o : new JcFolder(mDir.toFile()).getFiles()) {
			top.add(o.getType() + " " + o);
			if (o instanceof JcFile) assertTrue(((JcFile) o).exists());
		}
		// TreeSets make the comparison independent of listing order.
		assertEquals(new TreeSet<>(Arrays.asList("DIRECTORY " + mDir + "/sub/", "FILE " + mDir + "/e1")), top);

		final Set<String> all = new TreeSet<>(Arrays.asList("e1", "sub", "sub/f.txt", "sub/deep", "sub/deep/g"));
		// Both JcFileFinder variants recurse and include folders, while Finder returns files only.
		assertEquals(all, rel(JcFileFinder.findFilesInDir(mDir.toFile())));
		assertEquals(all, rel(JcFileFinder_Test.findFilesInDir("" + mDir)));
		assertEquals(new TreeSet<>(Arrays.asList("e1", "sub/f.txt", "sub/deep/g")), rel(Arrays.asList(new Finder().findFiles(mDir.toFile()))));
	}

	/**
	 * Paths are made relative to mDir so that the expected sets do not depend on where the
	 * temporary folder lies.
	 */
	private Set<String> rel(final Iterable<File> pFiles) {
		final Set<String> ret = new TreeSet<>();
		for (final File f : pFiles)
			ret.add(mDir.relativize(f.toPath()).toString());
		return ret;
	}
}
