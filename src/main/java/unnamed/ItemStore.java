package unnamed;

import java.util.Vector;

/**
 * List model read by ItemContext: the rows, the change listeners, and the
 * names the screens use for the same calls.
 */
public interface ItemStore {
    Object getItem(int index);

    int size();

    void setItems(Vector items);

    void reload();

    void addFilter(PointListener listener);

    void removeFilter(PointListener listener);

    void addObserver(SelectionListener listener);

    void removeObserver(SelectionListener listener);

    Object get(int index);

    Object getItemAt(int index);

    int getCount();

    int getSize();

    int count();

    void removeAt(int index);

    void removeItemAt(int index);
}
