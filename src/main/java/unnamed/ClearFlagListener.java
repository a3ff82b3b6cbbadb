/*
 * On key release resets the panel's pendingRequestId to -1, the value ItemActionListener compares
 * each request's status against.
 */
package unnamed;

final class ClearFlagListener implements KeyListener2 {
    private final NotificationPanel panel;

    ClearFlagListener(NotificationPanel panel) {
        this.panel = panel;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        this.panel.pendingRequestId = -1;
    }
}
