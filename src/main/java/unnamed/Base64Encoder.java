package unnamed;

/**
 * MD5 message digest (RFC 1321) over an {@link Md5State}.
 */
public final class Base64Encoder {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final byte[] PADDING = new byte[64];

    static {
        PADDING[0] = (byte) 0x80;
    }

    private Md5State state = new Md5State();

    public Base64Encoder(byte[] data) {
        if (data != null) {
            update(data);
        }
    }

    public final void update(byte[] data) {
        update(this.state, data, 0, data.length);
    }

    /**
     * Returns the 16-byte digest of everything given so far; more data may follow.
     */
    public final byte[] digest() {
        Md5State fin = new Md5State(this.state);
        long bits = fin.byteCount << 3;
        int index = (int) (fin.byteCount & 0x3f);
        int padLen = index < 56 ? 56 - index : 120 - index;
        update(fin, PADDING, 0, padLen);
        byte[] length = new byte[8];
        for (int i = 0; i < 8; i++) {
            length[i] = (byte) (bits >>> (8 * i));
        }
        update(fin, length, 0, 8);
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = (byte) (fin.state[i >> 2] >>> (8 * (i & 3)));
        }
        return result;
    }

    public final byte[] getBytes() {
        return digest();
    }

    public final byte[] encode() {
        return digest();
    }

    /**
     * Lower-case hexadecimal form of the given bytes.
     */
    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[data[i] & 0x0f];
        }
        return new String(out);
    }

    public static String encodeToString(byte[] data) {
        return encode(data);
    }

    private static void update(Md5State st, byte[] data, int offset, int length) {
        int index = (int) (st.byteCount & 0x3f);
        st.byteCount += length;
        int partLen = 64 - index;
        int i = 0;
        if (length >= partLen) {
            System.arraycopy(data, offset, st.buffer, index, partLen);
            transform(st.state, st.buffer, 0);
            for (i = partLen; i + 63 < length; i += 64) {
                transform(st.state, data, offset + i);
            }
            index = 0;
        }
        System.arraycopy(data, offset + i, st.buffer, index, length - i);
    }

    private static final int[] SHIFT = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};
    private static final int[] SINE = {
            0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee,
            0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
            0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be,
            0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
            0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa,
            0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
            0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed,
            0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
            0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c,
            0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
            0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05,
            0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
            0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039,
            0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
            0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1,
            0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391
    };

    private static void transform(int[] state, byte[] block, int offset) {
        int[] x = new int[16];
        for (int i = 0; i < 16; i++) {
            int p = offset + i * 4;
            x[i] = (block[p] & 0xff) | (block[p + 1] & 0xff) << 8
                    | (block[p + 2] & 0xff) << 16 | (block[p + 3] & 0xff) << 24;
        }
        int a = state[0];
        int b = state[1];
        int c = state[2];
        int d = state[3];
        for (int i = 0; i < 64; i++) {
            int f;
            int g;
            int round = i >> 4;
            if (round == 0) {
                f = (b & c) | (~b & d);
                g = i;
            } else if (round == 1) {
                f = (b & d) | (c & ~d);
                g = (5 * i + 1) & 15;
            } else if (round == 2) {
                f = b ^ c ^ d;
                g = (3 * i + 5) & 15;
            } else {
                f = c ^ (b | ~d);
                g = (7 * i) & 15;
            }
            int s = SHIFT[(round << 2) | (i & 3)];
            int t = a + f + SINE[i] + x[g];
            a = d;
            d = c;
            c = b;
            b = b + (t << s | t >>> (32 - s));
        }
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }
}
