/*
 * Tests `JcUniversalBuffer`, a positioned byte store split into frames, together with
 * `JcAutoArray` and the `JcUniversalBufferTest` demo. Typed values are written and read back both
 * in sequence and at explicit positions, including negative positions and positions past the int
 * range. Two tests drive the demo: one calls its private `test3` by reflection, and the other runs
 * its main in a child JVM on a generated file.
 */
package jc.lib.container.buffer.universal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.io.net.ChildJvm;

class JcUniversalBufferFramesTest {

	@TempDir Path mDir;

	@Test
	void randomWritesReadBackAcrossFrameBorders() {
		final Random random = new Random(9);
		final JcUniversalBuffer buf = new JcUniversalBuffer(7); // every long crosses a border
		// typed values in a row
		for (int c = 0; c < 50; c++) {
			buf.writeByte((byte) c);
			buf.writeShort((short) (c * 1000 - 20000));
			buf.writeInt(c * 123456789);
			buf.writeLong(c * -987654321012345L);
			buf.writeFloat(Float.intBitsToFloat(0x7F800001 + c)); // NaN patterns
			buf.writeDouble(c / 3.0);
		}
		for (int c = 0; c < 50; c++) {
			assertEquals((byte) c, buf.readByte());
			assertEquals((short) (c * 1000 - 20000), buf.readShort());
			assertEquals(c * 123456789, buf.readInt());
			assertEquals(c * -987654321012345L, buf.readLong());
			assertEquals(0x7F800001 + c, Float.floatToRawIntBits(buf.readFloat()));
			assertEquals(c / 3.0, buf.readDouble());
		}
		// longs at random places, negative ones too, read back in another order
		final List<Integer> slots = new ArrayList<>();
		// The slots run from -60 to 59, so both negative and positive positions are used.
		for (int c = -60; c < 60; c++) slots.add(c);
		Collections.shuffle(slots, random);
		final long[] values = new long[120];
		for (final int slot : slots) {
			values[slot + 60] = random.nextLong();
			// Positions are 10000 + slot * 9, from 9460 to 10531. The 9-byte stride is wider than
			// a long, so no two writes overlap, and the shuffle makes the writes happen out of
			// order.
			buf.writeLong(values[slot + 60], 10000L + slot * 9);
		}
		Collections.shuffle(slots, random);
		for (final int slot : slots) {
			assertEquals(values[slot + 60], buf.readLong(10000L + slot * 9));
		}
		// A position that was never written reads as 0.
		assertEquals(0, buf.readInt(-777777)); // never written
	}

	@Test
	void positionsPastTwoGigabytesKeepTheirOwnFrame() {
		final JcUniversalBuffer buf = new JcUniversalBuffer(1000);
		final long far = 3_000_000_000L;
		buf.writeByte((byte) 7, far);
		// 3,000,000,000 - 2^32 = -1,294,967,296, which is exactly what 3,000,000,000 becomes when
		// cut to an int. Both bytes can be read back only if the buffer keeps the full long
		// position.
		buf.writeByte((byte) 9, far - (1L << 32));
		assertEquals(7, buf.readByte(far));
		assertEquals(9, buf.readByte(far - (1L << 32)));
	}

	@Test
	void demoRandomPositionsTestReportsNoFails() throws Exception {
		// `test3` is private and static, so it is made accessible and invoked with a null target.
		final Method test3 = JcUniversalBufferTest.class.getDeclaredMethod("test3");
		test3.setAccessible(true);
		final PrintStream out = System.out;
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Captures the demo's printed output. The finally block restores `System.out` even if the
		// invoke throws.
		System.setOut(new PrintStream(bytes));
		try {
			test3.invoke(null);
		} finally {
			System.setOut(out);
		}
		assertTrue(bytes.toString().contains(" 0 fails and 30000 successes"));
	}

	@Test
	void autoArrayGrowsBothWays() {
		final JcAutoArray<String> array = new JcAutoArray<>(0);
		// The indices lie on both sides of zero and far apart, so the array must grow at both
		// ends.
		for (final int i : new int[] { 5, -1, -300, 1000, 0, 127, 128 }) {
			array.set(i, "" + i);
		}
		for (final int i : new int[] { 5, -1, -300, 1000, 0, 127, 128 }) {
			assertEquals("" + i, array.get(i));
		}
		// Indices that were never set, whether inside or outside the grown range, read as null.
		assertNull(array.get(6));
		assertNull(array.get(-5000));
		assertTrue(array.getMinIndex() <= -300 && array.getMaxIndex() >= 1000);
	}

	@Test
	void demoCopiesAFileWithNanFloatsBitForBit() throws Exception {
		// the demo reads "D:\x.jpg" and writes "D:\y.jpg" (plain names off Windows)
		final ByteBuffer data = ByteBuffer.allocate(4000);
		final Random random = new Random(3);
		// Each pass writes 8 bytes, so 4000 bytes take 500 passes: a NaN pattern followed by a
		// random int.
		while (data.remaining() >= 8) {
			data.putInt(random.nextBoolean() ? 0x7F800001 : 0xFFC00123); // NaNs writeFloat would change
			data.putInt(random.nextInt());
		}
		final File in = mDir.resolve("D:\\x.jpg").toFile();
		Files.write(in.toPath(), data.array());
		final File log = mDir.resolve("log.txt").toFile();
		// Runs the demo's main in a separate JVM with the temp directory as its working directory
		// and its output going to the log. The wait is limited to 60 seconds.
		final Process p = ChildJvm.start(mDir.toFile(), log, JcUniversalBufferTest.class);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		final String out = ChildJvm.read(log);
		assertTrue(out.contains("Files are equal"), out);
		assertTrue(!out.contains("Err:"), out);
		// The copy must match the input byte for byte, NaN patterns included.
		assertArrayEquals(data.array(), Files.readAllBytes(mDir.resolve("D:\\y.jpg")));
	}
}
