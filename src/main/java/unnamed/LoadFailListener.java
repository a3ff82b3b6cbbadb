package unnamed;

/**
 * Cancel of the wait dialog shown while the privacy setting loads: the reply is no longer awaited.
 */
final class LoadFailListener implements KeyListener2 {
    private final FriendListScreen2 screen;

    LoadFailListener(FriendListScreen2 screen) {
        this.screen = screen;
    }

    public final void onPress(int keyCode) {
        this.screen.pendingRequestId = -1;
    }

    public final void onRelease(int keyCode) {
        this.screen.pendingRequestId = -1;
    }
}
