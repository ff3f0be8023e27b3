package jc.lib.io.files;

import java.io.File;

import jc.lib.system.JcSystem;

/**
 * Wraps a directory path string, always stored with a trailing separator, and derives File
 * objects, child listings, the parent folder and appended paths from it. Equality and hashing use
 * that normalized string, so "x" and "x" plus the separator name the same folder. getFile caches
 * one File for the exists, mkDirs and delete calls, while asFile hands out a new one each time.
 */
public class JcFolder implements IJcFileObject {

	public static final String	PATH_SEPARATOR	= JcSystem.getFileSeparator();
	public final String			mDirName;

	public JcFolder(final String pDirName) {
		super();
		// Ensuring the trailing separator here is what lets appendFolderName and appendFileName
		// simply concatenate names.
		this.mDirName = pDirName.endsWith(PATH_SEPARATOR) ? pDirName : pDirName + PATH_SEPARATOR;
	}

	public JcFolder(final File pFolder) {
		this(pFolder + "");
	}

	public IJcFileObject[] getFiles() {
		final File[] files = this.getFile().listFiles();
		if (files == null)
			return new IJcFileObject[0];
		final IJcFileObject[] ret = new IJcFileObject[files.length];
		for (int c = 0; c < files.length; c++) {
			final File f = files[c];
			// Each entry is typed by isDirectory at the moment of listing.
			ret[c] = f.isDirectory() ? new JcFolder(f + "") : new JcFile(f + "");
		}
		return ret;
	}
	public JcFolder getParentDirectory() {
		// Starting the search one character before the end skips the trailing separator. With "/"
		// as the separator, "/a/b/" finds index 2 and yields "/a/". "/a/" finds index 0 and "a/"
		// finds -1, so both give null.
		final int sepIdx = this.mDirName.lastIndexOf(PATH_SEPARATOR, this.mDirName.length() - 2);
		if (sepIdx <= 0)
			return null;
		final String		parentName		= this.mDirName.substring(0, sepIdx);
		final JcFolder	parentFolder	= new JcFolder(parentName);
		return parentFolder;
	}

	public boolean mkDirs() {
		final File f = this.getFile();
		if (f.exists())
			return true;
		return f.mkdirs();
	}
	public boolean delete() {
		return this.getFile().delete();
	}
	public boolean exists() {
		return this.getFile().exists();
	}

	@Override
	public EfileObjectType getType() {
		return EfileObjectType.DIRECTORY;
	}
	@Override
	public String toString() {
		return this.mDirName;
	}
	@Override
	public boolean equals(final Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof JcFolder))
			return false;
		final JcFolder f = (JcFolder) obj;
		return this.mDirName.equals(f.mDirName);
	}
	@Override
	public int hashCode() {
		return this.mDirName.hashCode();
	}

	/********************
	 * * Converting * *
	 ********************/

	private File mFile = null;

	private File getFile() {
		if (this.mFile == null)
			this.mFile = new File(this + "");
		return this.mFile;
	}
	public File asFile() {
		return new File(this.mDirName);
	}

	/******************
	 * * Appending * *
	 ******************/

	public JcFolder appendFolderName(final String pFolderName) {
		// The new folder gets its own trailing separator from the constructor.
		return new JcFolder(this.mDirName + pFolderName);
	}
	public JcFile appendFileName(final String pFileName) {
		return new JcFile(this.mDirName + pFileName);
	}

}
