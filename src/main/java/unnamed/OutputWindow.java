/*
 * A 32768-byte circular buffer for decompressed output. Literal bytes and back-references are
 * written in, and readInto drains the oldest unread bytes. writePos is the next write slot and
 * filled counts bytes written but not yet read; positions wrap with the mask 32767. Any write that
 * would push filled above 32768 throws DeflaterException, so callers must drain before adding
 * more.
 */
package unnamed;

final class OutputWindow {
    private byte[] window;

    private int writePos;

    private int filled;

    public OutputWindow() {
        this.window = new byte[32768];
        this.writePos = 0;
        this.filled = 0;
    }

    public final void writeByte(int value) {
        // Post-increment compares the old count, so the byte that would be the 32769th unread one
        // is refused.
        if (this.filled++ == 32768) {
            throw new DeflaterException("Window full");
        } else {
            this.window[this.writePos++] = (byte) value;
            this.writePos &= 32767;
        }
    }

    public final void copyFromHistory(int length, int distance) {
        if ((this.filled += length) > 32768) {
            throw new DeflaterException("Window full");
        } else {
            // The source is distance bytes behind the write slot, wrapped. For example, writePos
            // 10 with distance 20 gives 32758.
            int copyPos = this.writePos - distance & 32767;
            int border = 32768 - length;
            // fast path when neither range wraps around the end of the buffer
            if (copyPos <= border && this.writePos < border) {
                // When length exceeds distance, the source overlaps bytes this same copy writes,
                // so it must go byte by byte to repeat the pattern. arraycopy would copy only the
                // old bytes.
                if (length <= distance) {
                    System.arraycopy(this.window, copyPos, this.window, this.writePos, length);
                    this.writePos += length;
                } else {
                    while (length-- > 0) {
                        this.window[this.writePos++] = this.window[copyPos++];
                    }
                }
            } else {

                while (length-- > 0) {
                    this.window[this.writePos++] = this.window[copyPos++];
                    this.writePos &= 32767;
                    copyPos &= 32767;
                }
            }

        }
    }

    public final int fillFrom(InputSource input, int length) {
        // Copies no more than the requested length, the free space, or what the input reports as
        // available.
        length = Math.min(Math.min(length, 32768 - this.filled), input.available());
        int tailSpace = 32768 - this.writePos;
        int copied;
        // A copy that runs past the end is split at the buffer's end. The part at index 0 is read
        // only if the tail part was filled completely.
        if (length > tailSpace) {
            if ((copied = input.read(this.window, this.writePos, tailSpace)) == tailSpace) {
                copied += input.read(this.window, 0, length - tailSpace);
            }
        } else {
            copied = input.read(this.window, this.writePos, length);
        }

        this.writePos = this.writePos + copied & 32767;
        this.filled += copied;
        return copied;
    }

    public final int freeSpace() {
        return 32768 - this.filled;
    }

    public final int getFilled() {
        return this.filled;
    }

    public final int readInto(byte[] output, int offset, int length) {
        int start = this.writePos;
        if (length > this.filled) {
            length = this.filled;
        } else {
            // When fewer than filled bytes are requested, start marks the end of the oldest length
            // bytes. For example, writePos 100, filled 50 and length 20 give start 70, which
            // copies from 50 to 70.
            start = this.writePos - this.filled + length & 32767;
        }

        int copied = length;
        int tailLength;
        // If the range wraps, its first tailLength bytes come from the buffer's end and the rest
        // from index 0. For example, start 5 and length 8 copy 3 bytes from 32765, then 5 from 0.
        if ((tailLength = length - start) > 0) {
            System.arraycopy(this.window, 32768 - tailLength, output, offset, tailLength);
            offset += tailLength;
            length = start;
        }

        System.arraycopy(this.window, start - length, output, offset, length);
        this.filled -= copied;
        if (this.filled < 0) {
            throw new DeflaterException();
        } else {
            return copied;
        }
    }
}
