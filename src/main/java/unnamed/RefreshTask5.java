package unnamed;

/**
 * Restores the selection and page of the friend list in FriendListScreen.
 */
final class RefreshTask5 implements Runnable {
    private final FriendListScreen owner;

    RefreshTask5(FriendListScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        if (FriendListScreen.getSourceType(this.owner) >= 0) {
            FriendListScreen.getFriendList(this.owner).setSelection(FriendListScreen.getSourceType(this.owner));
        } else {
            FriendListScreen.getFriendList(this.owner).setButtons(true);
        }
        if (FriendListScreen.getFriendList(this.owner).getList().size() > FriendListScreen.getSourceId(this.owner)) {
            FriendListScreen.getFriendList(this.owner).setPage(FriendListScreen.getSourceId(this.owner));
        } else {
            FriendListScreen.getFriendList(this.owner).setPage(0);
        }
        FriendListScreen.clearSourceType(this.owner, 0);
        FriendListScreen.clearSourceId(this.owner, 0);
    }
}
