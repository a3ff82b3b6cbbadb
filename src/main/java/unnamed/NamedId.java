package unnamed;

/** Entry of a choice menu: the label shown and the id handed back. */
public final class NamedId {
    private final String label;
    private final int index;

    public NamedId(String label, int index) {
        this.label = label;
        this.index = index;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getIndex() {
        return this.index;
    }
}
