package unnamed;

/**
 * Key for the device id sent in the socket handshake.
 */
public final class KeyStore {
    private static final String KEY = "zalo.s40.deviceid";

    public static String getKey() {
        return KEY;
    }
}
