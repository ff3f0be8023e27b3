/*
 * Collects every file and directory below a starting directory, breadth first, into one LinkedList
 * of File. The static helpers each make a fresh finder and call findFiles. findFiles lists the
 * start directory, then walks the growing list and lists each directory it meets, appending those
 * entries to the same list.
 */
package jc.lib.io.files;

import java.io.File;
import java.util.LinkedList;

public class JcFileFinder {
	public static LinkedList<File> findFilesInDir (final String pDirectory) {
		final JcFileFinder ff = new JcFileFinder ();
		final LinkedList<File> files = ff.findFiles (pDirectory);
		return files;
	}

	public static LinkedList<File> findFilesInDir (final File pDir) {
		final JcFileFinder ff = new JcFileFinder ();
		return ff.findFiles (pDir);
	}

	/**
	 * Never cleared, so repeated findFiles calls on one instance keep appending to earlier
	 * results.
	 */
	private final LinkedList<File> mFiles = new LinkedList<> ();

	public JcFileFinder () {}

	public LinkedList<File> findFiles (final File pDirectory) {
		if (pDirectory == null)
			return null;
		this._find (pDirectory);
		// The size is reread on every pass, so entries that _find appends inside this loop are
		// visited too; that is how deeper levels get reached.
		for (int c=0; c<this.mFiles.size (); c++) {
			final File f = this.mFiles.get (c);
			if (f.isDirectory ())
				this._find (f);
		}
		return this.mFiles;
	}

	public LinkedList<File> findFiles (final String pPath) {
		if (pPath == null)
			return null;
		return this.findFiles (new File (pPath));
	}

	public LinkedList<File> findFiles (final JcFile pPath) {
		if (pPath == null)
			return null;
		return this.findFiles (pPath.asFile ());
	}

	public LinkedList<File> findFiles (final JcFolder pPath) {
		if (pPath == null)
			return null;
		return this.findFiles (pPath.asFile ());
	}

	private void _find (final File pDirectory) {
		final File[] files = pDirectory.listFiles ();
		// listFiles gives null for a non-directory or an I/O error, so such a path adds nothing,
		// and a plain file as the start yields an empty list.
		if (files == null)
			return;
		for (final File f : files)
			if (f != null)
				this.mFiles.add (f);
	}
}
