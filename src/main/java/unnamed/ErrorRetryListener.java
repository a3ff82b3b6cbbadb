package unnamed;

/**
 * A request answer failed: without a connection it is sent again when the
 * alert closes, otherwise the answer is dropped.
 */
final class ErrorRetryListener implements KeyListener2 {
    private final FriendInviteForm form;
    private final MediaControl request;
    private final int error;

    ErrorRetryListener(FriendInviteForm form, MediaControl request, int error) {
        this.form = form;
        this.request = request;
        this.error = error;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        if (this.error == -606 || this.error == -607) {
            TaskQueue.getInstance().enqueue(this.request);
            return;
        }
        FriendInviteForm.resetActionRequest(this.form, -1);
        this.form.pendingFriendIndex = -1;
        this.form.selectedFriend = null;
    }
}
