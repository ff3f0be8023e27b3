/*
 * Stores bytes at signed long positions in frames of mSamplesPerFrame bytes, kept in a JcAutoArray
 * by frame index and created zero-filled the first time they are needed. Reads and writes each
 * cache one frame and its position range, so the map is consulted only when a position leaves that
 * range. Multi-byte values are stored big-endian; a value that fits in the cached frame is copied
 * directly, otherwise it goes byte by byte across the frame border. Positional methods leave the
 * cursors alone, while the argument-free ones use and advance mAbsoluteReadPos or
 * mAbsoluteWritePos.
 */
package jc.lib.container.buffer.universal;

public class JcUniversalBuffer {
    public static final int DEFAULT_SIZE = 200 * 1024;

    public static enum EForgetMode {
        FORGET_NOTHING,
        FORGET_AFTER_READ
    }

    private final JcAutoArray<byte[]> mMap = new JcAutoArray<>(0);
    /**
     * Frame length in bytes; it must be positive because getFrameIndex divides by it.
     */
    private final int mSamplesPerFrame;

    private byte[] mReadFrame;
    /**
     * The read range starts empty (min above max), so the first range test fails and a frame is
     * loaded.
     */
    private long   mReadFrameMinPos = Long.MAX_VALUE;
    private long   mReadFrameMaxPos = Long.MIN_VALUE;

    private byte[] mWriteFrame;
    private long   mWriteFrameMinPos = Long.MAX_VALUE;
    private long   mWriteFrameMaxPos = Long.MIN_VALUE;

    /**
     * Cursors for the argument-free methods; they start at 0, and the positional methods never
     * move them.
     */
    private long mAbsoluteReadPos  = 0;
    private long mAbsoluteWritePos = 0;

    private EForgetMode mForgetMode;

    public JcUniversalBuffer(int pSamplesPerFrame) {
        mSamplesPerFrame = pSamplesPerFrame;
        // Both calls load frame 0, so reader and writer start on the same array. Because frames
        // are shared through mMap, a write is seen by any later read of that position.
        setFrameForReading(0);
        setFrameForWriting(0);
    }

    public JcUniversalBuffer() {
        this(DEFAULT_SIZE);
    }

    // <editor-fold defaultstate="collapsed" desc="get - set">
    public final void setForgetMode(EForgetMode pMode) {
        mForgetMode = pMode;
    }

    public final void setAutoIncrementReadPosition(int pReadPosition) {
        // Moves the read cursor; the int argument is widened to long, so cursors set here stay
        // within int range.
        mAbsoluteReadPos = pReadPosition;
    }

    public final void setAutoIncrementWritePosition(int pWritePosition) {
        mAbsoluteWritePos = pWritePosition;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="write">
    public final void writeByte(byte pVal, long pAbsoluteWritePos) {
        setFrameForWriting(pAbsoluteWritePos);

        // setFrameForWriting has just made mWriteFrame cover this position, so the difference lies
        // between 0 and mSamplesPerFrame - 1.
        int arrayPos = (int) (pAbsoluteWritePos - mWriteFrameMinPos);
        mWriteFrame[arrayPos] = pVal;
    }

    public final void writeShort(short pVal, long pAbsoluteWritePos) {
        setFrameForWriting(pAbsoluteWritePos);
        // High byte first, so 0x1234 is stored as 0x12 then 0x34.
        byte b1 = (byte) (pVal >> 8);
        byte b2 = (byte) (pVal);

        int arrayPos = (int) (pAbsoluteWritePos - mWriteFrameMinPos);
        long rest = getBytesLeftInWriteFrame(pAbsoluteWritePos);
        // At the last byte of a frame rest is 1, so the fallback writes the second byte through
        // writeByte, which switches mWriteFrame to the next frame.
        if (rest >= 2) {
            mWriteFrame[arrayPos] = b1;
            mWriteFrame[arrayPos + 1] = b2;
        } else {
            writeByte(b1, pAbsoluteWritePos);
            writeByte(b2, pAbsoluteWritePos + 1);
        }
    }

    public final void writeInt(int pVal, long pAbsoluteWritePos) {
        setFrameForWriting(pAbsoluteWritePos);
        byte b1 = (byte) (pVal >> 24);
        byte b2 = (byte) (pVal >> 16);
        byte b3 = (byte) (pVal >> 8);
        byte b4 = (byte) (pVal);

        int arrayPos = (int) (pAbsoluteWritePos - mWriteFrameMinPos);
        // With only two positions left before mWriteFrameMaxPos, all four bytes go through
        // writeByte instead.
        if (getBytesLeftInWriteFrame(pAbsoluteWritePos) >= 4) {
            mWriteFrame[arrayPos] = b1;
            mWriteFrame[arrayPos + 1] = b2;
            mWriteFrame[arrayPos + 2] = b3;
            mWriteFrame[arrayPos + 3] = b4;
        } else {
            writeByte(b1, pAbsoluteWritePos);
            writeByte(b2, pAbsoluteWritePos + 1);
            writeByte(b3, pAbsoluteWritePos + 2);
            writeByte(b4, pAbsoluteWritePos + 3);
        }
    }

    public final void writeLong(long pVal, long pAbsoluteWritePos) {
        setFrameForWriting(pAbsoluteWritePos);
        byte b1 = (byte) (pVal >> 56);
        byte b2 = (byte) (pVal >> 48);
        byte b3 = (byte) (pVal >> 40);
        byte b4 = (byte) (pVal >> 32);
        byte b5 = (byte) (pVal >> 24);
        byte b6 = (byte) (pVal >> 16);
        byte b7 = (byte) (pVal >> 8);
        byte b8 = (byte) (pVal);

        int arrayPos = (int) (pAbsoluteWritePos - mWriteFrameMinPos);
        if (getBytesLeftInWriteFrame(pAbsoluteWritePos) >= 8) {
            mWriteFrame[arrayPos] = b1;
            mWriteFrame[arrayPos + 1] = b2;
            mWriteFrame[arrayPos + 2] = b3;
            mWriteFrame[arrayPos + 3] = b4;
            mWriteFrame[arrayPos + 4] = b5;
            mWriteFrame[arrayPos + 5] = b6;
            mWriteFrame[arrayPos + 6] = b7;
            mWriteFrame[arrayPos + 7] = b8;
        } else {
            writeByte(b1, pAbsoluteWritePos);
            writeByte(b2, pAbsoluteWritePos + 1);
            writeByte(b3, pAbsoluteWritePos + 2);
            writeByte(b4, pAbsoluteWritePos + 3);
            writeByte(b5, pAbsoluteWritePos + 4);
            writeByte(b6, pAbsoluteWritePos + 5);
            writeByte(b7, pAbsoluteWritePos + 6);
            writeByte(b8, pAbsoluteWritePos + 7);
        }
        // Each call also prints the value and its eight bytes to standard output.
        System.out.println("JcUniversalBuffer.writeLong() " + pVal + " => " + b1 + " " + b2 + " " + b3 + " " + b4 + " " + b5 + " " + b6 + " " + b7 + " " + b8 + " ");
    }

    public final void writeFloat(float pVal, long pAbsoluteWritePos) {
        // Raw bits keep any NaN bit pattern as it is; readFloat turns the same int back into the
        // float.
        int i = Float.floatToRawIntBits(pVal);
        writeInt(i, pAbsoluteWritePos);
    }

    public final void writeDouble(double pVal, long pAbsoluteWritePos) {
        long i = Double.doubleToRawLongBits(pVal);
        writeLong(i, pAbsoluteWritePos);
    }

    public final void writeByte(byte pVal) {
        writeByte(pVal, mAbsoluteWritePos);
        mAbsoluteWritePos++;
    }

    public final void writeShort(short pVal) {
        writeShort(pVal, mAbsoluteWritePos);
        mAbsoluteWritePos += 2;
    }

    public final void writeInt(int pVal) {
        // The cursor moves by the value's width after the write, so writeInt then writeShort from
        // 0 fill positions 0-3 and 4-5.
        writeInt(pVal, mAbsoluteWritePos);
        mAbsoluteWritePos += 4;
    }

    public final void writeLong(long pVal) {
        writeLong(pVal, mAbsoluteWritePos);
        mAbsoluteWritePos += 8;
    }

    public final void writeFloat(float pVal) {
        writeFloat(pVal, mAbsoluteWritePos);
        mAbsoluteWritePos += 4;
    }

    public final void writeDouble(double pVal) {
        writeDouble(pVal, mAbsoluteWritePos);
        mAbsoluteWritePos += 8;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="readers">
    public final byte readByte(long pAbsoluteReadPos) {
        setFrameForReading(pAbsoluteReadPos);
        int arrayPos = (int) (pAbsoluteReadPos - mReadFrameMinPos);
        // Positions never written read as 0, because setFrameForReading creates a zero-filled
        // frame for them, which then stays allocated.
        byte ret = mReadFrame[arrayPos];
        return ret;
    }

    public final short readShort(long pAbsoluteReadPos) {
        setFrameForReading(pAbsoluteReadPos);
        int arrayPos = (int) (pAbsoluteReadPos - mReadFrameMinPos);
        int b1, b2;
        if (getBytesLeftInReadFrame(pAbsoluteReadPos) >= 2) {
            // Masking with 0xFF stops sign extension: byte 0xFF becomes 255, not -1, which would
            // otherwise set every high bit of the combined value.
            b1 = 0xFF & mReadFrame[arrayPos];
            b2 = 0xFF & mReadFrame[arrayPos + 1];
        } else {
            b1 = 0xFF & readByte(pAbsoluteReadPos);
            b2 = 0xFF & readByte(pAbsoluteReadPos + 1);
        }

        // Bytes 0x12 and 0x34 give 0x1234; the cast to short keeps the low 16 bits, so values from
        // 0x8000 up come back negative, as written.
        short ret = (short) ((b1 << 8) | b2);
        return ret;
    }

    public final int readInt(long pAbsoluteReadPos) {
        setFrameForReading(pAbsoluteReadPos);
        int arrayPos = (int) (pAbsoluteReadPos - mReadFrameMinPos);
        int b1, b2, b3, b4;
        if (getBytesLeftInReadFrame(pAbsoluteReadPos) >= 4) {
            b1 = 0xFF & mReadFrame[arrayPos];
            b2 = 0xFF & mReadFrame[arrayPos + 1];
            b3 = 0xFF & mReadFrame[arrayPos + 2];
            b4 = 0xFF & mReadFrame[arrayPos + 3];
        } else {
            b1 = 0xFF & readByte(pAbsoluteReadPos);
            b2 = 0xFF & readByte(pAbsoluteReadPos + 1);
            b3 = 0xFF & readByte(pAbsoluteReadPos + 2);
            b4 = 0xFF & readByte(pAbsoluteReadPos + 3);
        }
        int ret = (b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
        return ret;
    }

    public final long readLong(long pAbsoluteReadPos) {
        setFrameForReading(pAbsoluteReadPos);
        int arrayPos = (int) (pAbsoluteReadPos - mReadFrameMinPos);
        int b1, b2, b3, b4, b5, b6, b7, b8;

        if (getBytesLeftInReadFrame(pAbsoluteReadPos) >= 8) {
            // b1 needs no mask because the shift by 56 below moves all but its low eight bits out
            // of the long.
            b1 = mReadFrame[arrayPos];
            b2 = 0xFF & mReadFrame[arrayPos + 1];
            b3 = 0xFF & mReadFrame[arrayPos + 2];
            b4 = 0xFF & mReadFrame[arrayPos + 3];
            b5 = 0xFF & mReadFrame[arrayPos + 4];
            b6 = 0xFF & mReadFrame[arrayPos + 5];
            b7 = 0xFF & mReadFrame[arrayPos + 6];
            b8 = 0xFF & mReadFrame[arrayPos + 7];
        } else {
            b1 = 0xFF & readByte(pAbsoluteReadPos);
            b2 = 0xFF & readByte(pAbsoluteReadPos + 1);
            b3 = 0xFF & readByte(pAbsoluteReadPos + 2);
            b4 = 0xFF & readByte(pAbsoluteReadPos + 3);
            b5 = 0xFF & readByte(pAbsoluteReadPos + 4);
            b6 = 0xFF & readByte(pAbsoluteReadPos + 5);
            b7 = 0xFF & readByte(pAbsoluteReadPos + 6);
            b8 = 0xFF & readByte(pAbsoluteReadPos + 7);
        }
        long ret = ((long) b1 << 56) | ((long) b2 << 48) | ((long) b3 << 40) | ((long) b4 << 32) | ((long) b5 << 24) | ((long) b6 << 16) | ((long) b7 << 8) | b8;
        System.out.println("JcUniversalBuffer.writeLong() " + ret + " <= " + b1 + " " + b2 + " " + b3 + " " + b4 + " " + b5 + " " + b6 + " " + b7 + " " + b8 + " ");
        return ret;
    }

    public final float readFloat(long pAbsoluteReadPos) {
        return Float.intBitsToFloat(readInt(pAbsoluteReadPos));
    }

    public final double readDouble(long pAbsoluteReadPos) {
        return Double.longBitsToDouble(readLong(pAbsoluteReadPos));
    }

    public final byte readByte() {
        // The read cursor is separate from the write cursor and advances by the width read, here
        // 1, after the value is fetched.
        byte ret = readByte(mAbsoluteReadPos);
        mAbsoluteReadPos++;
        return ret;
    }

    public final short readShort() {
        short ret = readShort(mAbsoluteReadPos);
        mAbsoluteReadPos += 2;
        return ret;
    }

    public final int readInt() {
        int ret = readInt(mAbsoluteReadPos);
        mAbsoluteReadPos += 4;
        return ret;
    }

    public final long readLong() {
        long ret = readLong(mAbsoluteReadPos);
        mAbsoluteReadPos += 8;
        return ret;
    }

    public final float readFloat() {
        float ret = readFloat(mAbsoluteReadPos);
        mAbsoluteReadPos += 4;
        return ret;
    }

    public final double readDouble() {
        double ret = readDouble(mAbsoluteReadPos);
        mAbsoluteReadPos += 8;
        return ret;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="frame">
    private final void setFrameForReading(long pPosition) {
        // A position inside the cached frame needs no map lookup.
        if (mReadFrameMinPos <= pPosition && pPosition <= mReadFrameMaxPos)
            return;

        int frameIndex = getFrameIndex(pPosition);
        mReadFrame = getCreateFrame(frameIndex);
        // The cast to long keeps frameIndex * mSamplesPerFrame from overflowing int; with
        // 204800-byte frames, position 500000 is in frame 2, which covers 409600 to 614399.
        mReadFrameMinPos = (long) frameIndex * mSamplesPerFrame;
        mReadFrameMaxPos = mReadFrameMinPos + mSamplesPerFrame - 1;
    }

    private final void setFrameForWriting(long pPosition) {
        if (mWriteFrameMinPos <= pPosition && pPosition <= mWriteFrameMaxPos)
            return;

        int frameIndex = getFrameIndex(pPosition);
        mWriteFrame = getCreateFrame(frameIndex);
        mWriteFrameMinPos = (long) frameIndex * mSamplesPerFrame;
        mWriteFrameMaxPos = mWriteFrameMinPos + mSamplesPerFrame - 1;
    }

    /**
     * Floor division of the position by the frame length, needed because Java integer division
     * truncates toward zero: with frames of 4, position -1 gives 0/4 - 1 = -1, -4 gives -3/4 - 1 =
     * -1, and -5 gives -4/4 - 1 = -2.
     */
    private final int getFrameIndex(long pPosition) {
        int ret;
        if (pPosition >= 0) {
            ret = (int) (pPosition / mSamplesPerFrame);
        } else {
            ret = (int) ((pPosition + 1) / mSamplesPerFrame - 1);
        }
        return ret;
    }

    private final byte[] getCreateFrame(int pFrameIndex) {
        // mMap.get answers null both for frames never created and for indices outside its array;
        // either way a new zero-filled frame is stored, which may grow mMap.
        byte[] ret = mMap.get(pFrameIndex);
        if (ret != null)
            return ret;

        byte[] frame = new byte[mSamplesPerFrame];
        mMap.set(pFrameIndex, frame);
        return frame;
    }

    private final long getBytesLeftInWriteFrame(long pAbsolutePos) {
        // Counts the position itself, so at mWriteFrameMaxPos one byte is left.
        return (mWriteFrameMaxPos - pAbsolutePos) + 1;
    }

    private final long getBytesLeftInReadFrame(long pAbsolutePos) {
        return (mReadFrameMaxPos - pAbsolutePos) + 1;
    }
    // </editor-fold>
}
