package unnamed;

/**
 * Huffman decoding table of the inflater: a 512-entry table for codes up to 9 bits, with sub-tables for longer
 * codes. Each entry holds symbol << 4 | code length; a negative entry points to a sub-table.
 */
final class InflaterTree {
    private static final int MAX_BITLEN = 15;

    static final InflaterTree STATIC_LITERALS;
    static final InflaterTree STATIC_DISTANCES;

    private short[] tree;

    static {
        byte[] codeLengths = new byte[288];
        int i = 0;
        while (i < 144) {
            codeLengths[i++] = 8;
        }
        while (i < 256) {
            codeLengths[i++] = 9;
        }
        while (i < 280) {
            codeLengths[i++] = 7;
        }
        while (i < 288) {
            codeLengths[i++] = 8;
        }
        STATIC_LITERALS = new InflaterTree(codeLengths);
        codeLengths = new byte[32];
        for (i = 0; i < 32; i++) {
            codeLengths[i] = 5;
        }
        STATIC_DISTANCES = new InflaterTree(codeLengths);
    }

    public InflaterTree(byte[] codeLengths) {
        int[] blCount = new int[MAX_BITLEN + 1];
        int[] nextCode = new int[MAX_BITLEN + 1];
        for (int i = 0; i < codeLengths.length; i++) {
            if (codeLengths[i] > 0) {
                blCount[codeLengths[i]]++;
            }
        }
        int max = 0;
        int code = 0;
        int treeSize = 512;
        for (int bits = 1; bits <= MAX_BITLEN; bits++) {
            nextCode[bits] = code;
            if (blCount[bits] > 0) {
                max = bits;
            }
            code += blCount[bits] << (16 - bits);
            if (bits >= 10) {
                // codes longer than 9 bits need a sub-table
                treeSize += ((code & 0x1ff80) - (nextCode[bits] & 0x1ff80)) >> (16 - bits);
            }
        }
        if (code != 65536 && max > 1) {
            throw new DeflaterException("incomplete code lengths");
        }

        // sub-tables from the longest code length down, so that they stay aligned
        this.tree = new short[treeSize];
        int treePtr = 512;
        for (int bits = MAX_BITLEN; bits >= 10; bits--) {
            int subEnd = code & 0x1ff80;
            code -= blCount[bits] << (16 - bits);
            for (int i = code & 0x1ff80; i < subEnd; i += 1 << 7) {
                this.tree[DeflaterHuffman.bitReverse(i)] = (short) ((-treePtr << 4) | bits);
                treePtr += 1 << (bits - 9);
            }
        }

        for (int i = 0; i < codeLengths.length; i++) {
            int bits = codeLengths[i];
            if (bits == 0) {
                continue;
            }
            code = nextCode[bits];
            int revcode = DeflaterHuffman.bitReverse(code);
            if (bits <= 9) {
                do {
                    this.tree[revcode] = (short) ((i << 4) | bits);
                    revcode += 1 << bits;
                } while (revcode < 512);
            } else {
                int subTree = this.tree[revcode & 511];
                int treeLen = 1 << (subTree & 15);
                subTree = -(subTree >> 4);
                do {
                    this.tree[subTree | (revcode >> 9)] = (short) ((i << 4) | bits);
                    revcode += 1 << bits;
                } while (revcode < treeLen);
            }
            nextCode[bits] = code + (1 << (16 - bits));
        }
    }

    /** The next symbol, or -1 when the input holds too few bits. */
    public final int getSymbol(InputSource input) {
        int lookahead = input.peekBits(9);
        int symbol;
        if (lookahead >= 0) {
            if ((symbol = this.tree[lookahead]) >= 0) {
                input.dropBits(symbol & 15);
                return symbol >> 4;
            }
            int subtree = -(symbol >> 4);
            int bitlen = symbol & 15;
            if ((lookahead = input.peekBits(bitlen)) >= 0) {
                symbol = this.tree[subtree | (lookahead >> 9)];
                input.dropBits(symbol & 15);
                return symbol >> 4;
            }
            int bits = input.getAvailableBits();
            lookahead = input.peekBits(bits);
            symbol = this.tree[subtree | (lookahead >> 9)];
            if ((symbol & 15) <= bits) {
                input.dropBits(symbol & 15);
                return symbol >> 4;
            }
            return -1;
        }
        int bits = input.getAvailableBits();
        lookahead = input.peekBits(bits);
        symbol = this.tree[lookahead];
        if (symbol >= 0 && (symbol & 15) <= bits) {
            input.dropBits(symbol & 15);
            return symbol >> 4;
        }
        return -1;
    }
}
