/*
 * Converts 16-, 32- and 64-bit integers to and from byte arrays in big-endian order, with the most
 * significant byte at index 0, and main round-trips random values through them. Each getBytes
 * shifts the value right eight bits at a time and fills the array from the last index backwards.
 * Each reader starts at pIndex and moves forward, shifting the running sum left before adding the
 * next byte, so it needs 2, 4 or 8 bytes from pIndex on.
 */
package jc.lib.io.bits;

public class BitManipulation {

	/**
	 * Keeps only the low 16 bits: 0x1234 gives {0x12, 0x34}, and any higher bits of pShort are
	 * dropped.
	 */
	public static byte[] getBytes(final int pShort, final boolean pDummy) {
		final byte[] ret = new byte[2];
		int tmp = pShort;
		ret[1] = (byte) tmp;
		tmp >>= 8;
		ret[0] = (byte) tmp;
		return ret;
	}

	public static short getShort(final byte[] pBuf) {
		// The int result lies in 0..65535, so the cast turns values of 32768 and above negative:
		// {-128, 0} gives 32768, then -32768.
		return (short) getShort(pBuf, 0);
	}

	public static int getShort(final byte[] pBuf, final int pIndex) {
		int ret = 0;
		// Adding 256 and taking the remainder maps a signed byte to 0..255, so -128 becomes 128
		// and bytes of 0x80 or more add no sign bits.
		ret = (pBuf[pIndex + 0] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 1] + 256) % 256;
		return ret;
	}

	public static byte[] getBytes(final int pInt) {
		final byte[] ret = new byte[4];
		int tmp = pInt;
		ret[3] = (byte) tmp;
		tmp >>= 8;
		ret[2] = (byte) tmp;
		tmp >>= 8;
		ret[1] = (byte) tmp;
		tmp >>= 8;
		ret[0] = (byte) tmp;
		return ret;
	}

	public static int getInt(final byte[] pBuf) {
		return getInt(pBuf, 0);
	}

	public static int getInt(final byte[] pBuf, final int pIndex) {
		int ret = 0;
		ret = (pBuf[pIndex + 0] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 1] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 2] + 256) % 256;
		// After this shift the first byte sits in bits 24..31, so a first byte of 0x80 or more
		// makes the result negative; that is how negative ints round-trip.
		ret <<= 8;
		ret += (pBuf[pIndex + 3] + 256) % 256;
		return ret;
	}

	public static byte[] getBytes(final long pLong) {
		final byte[] ret = new byte[8];
		long tmp = pLong;
		ret[7] = (byte) tmp;
		tmp >>= 8;
		ret[6] = (byte) tmp;
		tmp >>= 8;
		ret[5] = (byte) tmp;
		tmp >>= 8;
		ret[4] = (byte) tmp;
		tmp >>= 8;
		ret[3] = (byte) tmp;
		tmp >>= 8;
		ret[2] = (byte) tmp;
		tmp >>= 8;
		ret[1] = (byte) tmp;
		tmp >>= 8;
		ret[0] = (byte) tmp;
		return ret;
	}

	public static long getLong(final byte[] pBuf) {
		return getLong(pBuf, 0);
	}

	public static long getLong(final byte[] pBuf, final int pIndex) {
		long ret = 0;
		ret = (pBuf[pIndex + 0] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 1] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 2] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 3] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 4] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 5] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 6] + 256) % 256;
		ret <<= 8;
		ret += (pBuf[pIndex + 7] + 256) % 256;
		return ret;
	}

	public static void test_int() {
		System.out.print("Testing int... ");
		for (int c = 0; c < 100000; c++) {
			// The product reaches about 4.1e9, but the cast to int saturates at Integer.MAX_VALUE,
			// so only non-negative values are tested.
			final int in = (int) (Math.random() * 64000 * 64000);
			final byte[] buf = getBytes(in);
			final int out = getInt(buf);
			if (in != out) {
				System.err.println("Error in test_int() run " + c + " with in=" + in + " out=" + out);
			}
		}
		System.out.println("Done");
	}

	public static void test_long() {
		System.out.print("Testing long... ");
		for (int c = 0; c < 100000; c++) {
			// The product of the factors is about 1.68e18, below Long.MAX_VALUE, so only
			// non-negative longs are tested.
			final long in = (long) (Math.random() * 64000 * 64000 * 6400 * 64000);
			final byte[] buf = getBytes(in);
			final long out = getLong(buf);
			if (in != out) {
				System.err.println("Error in test_long() run " + c + " with in=" + in + " out=" + out);
			}
		}
		System.out.println("Done");
	}

	public static void main(final String[] args) {
		System.out.println("Start");

		test_int();
		test_long();

		System.out.println("End");

		final byte b[] = new byte[]{-128 , 0};
		// The one-argument getShort returns a short, so this prints -32768.
		System.out.println("dasdas " + getShort(b));


		// Shows short wraparound: up goes 32767, -32768, -32767 while down goes -32767, -32768,
		// 32767.
		short up = 32766;
		short down = (short) -up;
		for (int c = 0; c < 3; c++) {
			up++;
			down--;
			System.out.println("u: " + up + "\tdown: " + down);
		}
	}
}
