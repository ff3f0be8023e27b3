/*
 * Exercises JcUniversalBuffer by writing values into it and reading them back, either at explicit
 * positions or through its sequential read and write calls. main picks which tests run. The
 * file-copy tests stream a file into the buffer one primitive at a time and check each value right
 * after writing it. They then set the read position back to 0, stream the buffer out to a second
 * file and compare the two files. test2 and test3 write bytes at chosen positions, including
 * negative ones, then read every position back and count mismatches.
 */
package jc.lib.container.buffer.universal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;

import jc.lib.io.files.JcFileComparer;

public class JcUniversalBufferTest {

	/**
	 * Each guard compares zero() with a constant, and zero() returns 0, so only the float file
	 * copy runs; enabling another test means changing its comparison to 0.
	 */
	public static void main(String[] args) {

		if (zero() == 1 )test1();
		if (zero() == 1 )test2();
		if (zero() == 1 )test3();
		if (zero() == 1 )test4_fileCopy_byte();
		if (zero() == 1 )test4_fileCopy_short();
		if (zero() == 1 )test4_fileCopy_int();
		if (zero() == 1 )test4_fileCopy_long();
		if (zero() == 0 )test4_fileCopy_float();
		if (zero() == 1 )test4_fileCopy_double();
		if (zero() == 1) test5();

	}

	/**
	 * Interleaves one short write with one short read twenty times and prints both, so each
	 * printed pair shows whether a read returns the value written just before it.
	 */
	private static void test5() {

		final JcUniversalBuffer b = new JcUniversalBuffer(3);

		for (int c=0;c<20;c++) {
			final short wval = (short) c;
			b.writeShort(wval);
			final short rval = b.readShort();
			System.out.println("Wrote "+wval+" Read "+rval);
		}

	}

	/**
	 * Copies the input file to the output file through the buffer one byte at a time, and ends the
	 * JVM on the first value that does not read back equal.
	 */
	private static void test4_fileCopy_byte() {

		final File f1		= new File("D:\\x.jpg");
		final File f2 	= new File("D:\\y.jpg");

		System.out.println("File "+f1+" Size "+f1.length());
		try {
			final JcUniversalBuffer B = new JcUniversalBuffer(21);
			int read 			= 0;
			int written 	= 0;

			// Removes output left by an earlier run before it is written again.
			f2.delete();

			final FileInputStream 	fis = new FileInputStream(f1);
			final DataInputStream 	dis = new DataInputStream(fis);
			try {

				// The loop has no normal exit: it ends when DataInputStream throws, usually
				// EOFException at the end of the file, so the catch block below is the path that
				// finishes the copy.
				while (true) {
					final byte I = dis.readByte();
					B.writeByte(I);

					final short J = B.readByte();
					if (I != J) {
						System.out.println("Err: "+I+"!="+J+" in "+read);
						System.exit(1);
					}

					read++;
				}

			} catch (final Exception e) {
				System.err.println("\ufffd\ufffd\ufffd\ufffd "+e.getMessage());
				e.printStackTrace();
				fis.close();
				System.out.println("Read "+read+" bytes");

				// Sets the auto-incrementing read position back to 0, because the loop's own reads
				// have already advanced it; the second pass then starts again at the first value
				// written.
				B.setAutoIncrementReadPosition(0);
				final FileOutputStream 	fos = new FileOutputStream(f2);
				final DataOutputStream 	dos = new DataOutputStream(fos);
				// read counts values of the element type, which for bytes is also the number of
				// bytes.
				for (int c=0; c<read; c++) {
					final byte by = B.readByte();
					dos.writeByte(by);
					written++;
				}
				// DataOutputStream adds no buffering of its own, so closing the underlying
				// FileOutputStream is enough for every written byte to reach the file.
				fos.close();
				System.out.println("Wrote "+written+" bytes");

				System.out.println("File copy done");
				System.out.println("Comparing...");
				final int res = JcFileComparer.compare(f1, f2);
				// compare signals matching files with -1 and otherwise gives a position.
				final String msg = (res == -1)?("Files are equal"):("Diff on pos "+res);
				System.out.println(msg);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private static void test4_fileCopy_short() {

		final File f1 	= new File("D:\\x.jpg");
		final File f2 	= new File("D:\\y.jpg");

		System.out.println("File "+f1+" Size "+f1.length());
		try {
			final JcUniversalBuffer B = new JcUniversalBuffer(21);
			int read 			= 0;
			int written 	= 0;

			f2.delete();

			final FileInputStream 	fis = new FileInputStream(f1);
			final DataInputStream 	dis = new DataInputStream(fis);
			try {

				// Each readShort takes two bytes; with an odd-length file the last byte is
				// consumed by the readShort that throws, so it never reaches the copy.
				while (true) {
					final short I = dis.readShort();
					B.writeShort(I);

					final short J = B.readShort();
					if (I != J) {
						System.out.println("Err: "+I+"!="+J+" in "+read);
						System.exit(1);
					}

					read++;
				}

			} catch (final Exception e) {
				System.err.println("\ufffd\ufffd\ufffd\ufffd "+e.getMessage());
				e.printStackTrace();
				fis.close();
				System.out.println("Read "+read+" bytes");

				B.setAutoIncrementReadPosition(0);
				final FileOutputStream 	fos = new FileOutputStream(f2);
				final DataOutputStream 	dos = new DataOutputStream(fos);
				// read counts shorts, e.g. a 1001-byte input gives read = 500 and a 1000-byte
				// copy.
				for (int c=0; c<read; c++) {
					final short by = B.readShort();
					dos.writeShort(by);
					written++;
				}
				fos.close();
				System.out.println("Wrote "+written+" bytes");

				System.out.println("File copy done");
				System.out.println("Comparing...");
				final int res = JcFileComparer.compare(f1, f2);
				final String msg = (res == -1)?("Files are equal"):("Diff on pos "+res);
				System.out.println(msg);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private static void test4_fileCopy_int() {

		final File f1 	= new File("D:\\x.jpg");
		final File f2 	= new File("D:\\y.jpg");

		System.out.println("File "+f1+" Size "+f1.length());
		try {
			final JcUniversalBuffer B = new JcUniversalBuffer(21);
			int read 			= 0;
			int written 	= 0;

			f2.delete();

			final FileInputStream 	fis = new FileInputStream(f1);
			final DataInputStream 	dis = new DataInputStream(fis);
			try {

				// Reads four bytes per value; when the file length is not a multiple of four the
				// final readInt throws, e.g. 10 bytes give read = 2 and 8 copied bytes.
				while (true) {
					final int I = dis.readInt();
					B.writeInt(I);

					final int J = B.readInt();
					if (I != J) {
						System.out.println("Err: "+I+"!="+J+" in "+read);
						System.exit(1);
					}

					read++;
				}

			} catch (final Exception e) {
				System.err.println("\ufffd\ufffd\ufffd\ufffd "+e.getMessage());
				e.printStackTrace();
				fis.close();
				System.out.println("Read "+read+" bytes");

				B.setAutoIncrementReadPosition(0);
				final FileOutputStream 	fos = new FileOutputStream(f2);
				final DataOutputStream 	dos = new DataOutputStream(fos);
				for (int c=0; c<read; c++) {
					final int by = B.readInt();
					dos.writeInt(by);
					written++;
				}
				fos.close();
				System.out.println("Wrote "+written+" bytes");

				System.out.println("File copy done");
				System.out.println("Comparing...");
				final int res = JcFileComparer.compare(f1, f2);
				final String msg = (res == -1)?("Files are equal"):("Diff on pos "+res);
				System.out.println(msg);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private static void test4_fileCopy_long() {
		// Counts matching and mismatching round trips; unlike the other copy tests this one keeps
		// going after a mismatch and reports both totals at the end.
		int fail = 0;
		int succ = 0;

		final File f1 	= new File("D:\\x.jpg");
		final File f2 	= new File("D:\\y.jpg");

		System.out.println("File "+f1+" Size "+f1.length());
		try {
			final JcUniversalBuffer B = new JcUniversalBuffer(21);
			int read 			= 0;
			int written 	= 0;

			f2.delete();

			final FileInputStream 	fis = new FileInputStream(f1);
			final DataInputStream 	dis = new DataInputStream(fis);
			try {

				while (true) {
					// Eight bytes per value, so up to seven trailing bytes of the input are not
					// copied.
					final long I = dis.readLong();
					B.writeLong(I);

					final long J = B.readLong();
					if (I != J) {
						System.out.println("Err: "+I+"!="+J+" in "+read);
						fail++;
					}
					else succ++;

					read++;
				}

			} catch (final Exception e) {
				System.err.println("\ufffd\ufffd\ufffd\ufffd "+e.getMessage());
				e.printStackTrace();
				fis.close();
				System.out.println("Read "+read+" bytes");
				System.out.println("Succ "+succ+" Fail "+fail);

				B.setAutoIncrementReadPosition(0);
				final FileOutputStream 	fos = new FileOutputStream(f2);
				final DataOutputStream 	dos = new DataOutputStream(fos);
				for (int c=0; c<read; c++) {
					final long by = B.readLong();
					dos.writeLong(by);
					written++;
				}
				fos.close();
				System.out.println("Wrote "+written+" bytes");

				System.out.println("File copy done");
				System.out.println("Comparing...");
				final int res = JcFileComparer.compare(f1, f2);
				final String msg = (res == -1)?("Files are equal"):("Diff on pos "+res);
				System.out.println(msg);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same copy-and-compare flow as the other file tests, but on floats, where comparing and
	 * writing values must go through their raw bits to keep every input byte.
	 */
	private static void test4_fileCopy_float() {

		final File f1 	= new File("D:\\x.jpg");
		final File f2 	= new File("D:\\y.jpg");

		System.out.println("File "+f1+" Size "+f1.length());
		try {
			final JcUniversalBuffer B = new JcUniversalBuffer(21);
			int read 			= 0;
			int written 	= 0;

			f2.delete();

			final FileInputStream 	fis = new FileInputStream(f1);
			final DataInputStream 	dis = new DataInputStream(fis);
			try {

				while (true) {
					final float I = dis.readFloat();
					B.writeFloat(I);

					final float J = B.readFloat();
					// Compares raw bit patterns because == is false for NaN, and arbitrary file
					// bytes read as floats often form NaN patterns; raw bits also tell the two
					// zeros and different NaN payloads apart. A mismatch here is only printed.
					if (Float.floatToRawIntBits(I) != Float.floatToRawIntBits(J)) {
						System.out.println("Err: "+I+"!="+J+" in "+read);
					}

					read++;
				}

			} catch (final Exception e) {
				System.err.println("\ufffd\ufffd\ufffd\ufffd "+e.getMessage());
				e.printStackTrace();
				fis.close();
				System.out.println("Read "+read+" bytes");

				B.setAutoIncrementReadPosition(0);
				final FileOutputStream 	fos = new FileOutputStream(f2);
				final DataOutputStream 	dos = new DataOutputStream(fos);
				for (int c=0; c<read; c++) {
					final float by = B.readFloat();
					// Writes the raw bits instead of calling writeFloat, which goes through
					// floatToIntBits and turns every NaN into one canonical pattern, so NaN bytes
					// from the input would change in the copy.
					dos.writeInt(Float.floatToRawIntBits(by));
					written++;
				}
				fos.close();
				System.out.println("Wrote "+written+" bytes");

				System.out.println("File copy done");
				System.out.println("Comparing...");
				final int res = JcFileComparer.compare(f1, f2);
				final String msg = (res == -1)?("Files are equal"):("Diff on pos "+res);
				System.out.println(msg);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private static void test4_fileCopy_double() {


		final File f1 	= new File("D:\\x.jpg");
		final File f2 	= new File("D:\\y.jpg");

		System.out.println("File "+f1+" Size "+f1.length());
		try {
			final JcUniversalBuffer B = new JcUniversalBuffer(21);
			int read 			= 0;
			int written 	= 0;

			f2.delete();

			final FileInputStream 	fis = new FileInputStream(f1);
			final DataInputStream 	dis = new DataInputStream(fis);
			try {

				while (true) {
					final double I = dis.readDouble();
					B.writeDouble(I);

					final double J = B.readDouble();
					// Uses raw long bits for the same NaN and signed-zero reasons as the float
					// test.
					if (Double.doubleToRawLongBits(I) != Double.doubleToRawLongBits(J)) {
						System.out.println("Err: "+I+"!="+J+" in "+read);
						System.exit(1);
					}

					read++;
				}

			} catch (final Exception e) {
				System.err.println("\ufffd\ufffd\ufffd\ufffd "+e.getMessage());
				e.printStackTrace();
				fis.close();
				System.out.println("Read "+read+" bytes");

				B.setAutoIncrementReadPosition(0);
				final FileOutputStream 	fos = new FileOutputStream(f2);
				final DataOutputStream 	dos = new DataOutputStream(fos);
				for (int c=0; c<read; c++) {
					final double by = B.readDouble();
					// writeDouble would canonicalize NaN through doubleToLongBits, so the raw bits
					// are written directly to keep the copy byte-identical.
					dos.writeLong(Double.doubleToRawLongBits(by));
					written++;
				}
				fos.close();
				System.out.println("Wrote "+written+" bytes");

				System.out.println("File copy done");
				System.out.println("Comparing...");
				final int res = JcFileComparer.compare(f1, f2);
				final String msg = (res == -1)?("Files are equal"):("Diff on pos "+res);
				System.out.println(msg);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes one random byte at each of 30000 distinct random positions, records each write in
	 * testValues, then reads every recorded position back and counts the values that differ.
	 */
	private static void test3() {
		final JcUniversalBuffer buf = new JcUniversalBuffer(3);
		final int TESTS 				= 30000;
		// Each test occupies three consecutive ints: position, value, and a marker set to 1 when
		// the slot is filled.
		final int indexMultiPlex 	= 3;
		final int [] testValues  	= new int[TESTS*indexMultiPlex];
		final HashSet<Integer> usedPositions = new HashSet<>();

		System.out.println("Creating buffer");

		for (int c=0 ; c<TESTS; c++) {
			// Math.random()-0.5 lies in [-0.5, 0.5), so after truncation toward zero positions
			// span about -329067 to 329067, negative positions included.
			final int pos 	= (int) (658135 	*  (Math.random()-0.5));
			// The product lies in [-50, 50) and truncation toward zero gives values from -49 to
			// 49.
			final byte val 	= (byte) (100 	*  (Math.random()-0.5));
			// A position keeps only the last value written to it, so each position is used once
			// and the read-back can expect exactly this value.
			if (usedPositions.add(pos)) {
				testValues[c*indexMultiPlex+0] = pos;
				testValues[c*indexMultiPlex+1] = val;
				testValues[c*indexMultiPlex+2] = 1;
				System.out.println("Writing "+val+" to "+pos);
				buf.writeByte(val, pos);
			} else c--; // position drawn before: draw again
		}

		System.out.println("Buffer created");

		System.out.println("Testing buffer");

		int fail = 0;
		int succ = 0;
		for (int c=0 ; c<TESTS; c++) {
			final int pos 		= testValues[c*indexMultiPlex+0];
			// The cast back to byte is lossless because val was a byte before it was widened into
			// the int array.
			final byte val 	= (byte) testValues[c*indexMultiPlex+1];
			final int test		= testValues[c*indexMultiPlex+2];

			if (test != 1) {
				System.err.println("xfsdfsdsdf");
			}
			final int testVal = buf.readByte(pos);
			if (testVal != val) {
				System.out.println("Discrepancy at "+c+": val="+testVal+" instead of expected="+val);
				fail ++;
			}
			else succ ++;

		}

		System.out.println("Test 2 complete. "+fail+" fails and "+succ+" successes");
	}

	/**
	 * Writes byte c at each position c from -10 to 0 (TO is exclusive, so 11 positions), then
	 * reads them back, checking that negative positions hold their own values.
	 */
	private static void test2() {
		final JcUniversalBuffer buf = new JcUniversalBuffer(3);
		int succ = 0;
		int fail = 0;
		final int FROM = -10;
		final int TO = 1;
		for (int c=FROM; c<TO; c++) {
			final byte val = (byte) c;
			buf.writeByte(val, c);
		}
		for (int c=FROM; c<TO; c++) {
			final int b = buf.readByte(c);
			final byte bval = (byte)c;
			if (b != bval) {
				System.err.println(b+" at "+c+" should be "+bval);
				fail++;

			}
			else succ++;
		}
		System.out.println("Test 1 complete. "+fail+" fails and "+succ+" successes");

	}

	private static void test1() {
		final JcUniversalBuffer buf = new JcUniversalBuffer(7);

		for (int c=-30; c<30; c++) {

		}

	}

	// Used by main to switch individual tests on or off
	private static int zero() { return 0; }
}
