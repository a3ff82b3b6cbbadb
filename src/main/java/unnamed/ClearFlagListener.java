package unnamed;

final class ClearFlagListener implements KeyListener2 {
    private final NotificationPanel panel;

    ClearFlagListener(NotificationPanel panel) {
        this.panel = panel;
    }

    public final void onKeyPressed(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
        this.panel.pendingRequestId = -1;
    }
}
