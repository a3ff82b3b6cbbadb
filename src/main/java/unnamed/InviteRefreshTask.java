package unnamed;

/** Redraws FriendInviteForm's list when the form comes back on screen. */
final class InviteRefreshTask implements Runnable {
    private final FriendInviteForm form;

    InviteRefreshTask(FriendInviteForm form) {
        this.form = form;
    }

    public final void run() {
        FriendInviteForm.getFriendList(this.form).refresh();
    }
}
