package unnamed;

import java.util.Vector;

/**
 * Vector-backed list model; data changes are told to the lists that show it.
 */
public class FileTask implements ItemStore {
    private Vector items = new Vector();
    private final ChangeNotifier filters = new ChangeNotifier();
    private final ChangeNotifier observers = new ChangeNotifier();

    public final void setItems(Vector items) {
        this.items = items == null ? new Vector() : items;
        this.filters.fire(0, 2);
    }

    public final Vector getItems() {
        return this.items;
    }

    public final Object getItem(int index) {
        return index < 0 || index >= this.items.size() ? null : this.items.elementAt(index);
    }

    public final int size() {
        return this.items.size();
    }

    public final void add(Object item) {
        this.items.addElement(item);
        this.filters.fire(this.items.size() - 1, 1);
    }

    public final void remove(int index) {
        if (index >= 0 && index < this.items.size()) {
            this.items.removeElementAt(index);
            this.filters.fire(index, 0);
        }
    }

    public final void reload() {
        this.filters.fire(0, 2);
    }

    public final void addFilter(PointListener listener) {
        this.filters.add(listener);
    }

    public final void removeFilter(PointListener listener) {
        this.filters.remove(listener);
    }

    public final void addObserver(SelectionListener listener) {
        this.observers.add(listener);
    }

    public final void removeObserver(SelectionListener listener) {
        this.observers.remove(listener);
    }

    public final void setData(Vector items) { setItems(items); }
    public final void addItem(Object item) { add(item); }
    public final Object get(int index) { return getItem(index); }
    public final Object getItemAt(int index) { return getItem(index); }
    public final int getCount() { return size(); }
    public final int getSize() { return size(); }
    public final int count() { return size(); }
    public final void removeAt(int index) { remove(index); }
    public final void removeItemAt(int index) { remove(index); }
}
