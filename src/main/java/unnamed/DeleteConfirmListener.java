package unnamed;

/**
 * Confirmation of deleting the selected conversation.
 */
final class DeleteConfirmListener implements KeyListener2 {
    private final FriendListScreen2 screen;

    DeleteConfirmListener(FriendListScreen2 screen) {
        this.screen = screen;
    }

    public final void onPress(int keyCode) {
        FriendListScreen2.removeSelected(this.screen);
    }

    public final void onRelease(int keyCode) {
    }
}
