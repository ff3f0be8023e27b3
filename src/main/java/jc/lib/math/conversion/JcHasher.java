/*
 * Computes a file's message digest by streaming it through MessageDigest in 64 KiB blocks, then
 * writes the digest as lowercase hex.
 */
package jc.lib.math.conversion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jc.lib.io.JcCloser;

public class JcHasher {

	public enum EhashMode {
		MD5("MD5");

		public final String mAlgorithm;
		EhashMode(final String pAlgorithm) {
			mAlgorithm = pAlgorithm;
		}
	}

	/**
	 * Returns the hash of the file as lowercase hex, like md5sum prints it.
	 */
	public static String getHash(final File pFile, final EhashMode pMode) throws IOException {
		final MessageDigest md;
		try {
			md = MessageDigest.getInstance(pMode.mAlgorithm);
		} catch (final NoSuchAlgorithmException e) {
			// An unknown algorithm is reported as an IOException, so callers handle only one
			// exception type.
			throw new IOException(e);
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(pFile);
			final byte[] buffer = new byte[64 * 1024];
			while (true) {
				final int read = fis.read(buffer);
				if (read < 0) break;
				md.update(buffer, 0, read);
			}
		} finally {
			JcCloser.closeAll(fis);
		}
		final StringBuilder sb = new StringBuilder();
		for (final byte b : md.digest()) {
			// Masking with 0xff turns a signed byte into 0..255: byte -1 becomes 255, printed as
			// ff, and %02x pads small values such as 5 to 05.
			sb.append(String.format("%02x", Integer.valueOf(b & 0xff)));
		}
		return sb.toString();
	}
}
