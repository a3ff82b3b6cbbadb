package unnamed;

/**
 * Decodes the bundled text resources (smileys table, service configuration), which are stored as Base64.
 */
public final class ResourceCodec {
    public static byte[] decode(byte[] data) {
        return Base64.decode(new String(data));
    }
}
