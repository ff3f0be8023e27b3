/*
 * Holds a file path split into folder, base name and extension, and loads, saves, copies, moves
 * and deletes by that path. The constructor parses the path once into final fields. toString joins
 * those fields back together, and a lazily cached java.io.File built from that string backs the
 * instance file operations. Static helpers do the same reading and writing for File or path-string
 * arguments and copy streams through a 20 KiB buffer.
 */
package jc.lib.io.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jc.lib.io.JcCloser;
import jc.lib.io.transfer.JcFileTransfer;
import jc.lib.observer.IJcProgressListener;

public class JcFile implements IJcFileObject {
	/**
	 * Thrown by the constructor for a path that ends in the folder separator.
	 */
	public static class IsNotAFileException extends RuntimeException { private static final long serialVersionUID = 402155509220077842L; }
	public static final String EXTENSION_SEPARATOR = ".";

	public final String			mFileName;	// excluding extension
	public final String			mExtension;
	/**
	 * Null when the path has no separator, or only one at index 0.
	 */
	public final JcFolder		mDir;

	public JcFile(final String pFullName) {
		if (pFullName.endsWith(JcFolder.PATH_SEPARATOR))
			throw new IsNotAFileException();
		String tmp = pFullName;
		// Rewrites '/' only where the platform separator is another character, so slash-written
		// paths still split at their folder boundaries.
		if (!JcFolder.PATH_SEPARATOR.equals("/"))
			tmp = pFullName.replace("/", JcFolder.PATH_SEPARATOR);

		final int dirIndex = tmp.lastIndexOf(JcFolder.PATH_SEPARATOR);
		// Needs an index above 0: for '/x' the separator stays in the name and mDir is null. For
		// 'c:\windows\kernel.dll' with '\' as the separator, mDir gets 'c:\windows' and tmp
		// becomes 'kernel.dll'.
		if (dirIndex > 0) {
			mDir = new JcFolder(tmp.substring(0, dirIndex));
			tmp = tmp.substring(dirIndex + 1, tmp.length());
		} else {
			mDir = null;
		}
		final int extIndex = tmp.lastIndexOf(EXTENSION_SEPARATOR);
		// A dot at index 0, as in '.profile', stays in the name and gives no extension; otherwise
		// the last dot splits, so 'a.tar.gz' gives name 'a.tar' and extension 'gz'.
		if (extIndex > 0) {
			mExtension = tmp.substring(extIndex + 1, tmp.length());
			tmp = tmp.substring(0, extIndex);
		} else {
			mExtension = null;
		}
		mFileName = tmp;
	}

	public JcFile(final File pFile) {
		// Parses the File's string form.
		this("" + pFile);
	}

	public String getFileName() {
		return mFileName;
	}

	public String getFileNameWExt() {
		// Adding the char '.' to a String concatenates them; when there is no extension, nothing
		// is appended.
		return "" + mFileName + (mExtension == null ? "" : '.' + mExtension);
	}

	public JcFolder getDirectory() {
		return mDir;
	}

	public String getFileExtension() {
		return mExtension;
	}

	/**
	 * Appends the requested parts in folder, name, extension order, and skips null parts even when
	 * they are requested.
	 */
	public String getName(final boolean pDir, final boolean pFileName, final boolean pExtension) {
		String ret = "";
		if (pDir && mDir != null)
			ret += mDir;
		if (pFileName)
			ret += mFileName;
		if (pExtension && mExtension != null)
			ret += "." + mExtension;
		return ret;
	}

	public File asFile() {
		// Builds a new File on each call, while getFile reuses a cached one.
		return new File(toString());
	}

	public long getSize() {
		return getFile().length();
	}

	public boolean delete() {
		return getFile().delete();
	}

	public void deleteOnExit() {
		getFile().deleteOnExit();
	}

	public boolean exists() {
		return getFile().exists();
	}

	/**
	 * Creates the folder chain above this file, and returns false when the path had no folder
	 * part.
	 */
	public boolean mkDirs() {
		if (mDir == null)
			return false;
		return mDir.mkDirs();
	}

	public String loadToString() throws IOException {
		return loadToString(getFile());
	}

	public String[] loadToLineArr() throws IOException {
		return loadToLineArray(getFile());
	}

	public byte[] loadToByteArr() throws IOException {
		return loadToByteArr(getFile());
	}

	public void save(final byte[] pData) throws IOException {
		FileOutputStream fos = null;
		try {
			// Writes to the path given by toString, replacing any existing content.
			fos = new FileOutputStream(""+this);
			fos.write(pData);

		} finally {
			if (fos != null)
				fos.close();
		}
	}

	public void copyTo(final JcFile pTrg) throws IOException {

		copyTo(pTrg, null);
	}

	public void copyTo(final JcFile pTrg, final IJcProgressListener pListener) throws IOException {
		final File src = getFile();
		final File trg = pTrg.getFile();
		final JcFileTransfer ft = new JcFileTransfer(src, trg, pListener);
		ft.run();
	}

	/**
	 * Tries a rename first and falls back to copy then delete, for example where rename fails
	 * across file systems. It returns false only if the copy throws, and returns true once the
	 * copy completes, whatever delete reports.
	 */
	public boolean moveTo(final JcFile pTrg, final boolean pDeleteTrg) {
		final File src = getFile();
		final File trg = pTrg.getFile();
		// Removing the target first lets renameTo succeed on platforms that refuse to rename over
		// an existing file.
		if (pDeleteTrg)
			pTrg.delete();
		if (src.renameTo(trg))
			return true;
		try {
			copyTo(pTrg);
			delete();
			return true;
		} catch (final IOException e) {
			return false;
		}
	}

	public boolean moveTo(final JcFile pTrg) {
		return moveTo(pTrg, true);

	}

	/**
	 * Has no copy fallback: the result is just what renameTo returns.
	 */
	public boolean trySimpleMove(final JcFile pTrg, final boolean pDeleteTrg) {
		final File src = getFile();
		final File trg = pTrg.getFile();
		if (pDeleteTrg && trg.exists())
			pTrg.delete();
		return src.renameTo(trg);
	}

	@Override
	public EfileObjectType getType() {
		return EfileObjectType.FILE;
	}

	@Override
	public String toString() {
		final String dir = mDir == null ? "" : mDir.toString();
		return dir + getFileNameWExt();
	}

	private File mFile = null;

	/**
	 * Builds the File on first use; the path fields are final, so the cached File always matches
	 * toString.
	 */
	private File getFile() {
		if (mFile == null)
			mFile = new File("" + this);
		return mFile;

	}

	// *****************************
	// * STATIC STUFF
	// *****************************

	public static IJcFileObject getFileObject(final String pFile) {
		// A trailing separator means a folder; any other string is parsed as a file, so
		// IsNotAFileException cannot arise here.
		if (pFile.endsWith(JcFolder.PATH_SEPARATOR))
			return new JcFolder(pFile);
		return new JcFile(pFile);
	}

	public static JcFile create_CopyTo_File(final JcFile pSrc, final JcFolder pDst ) {
		// Puts nothing between mDirName and the file name, so the name is glued straight onto
		// mDirName.
		return new JcFile(""+pDst.mDirName+""+pSrc.getFileNameWExt());
	}

	public static JcFile create_Relative_CopyTo_File(final JcFile pSrcFile, final JcFolder pDstFolder, final JcFolder pSrcBaseFolder ) {
		final String src  = pSrcFile.toString();
		final String base = pSrcBaseFolder.toString();
		final String dst  = pDstFolder.toString();
		// Drops as many leading characters as the base folder's string has, on the premise that
		// src starts with it; a base longer than src throws StringIndexOutOfBoundsException.
		final String addPath = src.substring( base.length(), src.length() );

		return new JcFile(""+dst+""+addPath);
	}


	public static byte[] loadToByteArr(final File pFile) throws IOException {
		final long size = pFile.length();
		// toIntExact throws ArithmeticException for files of 2 GiB or more, instead of truncating
		// the size.
		final byte[] buf = new byte[Math.toIntExact(size)];
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(pFile);
			// readNBytes stops early only at end of file, so if the file shrank after length() was
			// read, the tail of buf stays zero.
			fis.readNBytes(buf, 0, buf.length);
		} finally {
			JcCloser.closeAll(fis);
		}
		return buf;
	}

	public static byte[] loadToByteArr(final String pFileName) throws IOException {
		return loadToByteArr(new File(pFileName));
	}

	public static String[] loadToLineArray(final File pFile) throws IOException {
		// Decodes with the platform default charset.
		final String tmp = new String(loadToByteArr(pFile));
		final boolean hasCr = tmp.contains("\r");
		final boolean hasLf = tmp.contains("\n");
		String[] sa;
		// With both CR and LF present only CRLF splits, so a lone LF stays inside a line;
		// String.split drops trailing empty strings, so a final line break adds no empty element.
		if (hasCr && hasLf)
			sa = tmp.split("\r\n");
		else if (hasCr)
			sa = tmp.split("\r");
		else if (hasLf)
			sa = tmp.split("\n");
		else
			sa = new String[] { tmp };
		return sa;
	}

	public static String[] loadToLineArray(final String pFileName) throws IOException {
		return loadToLineArray(new File(pFileName));
	}

	public static String[] loadLinesFromIniFile(final String pFileName) throws IOException {
		final String[] lines = loadToLineArray(new File(pFileName));
		// The first pass counts lines that are non-empty and don't start with '#', so the second
		// pass fills an exactly sized array; lines of only whitespace are kept.
		int legalLines = 0;
		for (final String line : lines)
			if (line != null && line.length() != 0)
				if (!line.startsWith("#"))
					legalLines++;
		int legalIndex = 0;
		final String[] ret = new String[legalLines];
		for (final String line : lines)
			if (line != null && line.length() != 0)
				if (!line.startsWith("#"))
					ret[legalIndex++] = line;
		return ret;
	}

	public static String[] loadLinesFromIniFile(final File pFile) throws IOException {
		return loadLinesFromIniFile(pFile.getAbsolutePath());
	}

	@SuppressWarnings("static-method")
	public static String loadToString(final File pFile) throws IOException {
		final byte[] bytes = loadToByteArr(pFile);
		return new String(bytes);
	}

	public static String loadToString(final String pFileName) throws IOException {
		return loadToString(new File(pFileName));
	}

	public static void copy(final File pFrom, final File pTo) throws IOException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(pFrom);
			fos = new FileOutputStream(pTo);
			copy(fis, fos);
		} finally {
			JcCloser.closeAll(fis, fos);
		}
	}

	@SuppressWarnings("static-method")
	public static void copy(final InputStream pIs, final OutputStream pOs) throws IOException {
		// A null stream makes this a no-op, and neither stream is closed here.
		if (pIs == null || pOs == null)
			return;
		final byte[] buf = new byte[20 * 1024];
		while (true) {
			final int bytesRead = pIs.read(buf);
			if (bytesRead == -1)
				break;
			pOs.write(buf, 0, bytesRead);
		}
	}

	public static void copy(final InputStream pIs, final File pDst) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(pDst);
			copy(pIs, fos);
		} finally {
			JcCloser.closeAll(fos);
		}
	}

	public static void main(final String[] args) {
		// Demo that prints the path a file under c:\ would get when copied relative to D:\.
		final JcFile f = new JcFile("c:\\windows\\kernel.dll");
		new JcFile("kernel");
		new JcFile("kernel.sys");
		final JcFolder d = new JcFolder("D:\\");
		final JcFolder b = new JcFolder("c:\\");
		final JcFile res = JcFile.create_Relative_CopyTo_File(f, d, b);
		System.out.println("RCT: "+res);
	}

	public static void save(final File pToFile, final String pText) throws IOException {
		// Encodes with the platform default charset.
		save(pToFile, pText.getBytes());
	}

	public static void save(final String pToFileName, final String pText) throws IOException {
		save(new File(pToFileName), pText.getBytes());
	}

	public static void save(final File pToFile, final String[] pLines) throws IOException {
		final StringBuilder sb = new StringBuilder();
		// Every line gets an LF after it, the last one too, whatever the platform.
		for (final String s : pLines)
			sb.append(s+"\n");
		save(pToFile, sb.toString());
	}

	public static void save(final String pToFileName, final String[] pLines) throws IOException {
		save(new File(pToFileName), pLines);
	}

	public static void save(final File pToFile, final byte[] pBuffer) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(pToFile);
			fos.write(pBuffer);

		} finally {
			JcCloser.closeOutStreams(fos);
		}
	}
	public static void save(final String pToFileName, final byte[] pBuffer) throws IOException {
		save(new File(pToFileName), pBuffer);
	}

	/**
	 * Creates missing parent folders through createDir before creating the empty file;
	 * createNewFile leaves an existing file untouched.
	 */
	public static void createFile(final File pF) throws IOException {
		final File par = pF.getParentFile();
		if (par == null) {
			pF.createNewFile();
			return;
		}
		if (par.exists() == false) {
			System.out.println("file sub in "+par);
			// The trailing '/' makes createDir treat the parent itself as the folder to create.
			createDir(""+par+"/");
			pF.createNewFile();
		} else {
			System.out.println("-> "+pF);
			pF.createNewFile();
		}
	}

	/**
	 * Recurses upward until it finds an existing ancestor or a root, then creates folders on the
	 * way back down, so each mkdir runs after its parent exists.
	 */
	@SuppressWarnings("static-method")
	private static void createDir(final String pDirName) throws IOException {
		final File dir = new File(pDirName);

		final File par = dir.getParentFile();
		if (par == null) {
			dir.mkdir();
			return;
		}
		if (par.exists() == false) {
			System.out.println("sub in "+par);
			createDir(par+"");
			dir.mkdir();
		} else {
			System.out.println("-> "+pDirName);
			dir.mkdir();
		}
	}
}
