package unnamed;

final class ResetListener3 implements KeyListener2 {

    private final SearchScreen searchScreen;

    ResetListener3(SearchScreen searchScreen) {
        this.searchScreen = searchScreen;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        SearchScreen.getList(this.searchScreen).selectedIndex = -1;
    }
}
