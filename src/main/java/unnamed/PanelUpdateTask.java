/*
 * Runnable that calls update on a NotificationPanel, so the refresh can be scheduled later.
 */
package unnamed;

final class PanelUpdateTask implements Runnable {
    private final NotificationPanel panel;

    PanelUpdateTask(NotificationPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        this.panel.update();
    }
}
