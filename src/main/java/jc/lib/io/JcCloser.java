package jc.lib.io;

import java.io.IOException;
import java.io.OutputStream;

public class JcCloser {

	/**
	 * Closes all given objects, skips nulls and ignores errors while closing.
	 */
	public static void closeAll(final AutoCloseable... pCloseables) {
		if (pCloseables == null) return;
		for (final AutoCloseable c : pCloseables) {
			if (c == null) continue;
			try {
				c.close();
			} catch (final Exception e) { /* nothing to do */ }
		}
	}

	/**
	 * Flushes, then closes all given streams.
	 */
	public static void closeOutStreams(final OutputStream... pStreams) {
		if (pStreams == null) return;
		for (final OutputStream os : pStreams) {
			if (os == null) continue;
			try {
				// Flushing first writes out buffered data. A failing flush is ignored, and the
				// stream is still closed.
				os.flush();
			} catch (final IOException e) { /* nothing to do */ }
		}
		closeAll(pStreams);
	}
}
