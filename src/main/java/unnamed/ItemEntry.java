package unnamed;

/**
 * Item entry.
 */
public class ItemEntry {
    private String title;
    private Bitmap image;
    private int index;

    public ItemEntry(String title, Bitmap image, int index) {
        this.title = title;
        this.image = image;
        this.index = index;
    }

    /**
     * Get title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Get image
     */
    public final Bitmap getImage() {
        return this.image;
    }

    /**
     * Get index
     */
    public final int getIndex() {
        return this.index;
    }

    public ItemEntry() {
    }

    /**
     * XORs the input with the repeating key and encodes the result.
     */
    public static String xorEncode(String input, String key) {
        // Example: an input of length 5 with a key of length 3 uses key chars 0,1,2,0,1. The key
        // must be non-empty, since its length is the modulus.
        StringBuffer sb = new StringBuffer();
        int inputLen = input.length();
        int keyLen = key.length();
        for (int i = 0; i < inputLen; i++) {
            sb.append((char) (input.charAt(i) ^ key.charAt(i % keyLen)));
        }
        String result = sb.toString();
        // getBytes here and new String in decrypt both use the default charset. The round trip
        // holds only when the XORed chars survive that charset.
        byte[] bytes = result.getBytes();
        return Base64.encode(bytes, 0, bytes.length);
    }

    /**
     * Inverse of {@link #xorEncode}: decodes the text and XORs it with the repeating key.
     */
    public static String decrypt(String key, String data) {
        // Mirrors xorEncode, but the key is the first argument here.
        String input = new String(Base64.decode(data));
        StringBuffer sb = new StringBuffer();
        int keyLen = key.length();
        for (int i = 0; i < input.length(); i++) {
            sb.append((char) (input.charAt(i) ^ key.charAt(i % keyLen)));
        }
        return sb.toString();
    }
}
