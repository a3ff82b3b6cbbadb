package unnamed;

/** Cancelling the wait dialog drops the answer of the request in progress. */
final class ProgressCancelHandler implements KeyListener2 {
    private final FriendProfileForm form;

    ProgressCancelHandler(FriendProfileForm form) {
        this.form = form;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        FriendProfileForm.setPendingRequestId(this.form, -1);
    }
}
