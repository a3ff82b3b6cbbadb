package unnamed;

/** A friend request or answer failed: without a connection it is sent again when the alert closes. */
final class FriendActionHandler implements KeyListener2 {
    private final FriendProfileForm form;
    private final int error;
    private final MediaControl request;

    FriendActionHandler(FriendProfileForm form, int error, MediaControl request) {
        this.form = form;
        this.error = error;
        this.request = request;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        if (this.error == -606) {
            TaskQueue.getInstance().enqueue(this.request);
        } else {
            FriendProfileForm.refreshMenu(this.form);
        }
    }
}
