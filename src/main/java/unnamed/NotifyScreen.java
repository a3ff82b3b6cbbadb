package unnamed;

/**
 * Action 20. Only App2's dispatch opens it and no screen pushes action 20, so it holds nothing of
 * its own: showing it opens the notification list (action 27, NotificationPanel) with its bundle.
 */
public final class NotifyScreen extends BaseScreen {
    private final Bundle bundle;

    public NotifyScreen(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public final void show() {
        this.bundle.setAction(27);
        App2.getInstance().openNotificationPanel(this.bundle);
    }
}
