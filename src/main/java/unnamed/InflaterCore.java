package unnamed;

/**
 * Inflater: decodes a deflate stream handed in piece by piece through setInput. With a zlib wrapper it reads the
 * two-byte header and checks the Adler-32 trailer; without one (gzip) the caller reads what follows the last block.
 */
final class InflaterCore {
    private static final int[] LENGTH_BASE = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31, 35, 43, 51, 59,
            67, 83, 99, 115, 131, 163, 195, 227, 258 };
    private static final int[] LENGTH_EXTRA = { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4,
            5, 5, 5, 5, 0 };
    private static final int[] DIST_BASE = { 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193, 257, 385, 513,
            769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577 };
    private static final int[] DIST_EXTRA = { 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10,
            11, 11, 12, 12, 13, 13 };

    private static final int DECODE_HEADER = 0;
    private static final int DECODE_BLOCKS = 2;
    private static final int DECODE_STORED_LEN1 = 3;
    private static final int DECODE_STORED_LEN2 = 4;
    private static final int DECODE_STORED = 5;
    private static final int DECODE_DYN_HEADER = 6;
    private static final int DECODE_HUFFMAN = 7;
    private static final int DECODE_HUFFMAN_LENBITS = 8;
    private static final int DECODE_HUFFMAN_DIST = 9;
    private static final int DECODE_HUFFMAN_DISTBITS = 10;
    private static final int DECODE_CHKSUM = 11;
    private static final int FINISHED = 12;

    private final boolean noHeader;
    private final InputSource input = new InputSource();
    private final OutputWindow window = new OutputWindow();
    private final Adler32Checksum adler = new Adler32Checksum();
    private InflaterHeader dynHeader;
    private InflaterTree literalTree;
    private InflaterTree distTree;
    private int mode;
    private int readAdler;
    private int neededBits;
    private int repLength;
    private int repDist;
    private int storedLen;
    private boolean lastBlock;

    public InflaterCore(boolean noHeader) {
        this.noHeader = noHeader;
        this.mode = noHeader ? DECODE_BLOCKS : DECODE_HEADER;
    }

    public final boolean finished() {
        return this.mode == FINISHED && this.window.getFilled() == 0;
    }

    public final boolean needsInput() {
        return this.input.needsInput();
    }

    public final void setInput(byte[] buf, int off, int len) {
        this.input.setInput(buf, off, len);
    }

    /** Input left over after the end of the deflate data, from the next byte boundary on. */
    public final int readRemaining(byte[] buf, int off, int len) {
        this.input.skipToByteBoundary();
        return this.input.read(buf, off, len);
    }

    public final int inflate(byte[] buf, int off, int len) {
        int count = 0;
        do {
            if (this.mode != DECODE_CHKSUM) {
                // output is held back while the checksum is read, so that needing input means more output can follow
                int more = this.window.readInto(buf, off, len);
                if (!this.noHeader) {
                    this.adler.update(buf, off, more);
                }
                off += more;
                count += more;
                len -= more;
                if (len == 0) {
                    return count;
                }
            }
        } while (decode() || (this.window.getFilled() > 0 && this.mode != DECODE_CHKSUM));
        return count;
    }

    private boolean decode() {
        switch (this.mode) {
        case DECODE_HEADER: {
            int header = this.input.peekBits(16);
            if (header < 0) {
                return false;
            }
            this.input.dropBits(16);
            header = ((header << 8) | (header >> 8)) & 0xffff;
            if (header % 31 != 0 || (header & 0x0f00) != 0x0800 || (header & 0x0020) != 0) {
                throw new DeflaterException("Bad zlib header");
            }
            this.mode = DECODE_BLOCKS;
            return true;
        }
        case DECODE_CHKSUM:
            while (this.neededBits > 0) {
                int b = this.input.getBits(8);
                if (b < 0) {
                    return false;
                }
                this.readAdler = (this.readAdler << 8) | b;
                this.neededBits -= 8;
            }
            if ((int) this.adler.getValue() != this.readAdler) {
                throw new DeflaterException("Adler checksum mismatch");
            }
            this.mode = FINISHED;
            return false;
        case DECODE_BLOCKS: {
            if (this.lastBlock) {
                if (this.noHeader) {
                    this.mode = FINISHED;
                    return false;
                }
                this.input.skipToByteBoundary();
                this.neededBits = 32;
                this.mode = DECODE_CHKSUM;
                return true;
            }
            int type = this.input.getBits(3);
            if (type < 0) {
                return false;
            }
            this.lastBlock = (type & 1) != 0;
            switch (type >> 1) {
            case 0:
                this.input.skipToByteBoundary();
                this.mode = DECODE_STORED_LEN1;
                break;
            case 1:
                this.literalTree = InflaterTree.STATIC_LITERALS;
                this.distTree = InflaterTree.STATIC_DISTANCES;
                this.mode = DECODE_HUFFMAN;
                break;
            case 2:
                this.dynHeader = new InflaterHeader();
                this.mode = DECODE_DYN_HEADER;
                break;
            default:
                throw new DeflaterException("Unknown block type " + type);
            }
            return true;
        }
        case DECODE_STORED_LEN1:
            if ((this.storedLen = this.input.getBits(16)) < 0) {
                return false;
            }
            this.mode = DECODE_STORED_LEN2;
            // fall through
        case DECODE_STORED_LEN2: {
            int nlen = this.input.getBits(16);
            if (nlen < 0) {
                return false;
            }
            if (nlen != (this.storedLen ^ 0xffff)) {
                throw new DeflaterException("Broken stored block");
            }
            this.mode = DECODE_STORED;
        }
            // fall through
        case DECODE_STORED:
            this.storedLen -= this.window.fillFrom(this.input, this.storedLen);
            if (this.storedLen == 0) {
                this.mode = DECODE_BLOCKS;
                return true;
            }
            return !this.input.needsInput();
        case DECODE_DYN_HEADER:
            if (!this.dynHeader.decode(this.input)) {
                return false;
            }
            this.literalTree = this.dynHeader.buildLiteralTree();
            this.distTree = this.dynHeader.buildDistanceTree();
            this.dynHeader = null;
            this.mode = DECODE_HUFFMAN;
            // fall through
        case DECODE_HUFFMAN:
        case DECODE_HUFFMAN_LENBITS:
        case DECODE_HUFFMAN_DIST:
        case DECODE_HUFFMAN_DISTBITS:
            return decodeHuffman();
        default:
            return false;
        }
    }

    private boolean decodeHuffman() {
        int free = this.window.freeSpace();
        while (free >= 258) {
            int symbol;
            switch (this.mode) {
            case DECODE_HUFFMAN:
                while (((symbol = this.literalTree.getSymbol(this.input)) & ~0xff) == 0) {
                    this.window.writeByte(symbol);
                    if (--free < 258) {
                        return true;
                    }
                }
                if (symbol < 257) {
                    if (symbol < 0) {
                        return false;
                    }
                    // end of block
                    this.literalTree = null;
                    this.distTree = null;
                    this.mode = DECODE_BLOCKS;
                    return true;
                }
                if (symbol - 257 >= LENGTH_BASE.length) {
                    throw new DeflaterException("Bad length code");
                }
                this.repLength = LENGTH_BASE[symbol - 257];
                this.neededBits = LENGTH_EXTRA[symbol - 257];
                // fall through
            case DECODE_HUFFMAN_LENBITS:
                if (this.neededBits > 0) {
                    this.mode = DECODE_HUFFMAN_LENBITS;
                    int i = this.input.getBits(this.neededBits);
                    if (i < 0) {
                        return false;
                    }
                    this.repLength += i;
                }
                this.mode = DECODE_HUFFMAN_DIST;
                // fall through
            case DECODE_HUFFMAN_DIST:
                symbol = this.distTree.getSymbol(this.input);
                if (symbol < 0) {
                    return false;
                }
                if (symbol >= DIST_BASE.length) {
                    throw new DeflaterException("Bad distance code");
                }
                this.repDist = DIST_BASE[symbol];
                this.neededBits = DIST_EXTRA[symbol];
                // fall through
            case DECODE_HUFFMAN_DISTBITS:
                if (this.neededBits > 0) {
                    this.mode = DECODE_HUFFMAN_DISTBITS;
                    int i = this.input.getBits(this.neededBits);
                    if (i < 0) {
                        return false;
                    }
                    this.repDist += i;
                }
                this.window.copyFromHistory(this.repLength, this.repDist);
                free -= this.repLength;
                this.mode = DECODE_HUFFMAN;
                break;
            default:
                throw new DeflaterException();
            }
        }
        return true;
    }
}
