/*
 * A BaseEntry whose real content is its serialized form. getData writes, with DataOutputStream,
 * the id, the name and the avatar URL that AppStore holds for that id. The menu-related overrides
 * return empty, zero or false values, and setEnabled stores nothing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class FriendInfo extends BaseEntry {
    @Override // BaseEntry
    public final byte[] getData() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeLong(this.id);
            // writeUTF stores a two-byte length before the modified UTF-8 bytes; if an exception
            // occurs, the bytes written up to that point are returned.
            dataOutputStream.writeUTF(this.name);
            dataOutputStream.writeUTF(AppStore.getAvatarUrl(this.id));
        } catch (Exception e) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override // MenuEntry
    public final String getLabel() {
        return "";
    }

    @Override // MenuEntry
    public final int getKind() {
        return 0;
    }

    @Override // BaseEntry
    public final long getTimestamp() {
        return 0;
    }

    @Override // BaseEntry
    public final int getCount() {
        return 0;
    }

    @Override // MenuEntry
    public final boolean isEnabled() {
        return false;
    }

    @Override // MenuEntry
    public final void setEnabled(boolean z) {
    }

    @Override // MenuEntry
    public final boolean isSelected() {
        return false;
    }
}
