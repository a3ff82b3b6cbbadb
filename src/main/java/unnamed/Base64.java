package unnamed;

/**
 * Base64 (RFC 4648, standard alphabet with '=' padding).
 */
public final class Base64 {
    private static final String ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static String encode(byte[] data, int offset, int length) {
        StringBuffer sb = new StringBuffer((length + 2) / 3 * 4);
        int end = offset + length;
        for (int i = offset; i < end; i += 3) {
            int n = (data[i] & 0xff) << 16;
            if (i + 1 < end) {
                n |= (data[i + 1] & 0xff) << 8;
            }
            if (i + 2 < end) {
                n |= data[i + 2] & 0xff;
            }
            sb.append(ALPHABET.charAt(n >> 18 & 63));
            sb.append(ALPHABET.charAt(n >> 12 & 63));
            sb.append(i + 1 < end ? ALPHABET.charAt(n >> 6 & 63) : '=');
            sb.append(i + 2 < end ? ALPHABET.charAt(n & 63) : '=');
        }
        return sb.toString();
    }

    /**
     * Decodes Base64 text; characters outside the alphabet (line breaks, padding) are skipped.
     */
    public static byte[] decode(String text) {
        byte[] out = new byte[text.length() * 3 / 4];
        int count = 0;
        int bits = 0;
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            int v = ALPHABET.indexOf(text.charAt(i));
            if (v < 0) {
                continue;
            }
            n = n << 6 | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out[count++] = (byte) (n >> bits);
            }
        }
        byte[] result = new byte[count];
        System.arraycopy(out, 0, result, 0, count);
        return result;
    }
}
