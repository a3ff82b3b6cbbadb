/*
 * Reads a bundled resource, decodes it with ResourceCodec and splits the text on spaces into a
 * header, a tail and four encrypted values. The constructor derives one secret from the header and
 * tail, and each getter decrypts one stored value with it, returning an empty string when
 * decryption throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ServiceConfig {
    private String header;
    private String tail;
    private String keyA;
    private String keyB;
    private String keyC;
    private String secret;
    private String keyD;

    public ServiceConfig(String resourceName) {
        // Six slots are required; if reading or decoding fails, these stay null, and the trims
        // below throw.
        String[] parts = new String[6];
        InputStream stream = Navigation.getInstance().openResource(ServiceConfig.class, resourceName);

        try {
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            parts = ErrorText.split(new String(ResourceCodec.decode(bytes)), " ");
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        // The decoded text must split into at least six space-separated tokens, or these index
        // reads fail.
        header = parts[0].trim();
        tail = parts[1].trim();
        keyA = parts[2].trim();
        keyB = parts[3].trim();
        keyC = parts[4].trim();
        keyD = parts[5].trim();
        // the decryption secret is derived from the header and tail values
        String material = new StringBuffer().append(new StringBuffer().append(header)
                .append(tail).toString().substring(8)).append(header).toString();
        Base64Encoder encoder = new Base64Encoder(material.getBytes());
        // The encoded text loses as many leading characters as the header has, and the header is
        // appended again, so the encoding must be at least as long as the header.
        secret = new StringBuffer().append(Base64Encoder.encode(encoder.getBytes()).substring(header.length()))
                 .append(header).toString();
    }

    public final String getValueA() {
        String value = "";

        try {
            value = ItemEntry.decrypt(secret, keyA);
        } catch (Exception exception) {
        }

        return value;
    }

    public final String getValueB() {
        String value = "";

        try {
            value = ItemEntry.decrypt(secret, keyC);
        } catch (Exception exception) {
        }

        return value;
    }

    public final String getValueC() {
        String value = "";

        try {
            value = ItemEntry.decrypt(secret, keyB);
        } catch (Exception exception) {
        }

        return value;
    }

    public final String getValueD() {
        String value = "";

        try {
            value = ItemEntry.decrypt(secret, keyD);
        } catch (Exception exception) {
        }

        return value;
    }

    public final String getHeader() {
        return header;
    }
}
