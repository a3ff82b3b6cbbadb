package unnamed;

/**
 * Big-endian conversions between numbers and bytes.
 */
public final class ByteUtils {
    public static byte[] toBytes(byte value) {
        return new byte[] {value};
    }

    public static byte[] toBytes(short value) {
        return toBytes(value, 2);
    }

    public static byte[] toBytes(int value) {
        return toBytes(value, 4);
    }

    public static byte[] toBytes(long value) {
        return toBytes(value, 8);
    }

    private static byte[] toBytes(long value, int size) {
        byte[] result = new byte[size];
        for (int i = size - 1; i >= 0; i--) {
            result[i] = (byte) value;
            value >>= 8;
        }
        return result;
    }

    public static int bytesToInt(byte[] data) {
        return (int) bytesToLong(data);
    }

    public static long bytesToLong(byte[] data) {
        long value = 0L;
        for (int i = 0; i < data.length; i++) {
            value = value << 8 | (data[i] & 0xff);
        }
        return value;
    }
}
