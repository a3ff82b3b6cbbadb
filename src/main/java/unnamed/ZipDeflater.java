/*
 * Compresses data into a zlib-style stream: a two-byte header, then deflate blocks that a
 * DeflaterCore writes into the shared pending buffer, then a big-endian Adler trailer. Callers
 * feed bytes with setInput while needsInput is true and call deflate to drain output. They call
 * finish2 once input ends, then keep calling deflate until finished is true. The state field packs
 * flags: 0x10 marks the header as written, 0x04 a pending flush and 0x08 a finish, so each named
 * state is a combination of these bits.
 */
package unnamed;

public final class ZipDeflater {
    private static final int SETDICT_FLAG = 0x01;         // Header carries a preset dictionary checksum
    private static final int FLUSH_FLAG = 0x04;           // Flush requested
    private static final int FINISH_FLAG = 0x08;          // Finish requested
    private static final int BUSY_STATE = 0x10;           // Compressing
    private static final int FLUSHING_STATE = 0x14;       // Flushing all bytes from pending
    private static final int FINISHING_STATE = 0x1c;      // Finishing
    private static final int FINISHED_STATE = 0x1e;       // Finished successfully
    private static final int CLOSED_STATE = 0x7f;         // Closed
    private int state;

    private int level;

    private DeflaterCore engine;

    private LargeBuffer pending;
    private boolean noHeader;
    /**
     * Counts bytes copied out to callers by deflate.
     */
    private int bytesRead;

    public ZipDeflater() {
        this(-1, false);
    }

    /**
     * Level -1 becomes 6, and other values outside 0 to 9 are rejected. State 0 makes the first
     * deflate call write the header.
     */
    private ZipDeflater(int compressionLevel, boolean nowrap) {
        this.pending = new LargeBuffer();
        this.engine = new DeflaterCore(this.pending);
        this.noHeader = false;

        this.engine.setStrategy(0);

        if (compressionLevel == -1) {
            compressionLevel = 6;
        } else if (compressionLevel < 0 || compressionLevel > 9) {
            throw new IllegalArgumentException();
        }

        if (this.level != compressionLevel) {
            this.level = compressionLevel;
            this.engine.setLevel(compressionLevel);
        }

        this.state = this.noHeader ? BUSY_STATE : 0;
        this.bytesRead = 0;
        this.pending.bitCount = 0;
        ((BitBuffer)this.pending).writePos = 0;
        ((BitBuffer)this.pending).readPos = 0;
        this.engine.reset();
    }

    final void requestFlush() {
        this.state |= FLUSH_FLAG;
    }

    public final void finish2() {
        // Finishing also requests a flush, so the last block is forced out.
        this.state |= FLUSH_FLAG | FINISH_FLAG;
    }

    public final boolean finished() {
        // Output still waiting in pending keeps this false after the trailer is written.
        return this.state == FINISHED_STATE && this.pending.isEmpty();
    }

    public final boolean needsInput() {
        return this.engine.inputEmpty();
    }

    public final void setInput(byte[] input, int off, int len) {
        if ((this.state & FINISH_FLAG) != 0) {
            throw new DeflaterException("finish()/end() already called");
        }
        this.engine.setInput(input, off, len);
    }

    public final int deflate(byte[] output, int offset, int length) {
        int origLength = length;
        if (this.state == CLOSED_STATE) {
            throw new DeflaterException("Deflater closed");
        }
        if (this.state < BUSY_STATE) {
            int header = 0x4800;
            int level = (this.level - 1) >> 1;
            if (level < 0 || level > 3) {
                level = 3;
            }
            header |= level << 6;
            if ((this.state & SETDICT_FLAG) != 0) {
                header |= 1 << 5;
            }
            // Rounds the header up to a multiple of 31. Level 6 gives level bits 2 and 0x4880 =
            // 18560; 18560 % 31 is 22, so 9 is added, giving 18569 (0x4889). An exact multiple
            // still gets 31 added.
            header += 31 - header % 31;
            this.pending.writeShortBigEndian(header);
            if ((this.state & SETDICT_FLAG) != 0) {
                int adler = this.engine.getAdler();
                this.engine.resetHeader();
                this.pending.writeShortBigEndian(adler >> 16);
                this.pending.writeShortBigEndian(adler & 0xFFFF);
            }
            this.state = BUSY_STATE | this.state & (FLUSH_FLAG | FINISH_FLAG);
        }
        while (true) {
            int count;
            offset += count = this.pending.readBytes(output, offset, length);
            this.bytesRead += count;
            // The loop stops when the caller's buffer is full or the trailer has been queued and
            // drained.
            if ((length -= count) == 0 || this.state == FINISHED_STATE) break;
            boolean more = this.engine.deflate((this.state & FLUSH_FLAG) != 0, (this.state & FINISH_FLAG) != 0);
            if (more) continue;
            // With no flush or finish requested, the call returns once the engine stops, with
            // whatever was copied.
            if (this.state == BUSY_STATE) {
                return origLength - length;
            }
            if (this.state == FLUSHING_STATE) {
                if (this.level != 0) {
                    // Pads with 10-bit writes of 2 until at least a byte beyond the current
                    // partial byte is covered. With bitCount 3, neededbits is 8 + 5 = 13, so two
                    // writes are made.
                    int neededbits = 8 + (-this.pending.bitCount & 7);
                    while (neededbits > 0) {
                        this.pending.writeBits(2, 10);
                        neededbits -= 10;
                    }
                }
                // Clearing the flush flag means each requestFlush causes only one flush.
                this.state = BUSY_STATE;
                continue;
            }
            if (this.state != FINISHING_STATE) continue;
            // Aligns to a byte, then appends the Adler checksum high half first. The loop then
            // drains it, since the state is now finished.
            this.pending.flushBits();
            if (!this.noHeader) {
                int adler = this.engine.getAdler();
                this.pending.writeShortBigEndian(adler >> 16);
                this.pending.writeShortBigEndian(adler & 0xFFFF);
            }
            this.state = FINISHED_STATE;
        }
        return origLength - length;
    }
}
