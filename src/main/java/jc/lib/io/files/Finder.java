package jc.lib.io.files;

import java.io.File;
import java.util.ArrayList;

public class Finder {
	public Finder() {
	}

	/**
	 * Results are shared state, cleared on each findFiles call, so one Finder must not run two
	 * searches at once.
	 */
	ArrayList<File>	_files	= new ArrayList<>();

	/**
	 * Returns all files of the given directory, including those in its sub-directories.
	 *
	 * @param pDirectory directory to search
	 * @return all files found
	 */
	public File[] findFiles(final File pDirectory) {
		_files.clear();
		_find(pDirectory);
		final File[] result = new File[_files.size()];
		return _files.toArray(result);
	}

	private File[] _find(final File pDirectory) {
		// listFiles returns null for a non-directory or on an I/O error, and that branch is then
		// skipped silently.
		final File[] files = pDirectory.listFiles();
		if (files == null)
			return null;
		// loop through files
		for (final File f : files) {
			if (f.isDirectory()) {
				_find(f);
			} else {
				_files.add(f);
			}
		}

		return null;
	}
}
