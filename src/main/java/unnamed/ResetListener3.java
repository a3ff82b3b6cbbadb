package unnamed;

final class ResetListener3 implements KeyListener2 {

    private final FriendListScreen4 searchScreen;

    ResetListener3(FriendListScreen4 searchScreen) {
        this.searchScreen = searchScreen;
    }

    public final void onPress(int keyCode) {
    }

<<<<<<< HEAD
    public final void onRelease(int keyCode) {
        SearchScreen.getList(this.searchScreen).selectedIndex = -1;
=======
    public final void onKeyReleased(int keyCode) {
        FriendListScreen4.getList(this.searchScreen).setSelectedIndex(-1);
>>>>>>> scr-friends
    }
}
