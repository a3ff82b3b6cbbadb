/*
 * An entry record that adds status text, times, a flag, a category, a level and an enabled flag to
 * the id and name kept by BaseEntry. toBytes writes the fields in a fixed order with
 * DataOutputStream and fromBytes reads them back in the same order, accepting records that end
 * after the category. The avatar URL travels in the record but lives in AppStore. Many alias
 * setters and getters route to the same few fields.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class RecordEntry extends BaseEntry {
    private boolean enabled = true;
    private String name2;
    private long timestamp;
    private long lastAccess;
    private boolean flagged;
    private int category;
    private int level = 0;

    public RecordEntry() {
        this.name2 = "";
        this.lastAccess = 0L;
        this.timestamp = 0L;
        this.flagged = false;
        this.category = 0;
    }
    /**
     * Non-empty text is replaced by what ItemList reports for a single row at
     * LayoutHelper.textWidth in the bold font; null or empty text is stored as is. The time given
     * becomes the value getTimestamp2 returns.
     */
    public final void setStatus(String text, long time) {
        if (text != null && !text.equals("")) {
            final ItemList list;
            text = (list = new ItemList(text,
                LayoutHelper.textWidth, true, 1,
                Assets.boldFont, 16777215)).getText();
        }
        this.timestamp = time;
        this.name2 = text;
    }
    public final String getStatus() {
        return this.name2;
    }
    public final void setLastAccess(long time) {
        this.lastAccess = time;
    }
    public final long getLastAccess() {
        return this.lastAccess;
    }
    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
    public final boolean isFlagged() {
        return this.flagged;
    }
    public final void setCategory(int category) {
        this.category = category;
    }
    public final int getCategory() {
        return this.category;
    }
    /**
     * Field order is id, name, avatar URL, status, last access, flag, category, level, enabled,
     * timestamp, and fromBytes depends on exactly this order.
     */
    public final byte[] toBytes() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeLong(super.id);
            dataOutputStream.writeUTF(super.name);
            // The URL is looked up per id in AppStore; fromBytes writes a non-empty one back into
            // AppStore.avatarUrls.
            dataOutputStream.writeUTF(AppStore.getAvatarUrl(super.id));
            dataOutputStream.writeUTF(this.name2);
            dataOutputStream.writeLong(this.lastAccess);
            dataOutputStream.writeBoolean(this.flagged);
            dataOutputStream.writeInt(this.category);
            dataOutputStream.writeInt(this.level);
            dataOutputStream.writeBoolean(this.enabled);
            dataOutputStream.writeLong(this.timestamp);
        } catch (Exception ex) {}
        return byteArrayOutputStream.toByteArray();
    }
    /**
     * A null array yields a fresh entry with defaults. A failure before the category is read
     * returns null; after it, the entry keeps what was read. Example: a record that ends right
     * after the category throws EOFException on the level, fieldsRead is 1, and the entry comes
     * back with level 0, enabled true and timestamp 0.
     */
    public static BaseEntry fromBytes(final byte[] array) {
        final RecordEntry entry = new RecordEntry();
        int fieldsRead = 0;
        if (array != null) {
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            try {
                entry.setId(dataInputStream.readLong());
                entry.setName(dataInputStream.readUTF());
                final String utf;
                if (!(utf = dataInputStream.readUTF()).equals("")) {
                    AppStore.avatarUrls.put(entry.getId(), utf);
                }
                // setStatus sets the timestamp to 0 here; the stored timestamp read at the end
                // replaces it.
                entry.setStatus(dataInputStream.readUTF(), 0L);
                entry.lastAccess = dataInputStream.readLong();
                entry.flagged = dataInputStream.readBoolean();
                entry.category = dataInputStream.readInt();
                // the fields below are optional in older records
                fieldsRead = 1;
                // A stored level of 2 is loaded as 1.
                if ((entry.level = dataInputStream.readInt()) == 2) {
                    entry.level = 1;
                }
                // Read after the level, so a disabled record always loads with level 0.
                entry.setEnabled2(dataInputStream.readBoolean());
                entry.timestamp = dataInputStream.readLong();
            } catch (Exception ex) {
                if (fieldsRead == 0) {
                    return null;
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                return entry;
            }
        }
        return entry;
    }
    public final boolean isEnabled() {
        return false;
    }
    public final void setEnabled(boolean enabled) {
    }
    public final boolean isSelected() {
        return false;
    }
    public final String getDescription() {
        return "";
    }
    public final long getTimestamp() {
        return 0L;
    }
    public final int getCount() {
        return 0;
    }
    public final int getLevel() {
        return this.level;
    }
    public final void setLevel(int n) {
        this.level = n;
    }
    /**
     * Disabling forces the level to 0, so a level set earlier is lost.
     */
    public final void setEnabled2(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            this.level = 0;
        }
    }
    /**
     * Kind and unread count both read category, and label reads the status text.
     */
    public final byte[] getData() {return toBytes();}
    public final int getKind() {return this.category;}
    public final String getLabel() {return this.name2;}
    public final int getUnreadCount() {return this.category;}
    public final void setCount(int count) {setCategory(count);}
    public final void setUnreadCount(int count) {setCategory(count);}
    public final void setStatus(int level) {setLevel(level);}
    public final String getName2() {return getStatus();}
    public final void setTextWithTime(String text, long time) {setStatus(text, time);}
    public final void setPreview(String text, long time) {setStatus(text, time);}
    public final void setLastMessage(String text, long time) {setStatus(text, time);}
    /**
     * Unlike setTitle(String) below, which sets the name, this overload sets the status text and
     * its time.
     */
    public final void setTitle(String text, int time) {setStatus(text, time);}
    /**
     * These three time setters change lastAccess, not the timestamp returned by getTimestamp2.
     */
    public final void setTimestamp(long time) {setLastAccess(time);}
    public final void setTime(long time) {setLastAccess(time);}
    public final void setDate(long time) {setLastAccess(time);}
    public final void setPeerId(long id) {setId(id);}
    public final void setConversationId(long id) {setId(id);}
    public final void setTitle(String name) {setName(name);}
    public final void setConversationName(String name) {setName(name);}
    /**
     * Returns the time stored by setStatus, setTimestamp2 or the last field of a record.
     */
    public final long getTimestamp2() {
        return this.timestamp;
    }
    public final void setTimestamp2(long timestamp) {
        this.timestamp = timestamp;
    }
}
