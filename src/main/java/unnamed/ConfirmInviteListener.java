package unnamed;

/** "Send the invitations?" — the left key sends them. */
final class ConfirmInviteListener implements KeyListener2 {
    private final FriendInviteForm form;

    ConfirmInviteListener(FriendInviteForm form) {
        this.form = form;
    }

    public final void onPress(int keyCode) {
        this.form.sendInvitations();
    }

    public final void onRelease(int keyCode) {
    }
}
