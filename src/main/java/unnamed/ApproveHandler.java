package unnamed;

/** A friend request was answered: it leaves the cached requests; after an accept the profile stays with the friend's menu, after a decline it closes. */
final class ApproveHandler implements KeyListener2 {
    private final FriendProfileForm form;
    private final boolean accepted;

    ApproveHandler(FriendProfileForm form, boolean accepted) {
        this.form = form;
        this.accepted = accepted;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        if (ResponseCache.getInstance().getMessages() != null) {
            ResponseCache.getInstance().getMessages().removeElement(FriendProfileForm.getFriend(this.form));
        }
        if (this.accepted) {
            FriendProfileForm.refreshMenu(this.form);
        } else {
            ChatManager.getInstance().dispatchRequest();
        }
    }
}
