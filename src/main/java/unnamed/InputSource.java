package unnamed;

/**
 * Input of the inflater: the bytes handed in by setInput, read bit by bit (least significant bit first), and
 * byte-aligned for stored blocks and trailers. The buffer always holds an even number of bytes, so bits are
 * fetched 16 at a time.
 */
final class InputSource {
    private byte[] window;
    private int start;
    private int end;
    private int buffer;
    private int bitCount;

    /** The next n bits (n <= 16) without taking them, or -1 when too few are available. */
    public final int peekBits(int n) {
        if (this.bitCount < n) {
            if (this.start == this.end) {
                return -1;
            }
            this.buffer |= (this.window[this.start++] & 0xff | (this.window[this.start++] & 0xff) << 8) << this.bitCount;
            this.bitCount += 16;
        }
        return this.buffer & ((1 << n) - 1);
    }

    public final void dropBits(int n) {
        this.buffer >>>= n;
        this.bitCount -= n;
    }

    public final int getBits(int n) {
        int bits = peekBits(n);
        if (bits >= 0) {
            dropBits(n);
        }
        return bits;
    }

    public final int getAvailableBits() {
        return this.bitCount;
    }

    public final int available() {
        return this.end - this.start + (this.bitCount >> 3);
    }

    public final void skipToByteBoundary() {
        this.buffer >>= this.bitCount & 7;
        this.bitCount &= ~7;
    }

    public final boolean needsInput() {
        return this.start == this.end;
    }

    /** Copies whole bytes; the bit position must be on a byte boundary. */
    public final int read(byte[] output, int offset, int length) {
        int count = 0;
        while (this.bitCount > 0 && length > 0) {
            output[offset++] = (byte) this.buffer;
            this.buffer >>>= 8;
            this.bitCount -= 8;
            length--;
            count++;
        }
        if (length == 0) {
            return count;
        }
        if (length > this.end - this.start) {
            length = this.end - this.start;
        }
        System.arraycopy(this.window, this.start, output, offset, length);
        this.start += length;
        if (((this.start - this.end) & 1) != 0) {
            this.buffer = this.window[this.start++] & 0xff;
            this.bitCount = 8;
        }
        return count + length;
    }

    public final void setInput(byte[] buf, int off, int len) {
        if ((len & 1) != 0) {
            this.buffer |= (buf[off++] & 0xff) << this.bitCount;
            this.bitCount += 8;
        }
        this.window = buf;
        this.start = off;
        this.end = off + len - (len & 1);
    }
}
