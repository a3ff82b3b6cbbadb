/*
 * Key listener bound to one code. On press, -201 resets the FriendListScreen2 list, -202 calls
 * actOnSelected with true and -203 calls it with false. Other codes and releases do nothing.
 */
package unnamed;

final class KeyCommandListener implements KeyListener2 {
    private final int code;
    private final FriendListScreen2 screen;

    KeyCommandListener(FriendListScreen2 screen, int code) {
        this.screen = screen;
        this.code = code;
    }

    public final void onPress(int keyCode) {
        if (this.code == -201) {
            FriendListScreen2.resetList(this.screen);
        } else if (this.code == -202) {
            this.screen.actOnSelected(true);
        } else if (this.code == -203) {
            this.screen.actOnSelected(false);
        }
    }

    public final void onRelease(int keyCode) {
    }
}
