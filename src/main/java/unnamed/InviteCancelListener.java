package unnamed;

/** Cancel on the wait dialog of a request answer: its reply is no longer awaited. */
final class InviteCancelListener implements KeyListener2 {
    private final FriendInviteForm form;

    InviteCancelListener(FriendInviteForm form) {
        this.form = form;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        FriendInviteForm.resetActionRequest(this.form, -1);
        this.form.pendingFriendIndex = -1;
        this.form.selectedFriend = null;
    }
}
