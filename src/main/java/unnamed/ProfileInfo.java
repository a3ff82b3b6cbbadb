package unnamed;

/**
 * A user's profile as contact/getProfile returns it (uid, usr, dpn, ged, sdob, avt, stt, phone,
 * last_action, and for official accounts type/subcribe).
 */
public final class ProfileInfo {
    private long userId;
    private String username = "";
    private String name = "";
    private String gender = "";
    private String birthday = "";
    private String avatarUrl = "";
    private String status = "";
    private String phone = "";
    private long lastAction;
    private boolean contact;
    private boolean following;

    public final void setId(final String id) {
        try {
            this.userId = Long.parseLong(id.trim());
        } catch (NumberFormatException ex) {
            this.userId = 0L;
        }
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setUsername(final String username) {
        this.username = username;
    }

    public final void setDisplayName(final String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setGender(final String gender) {
        this.gender = gender;
    }

    public final void setBirthday(final String birthday) {
        this.birthday = birthday;
    }

    public final void setAvatar(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final String getStatus() { return this.status; }

    public final String getGender() { return this.gender; }

    public final String getBirthday() { return this.birthday; }

    public final long getLastAction() { return this.lastAction; }

    public final void setStatus(final String status) {
        this.status = status;
    }

    public final void setPhone(final String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setLastAction(final long lastAction) {
        this.lastAction = lastAction;
    }

    /** Official account: it is a contact page, followed or not. */
    public final void setRelation(final boolean contact, final boolean following) {
        this.contact = contact;
        this.following = following;
    }

    public final boolean isContact() {
        return this.contact;
    }

    public final boolean isFollowing() {
        return this.following;
    }
}
