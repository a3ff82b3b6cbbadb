package unnamed;

/**
 * Cancel of the wait dialog while a recommendation is sent: its reply is no longer awaited.
 */
final class InviteProgressListener implements KeyListener2 {
    private final FriendInviteScreen screen;

    InviteProgressListener(FriendInviteScreen screen) {
        this.screen = screen;
    }

    public final void onPress(int keyCode) {
        this.screen.pendingRequestId = -1;
    }

    public final void onRelease(int keyCode) {
        this.screen.pendingRequestId = -1;
    }
}
