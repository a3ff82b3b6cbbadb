/*
 * Key listener for the second friend list screen. It sets the screen's pending request id to -1 on
 * key release and ignores presses.
 */
package unnamed;

final class ResetListener5 implements KeyListener2 {
    private final FriendListScreen2 screen;
    
    ResetListener5(FriendListScreen2 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void onPress(int keyCode) {
    }
    
    @Override
    public final void onRelease(int keyCode) {
        screen.pendingRequestId = -1;
    }
}
