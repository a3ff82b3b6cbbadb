package unnamed;

import java.util.Hashtable;

/**
 * Per-row flags of a list (image still to load, row playing ...): a row never
 * set reads as the default value.
 */
public final class PendingState {
    private final Hashtable flags = new Hashtable();
    private final boolean unset;

    public PendingState(boolean unset) {
        this.unset = unset;
    }

    public final boolean isPending(int index) {
        Object flag = this.flags.get(new Integer(index));
        return flag == null ? this.unset : ((Boolean) flag).booleanValue();
    }

    public final void setPending(int index, boolean pending) {
        this.flags.put(new Integer(index), pending ? Boolean.TRUE : Boolean.FALSE);
    }

    public final void clear() {
        this.flags.clear();
    }

    public final boolean needsLoad(int index) { return isPending(index); }
    public final boolean get(int index) { return isPending(index); }
    public final boolean isSet(int index) { return isPending(index); }
    public final boolean contains(int index) { return isPending(index); }
    public final boolean isFlagSet(int index) { return isPending(index); }
    public final boolean isSelected(int index) { return isPending(index); }
    public final void setLoad(int index, boolean pending) { setPending(index, pending); }
    public final void set(int index, boolean pending) { setPending(index, pending); }
    public final void setFlag(int index, boolean pending) { setPending(index, pending); }
    public final void setSelected(int index, boolean pending) { setPending(index, pending); }
}
