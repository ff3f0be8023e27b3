/*
 * Static helpers that allocate zero-filled byte arrays, by default of 204800 bytes.
 */
package jc.lib.container.buffer;

public class JcBuffer {
	public static final int BUFFER_SIZE = 200 * 1024;

	public static byte[] create(int pSize) {
		return new byte[pSize];
	}

	public static byte[] create() {
		return new byte[BUFFER_SIZE];
	}
}
