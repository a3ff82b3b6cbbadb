package unnamed;

/** Closes the "invitations sent, N free messages left" notice: the checked contacts are cleared. */
final class CreditsListener implements KeyListener2 {
    private final FriendInviteForm form;

    CreditsListener(FriendInviteForm form) {
        this.form = form;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        FriendInviteForm.getFriendList(this.form).clearCurrent();
        FriendInviteForm.clearContacts(this.form);
    }
}
