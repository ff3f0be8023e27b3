/*
 * Does the same breadth-first collection as JcFileFinder, but stores the results in a JcQueue
 * filled through addItem. The static helpers make a fresh instance per call. findFiles lists the
 * start directory, then scans the queue and lists every directory entry into it. A null argument
 * to any overload returns null.
 */
package jc.lib.io.files;

import java.io.File;

import jc.lib.collection.list.JcQueue;

/**
 * Same as JcFileFinder, but uses jc's custom collection classes
 */
public class JcFileFinder_Test {
	public static JcQueue<File> findFilesInDir (final String pDirectory) {
		final JcFileFinder_Test ff = new JcFileFinder_Test ();
		final JcQueue<File> files = ff.findFiles (pDirectory);
		return files;
	}

	public static JcQueue<File> findFilesInDir (final File pDir) {
		final JcFileFinder_Test ff = new JcFileFinder_Test ();
		return ff.findFiles (pDir);
	}

	/**
	 * Shared across calls and never cleared, so reusing an instance adds to its earlier results.
	 */
	private final JcQueue<File> mFiles = new JcQueue<> ();

	public JcFileFinder_Test () {}

	public JcQueue<File> findFiles (final File pDirectory) {
		if (pDirectory == null)
			return null;
		this.find (pDirectory);
		// find appends to mFiles while this loop iterates over it; whether the added entries are
		// visited depends on JcQueue's iterator.
		for (final File f : this.mFiles)
			if (f.isDirectory ())
				this.find (f);
		return this.mFiles;
	}

	public JcQueue<File> findFiles (final String pPath) {
		if (pPath == null)
			return null;
		return this.findFiles (new File (pPath));
	}

	public JcQueue<File> findFiles (final JcFile pPath) {
		if (pPath == null)
			return null;
		return this.findFiles (pPath.asFile ());
	}

	public JcQueue<File> findFiles (final JcFolder pPath) {
		if (pPath == null)
			return null;
		return this.findFiles (pPath.asFile ());
	}

	private void find (final File pDirectory) {
		final File[] files = pDirectory.listFiles ();
		// Non-directories and unreadable directories give null here and contribute nothing.
		if (files == null)
			return;
		for (final File f : files)
			if (f != null)
				this.mFiles.addItem (f);
	}
}
