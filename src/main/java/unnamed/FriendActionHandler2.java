/*
 * Serves FriendListScreen4 keys without checking the action code: a press reloads friends and
 * queues a DataSyncManager refresh, and a release asks the user to confirm deleting the friend
 * list.
 */
package unnamed;

/**
 * Internal KeyListener2 implementation for FriendListScreen4.
 */
final class FriendActionHandler2 implements KeyListener2 {
    private final FriendListScreen4 owner;

    FriendActionHandler2(FriendListScreen4 owner) {
        this.owner = owner;
    }

    public final void onPress(int action) {
        FriendListScreen4.requestFriendsStatic(this.owner);
        DataSyncManager.getInstance().queueRefresh();
        // Passing true runs the refresh even if the data is not yet stale.
        DataSyncManager.getInstance().refreshIfStale(true);
    }

    public final void onRelease(int action) {
        FriendListScreen4 owner = this.owner;
        // The answer is handled by a DeleteFriendsDialog bound to the same screen.
        App2.getDialogHost().showAlertWithButtons(Strings.get(52), "Bạn chắc chắn muốn xóa danh sách bạn bè?", "Chắc chắn", "Không", 0, new DeleteFriendsDialog(owner));
    }
}
