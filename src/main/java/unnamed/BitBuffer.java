/*
 * Byte buffer with a bit accumulator. Byte-level writes append at writePos. Bits collect lowest
 * first in bitBuf and go out as two little-endian bytes each time 16 are held. flushBits writes
 * any partial remainder, and readBytes drains bytes from readPos. The array never grows, so writes
 * past the size given at construction throw ArrayIndexOutOfBoundsException.
 */
package unnamed;

class BitBuffer {
    private byte[] buf;
    /**
     * Holds pending bits lowest first; bitCount says how many of its low bits are valid.
     */
    private int bitBuf;
    int bitCount;
    int readPos;
    int writePos;

    public BitBuffer() {
        this(4096);
    }

    public BitBuffer(int size) {
        this.buf = new byte[size];
    }

    /**
     * Little-endian, low byte first; e.g. 0x1234 writes 0x34 then 0x12.
     */
    public final void writeShort(int value) {
        byte[] bArr = this.buf;
        int i = this.writePos;
        this.writePos = i + 1;
        bArr[i] = (byte) value;
        bArr = this.buf;
        i = this.writePos;
        this.writePos = i + 1;
        bArr[i] = (byte) (value >> 8);
    }

    public final void writeBytes(byte[] src, int offset, int length) {
        System.arraycopy(src, offset, this.buf, this.writePos, length);
        this.writePos += length;
    }

    /**
     * Writes one byte if 1 to 8 bits are pending and two bytes if 9 to 15 are pending. It then
     * clears the accumulator, so the next byte-level write starts on a byte boundary.
     */
    public final void flushBits() {
        if (this.bitCount > 0) {
            byte[] bArr = this.buf;
            int i = this.writePos;
            this.writePos = i + 1;
            bArr[i] = (byte) this.bitBuf;
            if (this.bitCount > 8) {
                bArr = this.buf;
                i = this.writePos;
                this.writePos = i + 1;
                bArr[i] = (byte) (this.bitBuf >>> 8);
            }
        }
        this.bitBuf = 0;
        this.bitCount = 0;
    }

    /**
     * New bits go above the pending ones. Once 16 or more are held, the low 16 go out as two bytes
     * and the rest shift down. E.g. bitCount 14 plus count 5 gives 19, so two bytes are written
     * and 3 bits remain. Bits of value above count are not masked, so callers must pass values
     * that fit in count bits.
     */
    public final void writeBits(int bits, int count) {
        this.bitBuf |= bits << this.bitCount;
        this.bitCount += count;
        if (this.bitCount >= 16) {
            byte[] bArr = this.buf;
            int i = this.writePos;
            this.writePos = i + 1;
            bArr[i] = (byte) this.bitBuf;
            bArr = this.buf;
            i = this.writePos;
            this.writePos = i + 1;
            bArr[i] = (byte) (this.bitBuf >>> 8);
            this.bitBuf >>>= 16;
            this.bitCount -= 16;
        }
    }

    /**
     * High byte first, the reverse order of writeShort.
     */
    public final void writeShortBigEndian(int value) {
        byte[] bArr = this.buf;
        int i = this.writePos;
        this.writePos = i + 1;
        bArr[i] = (byte) (value >> 8);
        bArr = this.buf;
        i = this.writePos;
        this.writePos = i + 1;
        bArr[i] = (byte) value;
    }

    /**
     * Looks only at writePos, so bits still held in the accumulator do not count.
     */
    public final boolean isEmpty() {
        return this.writePos == 0;
    }

    public final int readBytes(byte[] dest, int offset, int length) {
        // move one complete pending byte from the bit buffer into the byte buffer first
        if (this.bitCount >= 8) {
            byte[] bArr = this.buf;
            int i = this.writePos;
            this.writePos = i + 1;
            bArr[i] = (byte) this.bitBuf;
            this.bitBuf >>>= 8;
            this.bitCount -= 8;
        }
        // If more is asked for than is pending, everything left is copied and both positions reset
        // to 0, so the array is reused from the start. E.g. writePos 10, readPos 4 and length 8
        // return 6 and empty the buffer. Asking for exactly the pending count only advances
        // readPos to writePos, with no reset.
        int available = length;
        if (available > this.writePos - this.readPos) {
            available = this.writePos - this.readPos;
            System.arraycopy(this.buf, this.readPos, dest, offset, available);
            this.readPos = 0;
            this.writePos = 0;
        } else {
            System.arraycopy(this.buf, this.readPos, dest, offset, available);
            this.readPos += available;
        }
        return available;
    }
}
