package unnamed;

/**
 * Base entry.
 */
public abstract class BaseEntry {
    /**
     * New entries start with id 0 and an empty name until the setters run.
     */
    protected long id = 0;
    protected String name = "";

    /**
     * Set id.
     */
    public final void setId(long id) {
        // The accessors are final, so subclasses cannot change how id and name are stored.
        this.id = id;
    }

    /**
     * Get id.
     */
    public final long getId() {
        return this.id;
    }

    /**
     * Set name.
     */
    public final void setName(String name) {
        // There is no null check here, so getName can return null after setName(null).
        this.name = name;
    }

    /**
     * Get name.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Get kind.
     */
    public abstract int getKind();

    /**
     * Get label.
     */
    public abstract String getLabel();

    /**
     * Check enabled.
     */
    public abstract boolean isEnabled();

    /**
     * Set enabled.
     */
    public abstract void setEnabled(boolean enabled);

    /**
     * Check selected.
     */
    public abstract boolean isSelected();

    /**
     * Get timestamp.
     */
    public abstract long getTimestamp();

    /**
     * Get count.
     */
    public abstract int getCount();

    /**
     * Get data.
     */
    public abstract byte[] getData();
}
