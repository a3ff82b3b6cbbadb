package unnamed;

/**
 * LZ77 part of the deflate compressor: a 4 KB sliding window with hash chains, lazy matching, and stored blocks at
 * level 0. Literals and matches go to the DeflaterHuffman, which writes the blocks into the pending buffer.
 */
final class DeflaterCore {
    private static final int WSIZE = 1 << 12;
    private static final int WMASK = WSIZE - 1;
    private static final int MIN_MATCH = 3;
    private static final int MAX_MATCH = 258;
    private static final int MIN_LOOKAHEAD = MAX_MATCH + MIN_MATCH + 1;
    private static final int MAX_DIST = WSIZE - MIN_LOOKAHEAD;
    private static final int HASH_BITS = 12;
    private static final int HASH_SIZE = 1 << HASH_BITS;
    private static final int HASH_MASK = HASH_SIZE - 1;
    private static final int HASH_SHIFT = (HASH_BITS + MIN_MATCH - 1) / MIN_MATCH;
    private static final int MAX_BLOCK_SIZE = 8192 - 5;
    private static final int TOO_FAR = 4096;
    private static final int FILTERED = 1;
    private static final int HUFFMAN_ONLY = 2;

    private static final int[] GOOD_LENGTH = { 0, 4, 4, 4, 4, 8, 8, 8, 32, 32 };
    private static final int[] MAX_LAZY = { 0, 4, 5, 6, 4, 16, 16, 32, 128, 258 };
    private static final int[] NICE_LENGTH = { 0, 8, 16, 32, 16, 32, 128, 128, 258, 258 };
    private static final int[] MAX_CHAIN = { 0, 4, 8, 32, 16, 32, 128, 256, 1024, 4096 };

    private final DeflaterHuffman huffman;
    private final Adler32Checksum adler = new Adler32Checksum();
    private final byte[] window = new byte[2 * WSIZE];
    private final short[] head = new short[HASH_SIZE];
    private final short[] prev = new short[WSIZE];

    private int insH;
    private int matchStart;
    private int matchLen;
    private boolean prevAvailable;
    private int blockStart;
    private int strstart;
    private int lookahead;

    private byte[] inputBuf;
    private int inputOff;
    private int inputEnd;

    private int strategy;
    private boolean stored;
    private int goodLength;
    private int maxLazy;
    private int niceLength;
    private int maxChain;

    public DeflaterCore(LargeBuffer pending) {
        this.huffman = new DeflaterHuffman(pending);
        this.blockStart = this.strstart = 1;
    }

    public final void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public final void setLevel(int level) {
        this.goodLength = GOOD_LENGTH[level];
        this.maxLazy = MAX_LAZY[level];
        this.niceLength = NICE_LENGTH[level];
        this.maxChain = MAX_CHAIN[level];
        this.stored = level == 0;
    }

    public final void reset() {
        this.huffman.reset();
        this.adler.reset();
        this.blockStart = this.strstart = 1;
        this.lookahead = 0;
        this.prevAvailable = false;
        this.matchLen = MIN_MATCH - 1;
        for (int i = 0; i < HASH_SIZE; i++) {
            this.head[i] = 0;
        }
        for (int i = 0; i < WSIZE; i++) {
            this.prev[i] = 0;
        }
    }

    public final void resetHeader() {
        this.adler.reset();
    }

    public final int getAdler() {
        return (int) this.adler.getValue();
    }

    public final boolean inputEmpty() {
        return this.inputOff == this.inputEnd;
    }

    public final void setInput(byte[] buf, int off, int len) {
        if (this.inputOff < this.inputEnd) {
            throw new DeflaterException("Old input was not completely processed");
        }
        this.inputBuf = buf;
        this.inputOff = off;
        this.inputEnd = off + len;
    }

    /** Runs until the pending buffer holds output or no progress is possible; false when more input is needed. */
    public final boolean deflate(boolean flush, boolean finish) {
        boolean progress;
        do {
            fillWindow();
            boolean canFlush = flush && this.inputOff == this.inputEnd;
            progress = this.stored ? deflateStored(canFlush, finish) : deflateSlow(canFlush, finish);
        } while (this.huffman.output.isEmpty() && progress);
        return progress;
    }

    private void updateHash() {
        this.insH = (this.window[this.strstart] << HASH_SHIFT) ^ this.window[this.strstart + 1];
    }

    private int insertString() {
        int hash = ((this.insH << HASH_SHIFT) ^ this.window[this.strstart + MIN_MATCH - 1]) & HASH_MASK;
        short match = this.head[hash];
        this.prev[this.strstart & WMASK] = match;
        this.head[hash] = (short) this.strstart;
        this.insH = hash;
        return match & 0xffff;
    }

    private void slideWindow() {
        System.arraycopy(this.window, WSIZE, this.window, 0, WSIZE);
        this.matchStart -= WSIZE;
        this.strstart -= WSIZE;
        this.blockStart -= WSIZE;
        for (int i = 0; i < HASH_SIZE; i++) {
            int m = this.head[i] & 0xffff;
            this.head[i] = m >= WSIZE ? (short) (m - WSIZE) : 0;
        }
        for (int i = 0; i < WSIZE; i++) {
            int m = this.prev[i] & 0xffff;
            this.prev[i] = m >= WSIZE ? (short) (m - WSIZE) : 0;
        }
    }

    private void fillWindow() {
        if (this.strstart >= WSIZE + MAX_DIST) {
            slideWindow();
        }
        while (this.lookahead < MIN_LOOKAHEAD && this.inputOff < this.inputEnd) {
            int more = 2 * WSIZE - this.lookahead - this.strstart;
            if (more > this.inputEnd - this.inputOff) {
                more = this.inputEnd - this.inputOff;
            }
            System.arraycopy(this.inputBuf, this.inputOff, this.window, this.strstart + this.lookahead, more);
            this.adler.update(this.inputBuf, this.inputOff, more);
            this.inputOff += more;
            this.lookahead += more;
        }
        if (this.lookahead >= MIN_MATCH) {
            updateHash();
        }
    }

    private boolean findLongestMatch(int curMatch) {
        int chainLength = this.maxChain;
        int nice = this.niceLength;
        int scan = this.strstart;
        int bestEnd = this.strstart + this.matchLen;
        int bestLen = Math.max(this.matchLen, MIN_MATCH - 1);
        int limit = Math.max(this.strstart - MAX_DIST, 0);
        int strend = this.strstart + MAX_MATCH - 1;
        byte scanEnd1 = this.window[bestEnd - 1];
        byte scanEnd = this.window[bestEnd];
        byte[] w = this.window;

        if (bestLen >= this.goodLength) {
            chainLength >>= 2;
        }
        if (nice > this.lookahead) {
            nice = this.lookahead;
        }
        do {
            if (w[curMatch + bestLen] != scanEnd || w[curMatch + bestLen - 1] != scanEnd1
                    || w[curMatch] != w[scan] || w[curMatch + 1] != w[scan + 1]) {
                continue;
            }
            // the third byte is equal whenever the hash and the first two are
            int match = curMatch + 2;
            scan += 2;
            while (w[++scan] == w[++match] && w[++scan] == w[++match] && w[++scan] == w[++match]
                    && w[++scan] == w[++match] && w[++scan] == w[++match] && w[++scan] == w[++match]
                    && w[++scan] == w[++match] && w[++scan] == w[++match] && scan < strend) {
            }
            if (scan > bestEnd) {
                this.matchStart = curMatch;
                bestEnd = scan;
                bestLen = scan - this.strstart;
                if (bestLen >= nice) {
                    break;
                }
                scanEnd1 = w[bestEnd - 1];
                scanEnd = w[bestEnd];
            }
            scan = this.strstart;
        } while ((curMatch = this.prev[curMatch & WMASK] & 0xffff) > limit && --chainLength != 0);

        this.matchLen = Math.min(bestLen, this.lookahead);
        return this.matchLen >= MIN_MATCH;
    }

    private boolean deflateStored(boolean flush, boolean finish) {
        if (!flush && this.lookahead == 0) {
            return false;
        }
        this.strstart += this.lookahead;
        this.lookahead = 0;
        int storedLen = this.strstart - this.blockStart;
        if (storedLen >= MAX_BLOCK_SIZE || (this.blockStart < WSIZE && storedLen >= MAX_DIST) || flush) {
            boolean lastBlock = finish;
            if (storedLen > MAX_BLOCK_SIZE) {
                storedLen = MAX_BLOCK_SIZE;
                lastBlock = false;
            }
            this.huffman.writeStoredBlock(this.window, this.blockStart, storedLen, lastBlock);
            this.blockStart += storedLen;
            return !lastBlock;
        }
        return true;
    }

    private boolean deflateSlow(boolean flush, boolean finish) {
        if (this.lookahead < MIN_LOOKAHEAD && !flush) {
            return false;
        }
        while (this.lookahead >= MIN_LOOKAHEAD || flush) {
            if (this.lookahead == 0) {
                if (this.prevAvailable) {
                    this.huffman.addLiteral(this.window[this.strstart - 1] & 0xff);
                }
                this.prevAvailable = false;
                this.huffman.flushBlock(this.window, this.blockStart, this.strstart - this.blockStart, finish);
                this.blockStart = this.strstart;
                return false;
            }
            if (this.strstart >= 2 * WSIZE - MIN_LOOKAHEAD) {
                slideWindow();
            }
            int prevMatch = this.matchStart;
            int prevLen = this.matchLen;
            if (this.lookahead >= MIN_MATCH) {
                int hashHead = insertString();
                if (this.strategy != HUFFMAN_ONLY && hashHead != 0 && this.strstart - hashHead <= MAX_DIST
                        && findLongestMatch(hashHead)) {
                    if (this.matchLen <= 5 && (this.strategy == FILTERED
                            || (this.matchLen == MIN_MATCH && this.strstart - this.matchStart > TOO_FAR))) {
                        this.matchLen = MIN_MATCH - 1;
                    }
                }
            }
            if (prevLen >= MIN_MATCH && this.matchLen <= prevLen) {
                this.huffman.addMatch(this.strstart - 1 - prevMatch, prevLen);
                prevLen -= 2;
                do {
                    this.strstart++;
                    this.lookahead--;
                    if (this.lookahead >= MIN_MATCH) {
                        insertString();
                    }
                } while (--prevLen > 0);
                this.strstart++;
                this.lookahead--;
                this.prevAvailable = false;
                this.matchLen = MIN_MATCH - 1;
            } else {
                if (this.prevAvailable) {
                    this.huffman.addLiteral(this.window[this.strstart - 1] & 0xff);
                }
                this.prevAvailable = true;
                this.strstart++;
                this.lookahead--;
            }
            if (this.huffman.isBufferFull()) {
                int len = this.strstart - this.blockStart;
                if (this.prevAvailable) {
                    len--;
                }
                boolean lastBlock = finish && this.lookahead == 0 && !this.prevAvailable;
                this.huffman.flushBlock(this.window, this.blockStart, len, lastBlock);
                this.blockStart += len;
                return !lastBlock;
            }
        }
        return true;
    }
}
