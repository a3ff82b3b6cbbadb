package unnamed;

/** Closes the alert of a failed request-page load: the list shows its empty message. */
final class InviteLoadErrorListener implements KeyListener2 {
    private final FriendInviteForm form;

    InviteLoadErrorListener(FriendInviteForm form) {
        this.form = form;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        this.form.showFriends(null);
    }
}
