/*
 * Key listener that ignores presses and, on release, clears the search screen list's selection by
 * setting its index to -1.
 */
package unnamed;

final class ResetListener3 implements KeyListener2 {

    private final FriendListScreen4 searchScreen;

    ResetListener3(FriendListScreen4 searchScreen) {
        this.searchScreen = searchScreen;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        FriendListScreen4.getList(this.searchScreen).setSelectedIndex(-1);
    }
}
