package unnamed;

import java.util.Vector;

/**
 * Listener list of a list model: data changes go to PointListeners,
 * selection changes to SelectionListeners.
 */
final class ChangeNotifier {
    private final Vector listeners = new Vector();

    public final void add(Object listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.addElement(listener);
        }
    }

    public final void remove(Object listener) {
        this.listeners.removeElement(listener);
    }

    public final void fire(int index, int type) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((PointListener) this.listeners.elementAt(i)).onPosition(index, type);
        }
    }

    public final void fireSelection(int previous, int current) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((SelectionListener) this.listeners.elementAt(i)).onSelectionChanged(previous, current);
        }
    }
}
