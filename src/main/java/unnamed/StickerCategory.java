package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A sticker pack (category) as the server lists it (packet 171) and as the sticker database stores it.
 * The group is 2 for pictures, 3 for text, 4 for sounds.
 */
public final class StickerCategory {
    public static final int BADGE_FIRST = 1;
    public static final int ICON_RIGHT = 2;
    public static final int BADGE_SECOND = 3;

    private int id;
    private String name;
    private String description;
    private int count;
    private int max;
    private String thumb;
    private String iconUrl;
    private String iconPreview;
    private int price;
    private int status;
    private int group;
    private int version;
    private boolean inGroup = false;
    private boolean updated = false;
    private boolean downloaded = false;

    public StickerCategory(int id, String name, String description, int totalImage, String thumb, String iconUrl,
            String iconPreview, int price, int status, int group, int version) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.count = totalImage;
        this.max = totalImage;
        this.thumb = thumb;
        this.iconUrl = iconUrl;
        this.iconPreview = iconPreview;
        this.price = price;
        this.status = status;
        this.group = group;
        this.version = version;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTitle() {
        return this.description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getThumb() {
        return this.thumb;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getUrl() {
        return this.iconPreview;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getMax() {
        return this.max;
    }

    public final int getType() {
        return this.group;
    }

    public final int getGroupId() {
        return this.group;
    }

    public final int getCategoryId() {
        return this.group;
    }

    public final void setInGroup(boolean inGroup) {
        this.inGroup = inGroup;
    }

    public final void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public final boolean hasUpdates() {
        return this.updated;
    }

    /** Stored packs show the update badge (or none) instead of their group badge. */
    public final boolean isBadged() {
        return this.inGroup;
    }

    public final boolean isDefault() {
        return this.updated;
    }

    public final boolean isDownloaded() {
        return this.downloaded;
    }

    public final byte[] getData() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(this.id);
            dos.writeUTF(this.name);
            dos.writeUTF(this.description);
            dos.writeInt(this.count);
            dos.writeUTF(this.thumb);
            dos.writeUTF(this.iconUrl);
            dos.writeUTF(this.iconPreview);
            dos.writeInt(this.price);
            dos.writeInt(this.status);
            dos.writeInt(this.group);
            dos.writeInt(this.version);
            dos.close();
        } catch (IOException e) {
        }
        return baos.toByteArray();
    }

    /** Reads a stored pack; null when the bytes are missing or cut. */
    public static StickerCategory fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        try {
            StickerCategory category = new StickerCategory(dis.readInt(), dis.readUTF(), dis.readUTF(), dis.readInt(),
                    dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readInt(), dis.readInt(), dis.readInt(), dis.readInt());
            category.downloaded = true;
            return category;
        } catch (IOException e) {
            return null;
        }
    }
}
