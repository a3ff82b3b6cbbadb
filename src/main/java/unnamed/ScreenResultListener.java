package unnamed;

/**
 * The "receive messages from strangers" row was toggled: send the new setting.
 */
final class ScreenResultListener implements ResultListener4 {
    private final FriendListScreen2 screen;

    ScreenResultListener(FriendListScreen2 screen) {
        this.screen = screen;
    }

    public final void onResult(ActionEvent event) {
        this.screen.showFilterDialog();
    }
}
