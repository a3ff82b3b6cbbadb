package unnamed;

/**
 * Internal KeyListener2 implementation for FriendListScreen4.
 */
final class FriendActionHandler2 implements KeyListener2 {
    private final FriendListScreen4 owner;

    FriendActionHandler2(FriendListScreen4 owner) {
        this.owner = owner;
    }

<<<<<<< HEAD
    public final void onPress(int action) {
        FriendOptionsScreen.requestFriendsStatic(this.owner);
=======
    public final void onConfirm(int action) {
        FriendListScreen4.requestFriendsStatic(this.owner);
>>>>>>> scr-friends
        DataSyncManager.getInstance().queueRefresh();
        DataSyncManager.getInstance().refreshIfStale(true);
    }

<<<<<<< HEAD
    public final void onRelease(int action) {
        FriendOptionsScreen owner = this.owner;
        ChatManager.getDialogManager().showConfirm(TextResources.get(52), "Bạn chắc chắn muốn xóa danh sách bạn bè?", "Chắc chắn", "Không", 0, new DeleteFriendsDialog(owner));
=======
    public final void onCancel(int action) {
        FriendListScreen4 owner = this.owner;
        App2.getDialogHost().showAlertWithButtons(Strings.get(52), "Bạn chắc chắn muốn xóa danh sách bạn bè?", "Chắc chắn", "Không", 0, new DeleteFriendsDialog(owner));
>>>>>>> scr-friends
    }
}
