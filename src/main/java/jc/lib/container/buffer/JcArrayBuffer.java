/*
 * Holds a byte array whose length is fixed at construction, by default JcBuffer.BUFFER_SIZE
 * (204800 bytes).
 */
package jc.lib.container.buffer;

public class JcArrayBuffer {
	public final int mByteSize;

	public final byte mBuffer[];

	public JcArrayBuffer(int pByteSize) {
		mByteSize = pByteSize;
		mBuffer = new byte[mByteSize];
	}

	public JcArrayBuffer() {
		this(JcBuffer.BUFFER_SIZE);
	}
}
