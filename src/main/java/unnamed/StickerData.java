/*
 * Value object for one sticker with an owner id, a kind byte, a level byte, a short of flags and a
 * title, plus a binary form for storage. toBytes writes an "SK" marker followed by the fields with
 * DataOutputStream. fromBytes reads them back in the same order and returns null when the marker
 * differs or reading fails. Several getters are second names for the same five fields. Two static
 * helpers test a kind byte and a file extension.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StickerData {
    private int ownerId;
    private byte kind;
    private String title;
    private byte level;
    private short flags;

    public StickerData(int i, byte b, String str, String str2, byte b2, short s) {
        this.ownerId = i;
        this.kind = b;
        this.title = str;
        this.level = b2;
        this.flags = s;
    }

    public final int getOwnerId() {
        return this.ownerId;
    }

    public final byte getKind() {
        return this.kind;
    }

    public final String getTitle() {
        return this.title;
    }

    public final byte getLevel() {
        return this.level;
    }

    public final short getFlags() {
        return this.flags;
    }

    /**
     * getId and getMediaId both return the owner id; in the same way, getType maps to kind,
     * getMediaKind and getPackageId to flags, getVersion to level, and getText to title.
     */
    public final int getId() {
        return getOwnerId();
    }

    public final int getMediaId() {
        return getOwnerId();
    }

    public final byte getType() {
        return getKind();
    }

    public final short getMediaKind() {
        return getFlags();
    }

    public final short getPackageId() {
        return getFlags();
    }

    public final byte getVersion() {
        return getLevel();
    }

    public final String getText() {
        return getTitle();
    }

    /**
     * Gives the same answer as isSpecialKind: true only for kind 4, 5 or 6.
     */
    public static boolean isPlayable(byte b) {
        return isSpecialKind(b);
    }

    public static boolean isSpecialKind(byte b) {
        return b == 5 || b == 4 || b == 6;
    }

    public static boolean isImageExtension(String str) {
        // Matching is exact and case-sensitive and includes the dot, so ".JPG" or "jpg" return
        // false; null returns false because equals is called on the literal.
        if (".jpg".equals(str) || ".png".equals(str)) {
            return true;
        }
        return false;
    }

    public final byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            try {
                // Byte layout in order: the marker as writeUTF (2-byte length, then its bytes), a
                // 4-byte owner id, a 1-byte kind, a 1-byte level, 2-byte flags, then the title as
                // writeUTF. A 3-character ASCII title gives 4+4+1+1+2+5 = 17 bytes.
                dataOutputStream.writeUTF("SK");
                dataOutputStream.writeInt(this.ownerId);
                dataOutputStream.writeByte(this.kind);
                dataOutputStream.writeByte(this.level);
                dataOutputStream.writeShort(this.flags);
                // A null title makes writeUTF throw a NullPointerException, which is not an
                // IOException, so it reaches the outer catch and is rethrown after both streams
                // are closed.
                dataOutputStream.writeUTF(this.title);
                // The array is taken before the streams are closed, and closing a
                // ByteArrayOutputStream leaves its contents readable.
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return byteArray;
            } catch (IOException e3) {
                // On an IOException, such as a title over 65535 encoded bytes, both streams are
                // closed and null is returned.
                e3.printStackTrace();
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                return null;
            }
        } catch (Throwable th) {
            // Any other throwable is rethrown after both streams are closed.
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static StickerData fromBytes(byte[] bArr) {
        // Null or empty input returns null at once.
        if (bArr == null || bArr.length <= 0) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            try {
                // The marker must be read and match before any field; a different marker returns
                // null. Input too short for the fields ends in an EOFException, which the
                // IOException catch below handles.
                if (dataInputStream.readUTF().equals("SK")) {
                    int ownerId = dataInputStream.readInt();
                    byte kind = dataInputStream.readByte();
                    byte level = dataInputStream.readByte();
                    short flags = dataInputStream.readShort();
                    String title = dataInputStream.readUTF();
                    // Fields are read in the same order toBytes wrote them, and the fourth
                    // constructor argument is given an empty string.
                    return new StickerData(ownerId, kind, title, "", level, flags);
                }
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (byteArrayInputStream == null) {
                    return null;
                }
                try {
                    byteArrayInputStream.close();
                    return null;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return null;
                }
            } catch (IOException e3) {
                e3.printStackTrace();
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                return null;
            }
        } finally {
            // The finally block runs on every path, including the return of a decoded object, so
            // each stream is closed at least once.
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
        }
    }
}
