/*
 * Copies one file to another in 64 KiB chunks and tells a listener the progress after each chunk,
 * then reports completion, or reports an IOException.
 */
package jc.lib.io.transfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import jc.lib.io.JcCloser;
import jc.lib.observer.IJcProgressListener;
import jc.lib.observer.IJcProgressListenerFactory;

public class JcFileTransfer {

	public static final int BUFFER_SIZE = 64 * 1024;

	private final File					mSrc;
	private final File					mTrg;
	private final IJcProgressListener	mListener;

	public JcFileTransfer(final File pSrc, final File pTrg, final IJcProgressListener pListener) {
		mSrc = pSrc;
		mTrg = pTrg;
		mListener = IJcProgressListenerFactory.getNotNull(pListener);
	}

	/**
	 * Copies the source file to the target, telling the listener about the progress.
	 * Throws on failure, so callers can rely on a complete copy.
	 */
	public void run() throws IOException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			// The length is read once, before copying. For a missing source it is 0, and the
			// FileInputStream constructor then throws.
			final double total = mSrc.length();
			fis = new FileInputStream(mSrc);
			fos = new FileOutputStream(mTrg);
			final byte[] buffer = new byte[BUFFER_SIZE];
			double done = 0;
			while (true) {
				final int read = fis.read(buffer);
				// read returns -1 at end of file; for an empty file the loop ends at once, so only
				// complete is reported.
				if (read < 0) break;
				fos.write(buffer, 0, read);
				done += read;
				mListener.iJcProgress_progress(done, total);
			}
			fos.flush();
			mListener.iJcProgress_complete(total);
		} catch (final IOException e) {
			// The listener hears of the failure before it is rethrown; finally still closes the
			// streams.
			mListener.iJcProgress_exception(e);
			throw e;
		} finally {
			// closeAll skips a stream left null when opening failed, and ignores errors while
			// closing.
			JcCloser.closeAll(fis, fos);
		}
	}
}
