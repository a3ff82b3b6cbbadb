package unnamed;

/**
 * A user near the phone's cell, as the nearby list shows it.
 */
public class NearbyUser extends BaseEntry {
    private String address = "";
    private String status = "";
    private int gender = 0;
    private int age = 0;
    private long lastSeen = 0L;

    public final void setUserId(long id) {
        this.id = id;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public final String getDisplayName() {
        return this.name;
    }

    /** The place the user was last seen at. */
    public final String getTitle() {
        return this.address;
    }

    /** Gender 0 is male. */
    public final boolean isPrimary() {
        return this.gender == 0;
    }

    /** The age as text, empty when unknown. */
    public final String getNumber() {
        return this.age > 0 ? String.valueOf(this.age) : "";
    }

    public final int getKind() {
        return 0;
    }

    public final String getLabel() {
        return this.address;
    }

    public final boolean isEnabled() {
        return false;
    }

    public final void setEnabled(boolean enabled) {
    }

    public final boolean isSelected() {
        return false;
    }

    /** Lists sort by the time last seen, newest first. */
    public final long getTimestamp() {
        return this.lastSeen;
    }

    /** The gender, which the gender filter compares. */
    public final int getCount() {
        return this.gender;
    }

    public final byte[] getData() {
        return null;
    }
}
