package unnamed;

/** Reads the code lengths at the start of a dynamic-Huffman block; resumes where it stopped when input ran out. */
final class InflaterHeader {
    private static final int LNUM = 0;
    private static final int DNUM = 1;
    private static final int BLNUM = 2;
    private static final int BLLENS = 3;
    private static final int LENS = 4;
    private static final int REPS = 5;

    private static final int[] REP_MIN = { 3, 3, 11 };
    private static final int[] REP_BITS = { 2, 3, 7 };
    private static final int[] BL_ORDER = { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };

    private byte[] blLens;
    private byte[] lengths;
    private InflaterTree blTree;
    private int mode;
    private int lnum;
    private int dnum;
    private int blnum;
    private int num;
    private int repSymbol;
    private byte lastLen;
    private int ptr;

    /** True when all code lengths are read, false when more input is needed. */
    public final boolean decode(InputSource input) {
        while (true) {
            switch (this.mode) {
            case LNUM:
                this.lnum = input.getBits(5);
                if (this.lnum < 0) {
                    return false;
                }
                this.lnum += 257;
                this.mode = DNUM;
                // fall through
            case DNUM:
                this.dnum = input.getBits(5);
                if (this.dnum < 0) {
                    return false;
                }
                this.dnum++;
                this.num = this.lnum + this.dnum;
                this.lengths = new byte[this.num];
                this.mode = BLNUM;
                // fall through
            case BLNUM:
                this.blnum = input.getBits(4);
                if (this.blnum < 0) {
                    return false;
                }
                this.blnum += 4;
                this.blLens = new byte[19];
                this.ptr = 0;
                this.mode = BLLENS;
                // fall through
            case BLLENS:
                while (this.ptr < this.blnum) {
                    int len = input.getBits(3);
                    if (len < 0) {
                        return false;
                    }
                    this.blLens[BL_ORDER[this.ptr++]] = (byte) len;
                }
                this.blTree = new InflaterTree(this.blLens);
                this.blLens = null;
                this.ptr = 0;
                this.mode = LENS;
                // fall through
            case LENS: {
                int symbol;
                while (((symbol = this.blTree.getSymbol(input)) & ~15) == 0) {
                    this.lengths[this.ptr++] = this.lastLen = (byte) symbol;
                    if (this.ptr == this.num) {
                        return true;
                    }
                }
                if (symbol < 0) {
                    return false;
                }
                if (symbol >= 17) {
                    this.lastLen = 0;
                } else if (this.ptr == 0) {
                    throw new DeflaterException("repeat without a length");
                }
                this.repSymbol = symbol - 16;
                this.mode = REPS;
            }
                // fall through
            case REPS: {
                int bits = REP_BITS[this.repSymbol];
                int count = input.getBits(bits);
                if (count < 0) {
                    return false;
                }
                count += REP_MIN[this.repSymbol];
                if (this.ptr + count > this.num) {
                    throw new DeflaterException("too many code lengths");
                }
                while (count-- > 0) {
                    this.lengths[this.ptr++] = this.lastLen;
                }
                if (this.ptr == this.num) {
                    return true;
                }
                this.mode = LENS;
                break;
            }
            default:
                throw new DeflaterException();
            }
        }
    }

    public final InflaterTree buildLiteralTree() {
        byte[] lens = new byte[this.lnum];
        System.arraycopy(this.lengths, 0, lens, 0, this.lnum);
        return new InflaterTree(lens);
    }

    public final InflaterTree buildDistanceTree() {
        byte[] lens = new byte[this.dnum];
        System.arraycopy(this.lengths, this.lnum, lens, 0, this.dnum);
        return new InflaterTree(lens);
    }
}
