/*
 * Writes ints and longs to one stream and reads them from another, lowest byte first. Before each
 * shift the writers subtract the signed byte they just took, and the readers add the signed bytes
 * back in reverse order, so only these readers undo these writers.
 */
package jc.lib.io.bits;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class JcBitBuffer {

	/**
	 * Read methods use only mIS and write methods only mOS.
	 */
	private final InputStream	mIS;
	private final OutputStream	mOS;

	@Deprecated
	public JcBitBuffer(final InputStream pInputStream, final OutputStream pOutputStream) {
		mIS = pInputStream;
		mOS = pOutputStream;
	}

	public void writeLong(final long pLong) throws IOException {
		long tmp = pLong;

		final byte b1 = (byte) tmp;
		// Subtracting a negative byte carries one into the next byte: writeInt(255) emits -1, 1,
		// 0, 0 rather than -1, 0, 0, 0.
		tmp -= b1;
		tmp >>= 8;

		final byte b2 = (byte) tmp;
		tmp -= b2;
		tmp >>= 8;

		final byte b3 = (byte) tmp;
		tmp -= b3;
		tmp >>= 8;

		final byte b4 = (byte) tmp;
		tmp -= b4;
		tmp >>= 8;

		final byte b5 = (byte) tmp;
		tmp -= b5;
		tmp >>= 8;

		final byte b6 = (byte) tmp;
		tmp -= b6;
		tmp >>= 8;

		final byte b7 = (byte) tmp;
		tmp -= b7;
		tmp >>= 8;

		final byte b8 = (byte) tmp;

		mOS.write(b1);
		mOS.write(b2);
		mOS.write(b3);
		mOS.write(b4);
		mOS.write(b5);
		mOS.write(b6);
		mOS.write(b7);
		mOS.write(b8);
	}

	public long readLong() throws IOException {
		// read() returns -1 at end of stream, and after the byte cast that is indistinguishable
		// from a 0xFF byte.
		final byte b1 = (byte) mIS.read();
		final byte b2 = (byte) mIS.read();
		final byte b3 = (byte) mIS.read();
		final byte b4 = (byte) mIS.read();
		final byte b5 = (byte) mIS.read();
		final byte b6 = (byte) mIS.read();
		final byte b7 = (byte) mIS.read();
		final byte b8 = (byte) mIS.read();

		// Adding each signed byte undoes the writer's subtraction: for bytes -1, 1, 0, 0 the sum
		// is 1*256 + (-1) = 255.
		long ret = b8;
		ret <<= 8;
		ret += b7;
		ret <<= 8;
		ret += b6;
		ret <<= 8;
		ret += b5;
		ret <<= 8;
		ret += b4;
		ret <<= 8;
		ret += b3;
		ret <<= 8;
		ret += b2;
		ret <<= 8;
		ret += b1;
		return ret;
	}

	public void writeInt(final int pInt) throws IOException {
		int tmp = pInt;
		final byte b1 = (byte) tmp;
		tmp -= b1;
		tmp >>= 8;

		final byte b2 = (byte) tmp;
		tmp -= b2;
		tmp >>= 8;

		final byte b3 = (byte) tmp;
		tmp -= b3;
		tmp >>= 8;

		final byte b4 = (byte) tmp;

		mOS.write(b1);
		mOS.write(b2);
		mOS.write(b3);
		mOS.write(b4);
	}

	public int readInt() throws IOException {
		final byte b1 = (byte) mIS.read();
		final byte b2 = (byte) mIS.read();
		final byte b3 = (byte) mIS.read();
		final byte b4 = (byte) mIS.read();

		int ret = b4;
		ret <<= 8;
		ret += b3;
		ret <<= 8;
		ret += b2;
		ret <<= 8;
		ret += b1;
		return ret;
	}

}
