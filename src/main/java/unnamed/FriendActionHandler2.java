package unnamed;

/**
 * Internal KeyListener2 implementation for FriendOptionsScreen.
 */
final class FriendActionHandler2 implements KeyListener2 {
    private final FriendOptionsScreen owner;

    FriendActionHandler2(FriendOptionsScreen owner) {
        this.owner = owner;
    }

    public final void onPress(int action) {
        FriendOptionsScreen.requestFriendsStatic(this.owner);
        DataSyncManager.getInstance().queueRefresh();
        DataSyncManager.getInstance().reload(true);
    }

    public final void onRelease(int action) {
        FriendOptionsScreen owner = this.owner;
        ChatManager.getDialogManager().showConfirm(TextResources.get(52), "Bạn chắc chắn muốn xóa danh sách bạn bè?", "Chắc chắn", "Không", 0, new DeleteFriendsDialog(owner));
    }
}
