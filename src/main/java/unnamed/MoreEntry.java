package unnamed;

/**
 * The last row of the nearby list (id -113): selecting it loads the next page.
 */
public final class MoreEntry extends BaseEntry {
    public final int getKind() {
        return 0;
    }

    public final String getLabel() {
        return this.name;
    }

    public final boolean isEnabled() {
        return false;
    }

    public final void setEnabled(boolean enabled) {
    }

    public final boolean isSelected() {
        return false;
    }

    public final long getTimestamp() {
        return 0L;
    }

    public final int getCount() {
        return 0;
    }

    public final byte[] getData() {
        return null;
    }
}
