/*
 * A BaseEntry carrying a nickname, a second long value, an optional badge string, an int state and
 * an avatar URL, with getData writing a binary record of them. The long set by setUserId is what
 * getTimestamp returns. The state set by setState is what getCount returns and what isIdle
 * compares with 0. The MenuEntry overrides return empty, zero or false values, and setEnabled
 * stores nothing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class UserProfile2 extends BaseEntry {
    private String nickname = "";
    private long userId = 0L;
    private String badge = null;
    private int state = 0;
    private String avatarUrl = "";

    public final boolean isIdle() {
        return this.state == 0;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(String str) {
        this.avatarUrl = str;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setUserId(long j) {
        this.userId = j;
    }

    public final long getTimestamp() {
        return this.userId;
    }

    public final void setBadge(int i) {
        // Positive counts become their decimal text, so 7 becomes "7"; zero or a negative count
        // sets the badge to null.
        if (i > 0) {
            this.badge = new StringBuffer().append("").append(i).toString();
        } else {
            this.badge = null;
        }
    }

    public final String getBadge() {
        return this.badge;
    }

    public final void setState(int i) {
        this.state = i;
    }

    public final int getCount() {
        return this.state;
    }

    @Override // BaseEntry
    public final byte[] getData() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // Record order: id, name, the avatar URL AppStore holds for the id rather than the
            // avatarUrl field, nickname, then the long from setUserId. If an exception occurs, the
            // bytes written up to that point are returned.
            dataOutputStream.writeLong(this.id);
            dataOutputStream.writeUTF(this.name);
            dataOutputStream.writeUTF(AppStore.getAvatarUrl(this.id));
            dataOutputStream.writeUTF(this.nickname);
            dataOutputStream.writeLong(this.userId);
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
