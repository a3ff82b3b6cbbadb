/*
 * Routes position and selection callbacks to one ItemContext. Positions pass through with their
 * coordinates, while a selection change only triggers a refresh and drops its coordinates.
 */
package unnamed;

final class ForwardingListener implements PointListener, SelectionListener {
    private final ItemContext target;

    private ForwardingListener(ItemContext target, byte unused) {
        this.target = target;
    }

    public final void onPosition(int x, int y) {
        this.target.onPositionChanged(x, y);
    }

    public final void onSelectionChanged(int x, int y) {
        this.target.refresh();
    }

    ForwardingListener(ItemContext target) {
        this(target, (byte) 0);
    }
}
