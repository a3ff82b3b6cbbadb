/*
 * On key release, refreshes the friend list, dismisses its dialog and sets its pending request to
 * -1, in that order; a key press does nothing.
 */
package unnamed;

final class RetryListener implements KeyListener2 {
    private final FriendListScreen screen;

    RetryListener(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void onPress(int code) {
    }

    public final void onRelease(int code) {
        screen.refreshList();
        FriendListScreen.dismissDialog(screen);
        FriendListScreen.resetPendingRequest(screen, -1);
    }
}
