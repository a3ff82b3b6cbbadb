/*
 * Holds a Vector of list items, a current index and a per-index integer flag table, and reports
 * changes to two listener sets. Structural changes (replacing, adding, removing, reloading and
 * forwarded session events) go to the filters notifier. Index changes go to the observers notifier
 * as (previous, current) pairs. The flags are cleared whenever the items or the history source are
 * replaced, since they are keyed by position.
 */
package unnamed;

import java.util.Vector;

public final class ItemListModel implements SessionListener, ItemStore {

    private Vector items;
    private ChangeNotifier filters;
    private ChangeNotifier observers;
    private int selectedIndex = 0;
    private ItemHistory history;
    /**
     * Keys are item positions. A get result of Integer.MIN_VALUE is the case in which mark inserts
     * 0, while setFlag and unmark do nothing.
     */
    private IntHashtable flags;

    public ItemListModel() {
        this.filters = new ChangeNotifier();
        this.observers = new ChangeNotifier();
        this.items = new Vector();
        this.flags = new IntHashtable();
        this.flags.clear();
    }

    public final void setItems(Vector items) {
        this.items = items;
        this.flags.clear();
        this.fireEvent(2, 0);
    }

    public final void clear() {
        this.flags.clear();
    }

    /**
     * Detaches any previous history before switching; passing null leaves none attached.
     */
    public final void setHistory(ItemHistory history) {
        if (this.history != null) {
            this.history.detach();
        }

        this.history = history;
        this.flags.clear();
        if (this.history != null) {
            this.history.attach(this);
        }

    }

    public final Object getItem(int index) {
        // Returns null instead of throwing for any index outside 0..size-1.
        return index >= this.items.size() ? null : (index < 0 ? null : this.items.elementAt(index));
    }

    public final int size() {
        return this.items.size();
    }

    public final int capacity() {
        return this.selectedIndex;
    }

    /**
     * Replaces the current index and reports the old and new values to observers; for example,
     * moving from 4 to 2 fires (4, 2).
     */
    public final void removeItem(int index) {
        int previous = this.selectedIndex;
        this.selectedIndex = index;
        this.observers.fireSelection(previous, this.selectedIndex);
    }

    public final void addFilter(PointListener listener) {
        this.filters.add((Object)listener);
    }

    public final void removeFilter(PointListener listener) {
        this.filters.remove((Object)listener);
    }

    public final void addObserver(SelectionListener listener) {
        this.observers.add((Object)listener);
    }

    public final void removeObserver(SelectionListener listener) {
        this.observers.remove((Object)listener);
    }

    public final void add(Object item) {
        this.items.addElement(item);
        // Reports type 1 with the new size rather than the new element's position, so adding to a
        // list of 3 fires index 4.
        this.fireEvent(1, this.items.size());
    }

    /**
     * Out-of-range indices are ignored. After a removal the current index moves to the preceding
     * row, so removing row 3 sets it to 2, while removing row 0 leaves it unchanged. The type 0
     * event carries the removed position.
     */
    public final void select(int index) {
        if (index < this.items.size()) {
            if (index >= 0) {
                this.items.removeElementAt(index);
                if (index != 0) {
                    this.removeItem(index - 1);
                }

                if (this.flags != null && this.flags.containsKey(index)) {
                    this.flags.remove(index);
                }

                this.fireEvent(0, index);
            }
        }
    }

    public final void onEvent(int type, long time, int index) {
        this.fireEvent(type, index);
    }

    /**
     * Re-fires the current index as both the previous and the current value, so observers are
     * notified even though nothing moved.
     */
    public final void onClose() {
        this.observers.fireSelection(this.selectedIndex, this.selectedIndex);
    }

    /**
     * The notifier receives the index first and the type second.
     */
    private void fireEvent(int type, int index) {
        this.filters.fire(index, type);
    }

    public final void setFlag(int index, boolean flag) {
        if (this.flags.get(index) != -2147483648) {
            this.flags.put(index, flag?1:0);
        }
    }

    /**
     * Returns true for an index with no entry; otherwise it returns true only when the stored
     * value is 1.
     */
    public final boolean isFlagged(int index) {
        int value = this.flags.get(index);
        if (value != -2147483648) {
            if (value == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Creates an entry with value 0 only if none exists yet, which setFlag and unmark need before
     * they change anything.
     */
    public final void mark(int index) {
        if (this.flags.get(index) == -2147483648) {
            this.flags.put(index, 0);
        }

    }

    public final void unmark(int index) {
        if (this.flags.get(index) != -2147483648) {
            this.flags.put(index, 1);
        }

    }

    /**
     * Casts the first item to Message, so the items must be Messages; it drops that item only when
     * its state is -1221.
     */
    public final void removeStale() {
        if (!this.items.isEmpty()) {
            Message first = (Message)this.items.elementAt(0);
            if (first.getState() == -1221) {
                this.items.removeElementAt(0);
            }

        }
    }

    public final void reload() { this.flags.clear(); this.fireEvent(2, 0); }
    public final void addItem(Object item) { this.add(item); }
    public final Object get(int index) { return this.getItem(index); }
    public final Object getItemAt(int index) { return this.getItem(index); }
    public final int getCount() { return this.size(); }
    public final int getSize() { return this.size(); }
    public final int count() { return this.size(); }
    public final void removeAt(int index) { this.select(index); }
    public final void removeItemAt(int index) { this.select(index); }
}
