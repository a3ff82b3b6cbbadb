package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Static text helpers: error-code suffixes, splitting, accent folding, phone numbers, URL encoding.
 */
public final class ErrorText {
    private static final String ACCENTED =
            "àáảãạăằắẳẵặâầấẩẫậèéẻẽẹêềếểễệìíỉĩịòóỏõọôồốổỗộơờớởỡợùúủũụưừứửữựỳýỷỹỵđ"
            + "ÀÁẢÃẠĂẰẮẲẴẶÂẦẤẨẪẬÈÉẺẼẸÊỀẾỂỄỆÌÍỈĨỊÒÓỎÕỌÔỒỐỔỖỘƠỜỚỞỠỢÙÚỦŨỤƯỪỨỬỮỰỲÝỶỸỴĐ";
    private static final String PLAIN =
            "aaaaaaaaaaaaaaaaaeeeeeeeeeeeiiiiiooooooooooooooooouuuuuuuuuuuyyyyyd"
            + "AAAAAAAAAAAAAAAAAEEEEEEEEEEEIIIIIOOOOOOOOOOOOOOOOOUUUUUUUUUUUYYYYYD";
    private static final String HEX = "0123456789ABCDEF";

    /**
     * Suffix naming an error code, appended to an error message.
     */
    public static String describe(int code) {
        return new StringBuffer().append(" (code: ").append(code).append(")").toString();
    }

    public static String getMessage(int code) {
        return describe(code);
    }

    public static String textFor(int code) {
        return describe(code);
    }

    public static String format(int code) {
        return describe(code);
    }

    /**
     * Splits at every occurrence of the separator; empty fields are kept.
     */
    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) != -1) {
            parts.addElement(text.substring(start, index));
            start = index + separator.length();
        }
        parts.addElement(text.substring(start));
        return toArray(parts);
    }

    /**
     * Splits into the words between any of the separator characters; empty words are dropped.
     */
    public static String[] split(String text, char[] separators) {
        Vector parts = new Vector();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || isOneOf(text.charAt(i), separators)) {
                if (i > start) {
                    parts.addElement(text.substring(start, i));
                }
                start = i + 1;
            }
        }
        return toArray(parts);
    }

    private static boolean isOneOf(char c, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c) {
                return true;
            }
        }
        return false;
    }

    private static String[] toArray(Vector parts) {
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static String replace(String text, String target, String replacement) {
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int index;
        while ((index = text.indexOf(target, start)) != -1) {
            sb.append(text.substring(start, index)).append(replacement);
            start = index + target.length();
        }
        return sb.append(text.substring(start)).toString();
    }

    /**
     * Vietnamese letters with diacritics folded to plain ASCII letters.
     */
    public static String removeAccents(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = c < 0xc0 ? -1 : ACCENTED.indexOf(c);
            sb.append(index == -1 ? c : PLAIN.charAt(index));
        }
        return sb.toString();
    }

    /**
     * Key for sorting names alphabetically regardless of accents and case.
     */
    public static String sortKey(String text) {
        return removeAccents(text).toLowerCase();
    }

    /**
     * Text prepared for a plain-text message: accents removed when asked.
     */
    public static String format(String text, boolean plain) {
        return plain ? removeAccents(text) : text;
    }

    /**
     * Line breaks and tabs turned into spaces, surrounding blanks trimmed.
     */
    public static String cleanText(String text) {
        return text.replace('\n', ' ').replace('\r', ' ').replace('\t', ' ').trim();
    }

    /**
     * Index of the first line break, or -1.
     */
    public static int findBreak(String text) {
        int lf = text.indexOf('\n');
        int cr = text.indexOf('\r');
        if (lf == -1 || (cr != -1 && cr < lf)) {
            return cr;
        }
        return lf;
    }

    /**
     * The digits of a phone number as a number (0 when there are none).
     */
    public static long parsePhone(String number) {
        long value = 0L;
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                value = value * 10L + (c - '0');
            }
        }
        return value;
    }

    /**
     * Whether the text is a phone number: digits, optionally after a leading '+'.
     */
    public static boolean isValid(String phone) {
        int start = phone.startsWith("+") ? 1 : 0;
        if (phone.length() <= start) {
            return false;
        }
        for (int i = start; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * URL-encodes the UTF-8 form of the text; a space becomes '+' or "%20".
     */
    public static String encode(String text, boolean spaceAsPlus) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        StringBuffer sb = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '~') {
                sb.append((char) b);
            } else if (b == ' ' && spaceAsPlus) {
                sb.append('+');
            } else {
                sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0x0f));
            }
        }
        return sb.toString();
    }

    /**
     * Login token: hexadecimal MD5 of the phone number followed by the password.
     */
    public static String computeToken(String phone, String password) {
        Base64Encoder md5 = new Base64Encoder(null);
        try {
            md5.update(phone.getBytes("UTF-8"));
            md5.update(password.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            md5 = new Base64Encoder((phone + password).getBytes());
        }
        return Base64Encoder.encode(md5.digest());
    }

    /**
     * Sticker reference stored as a message body: "kind,id,flag".
     */
    public static String encodeMedia(int id, short kind, byte flag) {
        return new StringBuffer().append(kind).append(',').append(id).append(',').append(flag).toString();
    }

    /**
     * Inverse of {@link #encodeMedia}: {kind, id, flag}, or null when the text is not in that form.
     */
    public static int[] decodeMedia(String text) {
        String[] parts = split(text, ",");
        if (parts.length != 3) {
            return null;
        }
        int[] result = new int[3];
        for (int i = 0; i < 3; i++) {
            try {
                result[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return result;
    }

    /**
     * Key of an image fetched by id (packets 173/174): the same text as {@link #encodeMedia}.
     */
    public static String keyOf(int id, short level, byte type) {
        return encodeMedia(id, level, type);
    }

    public static String baseKey(int id, short level, byte type) {
        return encodeMedia(id, level, type);
    }

    /**
     * File of an image fetched by id: the sticker folder, a folder per level, then the id;
     * without an extension given, GIFs (types 2 and 5) end in ".gif" and the rest have none.
     */
    public static String filePath(int id, short level, byte type, String extension) {
        String ext = extension.length() > 0 ? extension : (type == 2 || type == 5 ? ".gif" : "");
        return new StringBuffer().append(AppStore.stickerDir).append(level).append('/').append(id).append(ext).toString();
    }

    public static String photoPath(int id, short level, byte type, String extension) {
        return filePath(id, level, type, extension);
    }

    public static String stickerPath(int id, short level, byte type, String extension) {
        return filePath(id, level, type, extension);
    }

    public static String resolveKey(int id, short level, byte type, String extension) {
        return filePath(id, level, type, extension);
    }

    public static String resolvePath(int id, short level, byte type, String extension) {
        return filePath(id, level, type, extension);
    }

    /** Folder of a sticker set's files. */
    public static String getCategoryPath(short level) {
        return new StringBuffer().append(AppStore.stickerDir).append(level).toString();
    }

    /** A secure web link: shown as a link, never fetched as media. */
    public static boolean isBlockedUrl(String url) {
        return url.startsWith("https://");
    }

    /** A web address written without its scheme: shown as a link. */
    public static boolean isBadUrl(String url) {
        return url.startsWith("www.");
    }
}
