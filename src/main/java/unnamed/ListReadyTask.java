package unnamed;

/**
 * Puts the friend-request list back at the row and scroll position the form
 * was left at, once the rows are in.
 */
final class ListReadyTask implements Runnable {
    private final FriendInviteForm form;

    ListReadyTask(FriendInviteForm form) {
        this.form = form;
    }

    public final void run() {
        HighlightListView list = FriendInviteForm.getFriendList(this.form);
        list.setScrollIndex(FriendInviteForm.getScrollIndex(this.form));
        if (list.getItems().size() > FriendInviteForm.getSelectedIndex(this.form)) {
            list.setSelectedIndex(FriendInviteForm.getSelectedIndex(this.form));
        } else {
            list.setSelectedIndex(0);
        }
        FriendInviteForm.resetScrollIndex(this.form, 0);
        FriendInviteForm.resetSelectedIndex(this.form, 0);
    }
}
