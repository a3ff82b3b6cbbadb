package unnamed;

/**
 * Confirmation of no longer following an official account.
 */
final class UnfollowListener implements KeyListener2 {
    private final FriendInviteScreen screen;
    private final ChatMessage account;

    UnfollowListener(FriendInviteScreen screen, ChatMessage account) {
        this.screen = screen;
        this.account = account;
    }

    public final void onPress(int keyCode) {
        FriendInviteScreen.confirmRemoveStatic(this.screen);
        OfflineStore.getInstance().removeItem(this.account);
    }

    public final void onRelease(int keyCode) {
    }
}
