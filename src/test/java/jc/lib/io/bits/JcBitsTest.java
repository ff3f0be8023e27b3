/*
 * Round-trips ints, longs and shorts through BitManipulation's byte conversions and pins their
 * big-endian layout. It then sends the same ints and longs from a JcBitBuffer writer on one thread
 * to a JcBitBuffer reader on the test thread over a pipe. Piped streams expect their two ends on
 * separate threads. Writing to a pipe whose reading end is already closed must fail.
 */
package jc.lib.io.bits;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class JcBitsTest {

	/**
	 * Zero, small values, sign-bit patterns, values that fill every byte, and both extremes, so a
	 * wrong shift or a wrong sign extension changes at least one round trip.
	 */
	private static final int[]	INTS	= { 0, 1, -1, 255, -256, 0x12345678, Integer.MIN_VALUE, Integer.MAX_VALUE };
	private static final long[]	LONGS	= { 0, -1, 0x0102030405060708L, -1234567890123L, Long.MIN_VALUE, Long.MAX_VALUE };

	@Test
	void numbersToBytesAndBack() {
		for (final int i : INTS) assertEquals(i, BitManipulation.getInt(BitManipulation.getBytes(i)));
		for (final long l : LONGS) assertEquals(l, BitManipulation.getLong(BitManipulation.getBytes(l)));
		for (final short s : new short[] { 0, 1, -2, Short.MIN_VALUE, Short.MAX_VALUE }) {
			// The short round trip uses the two-argument getBytes overload with its flag set to
			// true.
			assertEquals(s, BitManipulation.getShort(BitManipulation.getBytes(s, true)));
		}
		// big endian, read at an offset; getShort(buf, index) is unsigned
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, BitManipulation.getBytes(0x01020304));
		assertEquals(0x01020304, BitManipulation.getInt(new byte[] { 9, 1, 2, 3, 4 }, 1));
		assertEquals(0x0102030405060708L, BitManipulation.getLong(new byte[] { 9, 1, 2, 3, 4, 5, 6, 7, 8 }, 1));
		// The same two bytes give different results. The byte -128 is 0x80, so the high byte
		// shifted left by 8 is 0x8000: the indexed overload returns it as 32768, and the
		// one-argument form sign-extends it to -32768.
		assertEquals(32768, BitManipulation.getShort(new byte[] { -128, 0 }, 0));
		assertEquals(-32768, BitManipulation.getShort(new byte[] { -128, 0 }));
	}

	@Test
	void bitBufferOverPipedStreams() throws Exception {
		final PipedInputStream in = new PipedInputStream();
		final PipedOutputStream out = new PipedOutputStream(in);
		final Thread writer = new Thread(() -> {
			try (out) {
				// The writer-only buffer gets a null input stream. try (out) closes the pipe once
				// everything is written, so the reader later sees end of stream.
				final JcBitBuffer w = new JcBitBuffer(null, out);
				for (final int i : INTS) w.writeInt(i);
				for (final long l : LONGS) w.writeLong(l);
			} catch (final IOException e) {
				throw new RuntimeException(e);
			}
		});
		writer.start();
		final JcBitBuffer r = new JcBitBuffer(in, null);
		for (final int i : INTS) assertEquals(i, r.readInt());
		for (final long l : LONGS) assertEquals(l, r.readLong());
		// Joins with a timeout so that a stuck writer cannot hang the test forever.
		writer.join(5000);
		// -1 shows that the writer closed the pipe and sent nothing beyond the expected ints and
		// longs.
		assertEquals(-1, in.read());
		// the reader side is closed: writing fails
		final PipedInputStream closed = new PipedInputStream();
		final JcBitBuffer w = new JcBitBuffer(null, new PipedOutputStream(closed));
		// Closing the reading end before the first write breaks the pipe, so writeInt has to
		// report an IOException.
		closed.close();
		assertThrows(IOException.class, () -> w.writeInt(1));
	}
}
