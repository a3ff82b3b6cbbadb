package unnamed;

/**
 * Closes the "request accepted/declined" notice: the answered request leaves
 * the list and the cached page; an accepted one brings the friend list up to date.
 */
final class InviteResultListener implements KeyListener2 {
    private final FriendInviteForm form;
    private final boolean accepted;

    InviteResultListener(FriendInviteForm form, boolean accepted) {
        this.form = form;
        this.accepted = accepted;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        HighlightListView list = FriendInviteForm.getFriendList(this.form);
        int index = this.form.pendingFriendIndex;
        if (index >= 0 && index < list.getItems().size() && list.getItems().getItem(index) == this.form.selectedFriend) {
            list.getItems().removeAt(index);
        }
        if (ResponseCache.getInstance().getMessages() != null) {
            ResponseCache.getInstance().getMessages().removeElement(this.form.selectedFriend);
        }
        if (list.getItems().size() == 0) {
            list.showEmpty(Strings.get(386), Assets.getIcon("11"));
        }
        list.refresh();
        this.form.pendingFriendIndex = -1;
        this.form.selectedFriend = null;
        if (this.accepted) {
            DataSyncManager.getInstance().queueRefresh();
        }
    }
}
