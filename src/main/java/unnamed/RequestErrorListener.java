package unnamed;

/**
 * After a failed setting change is reported, the toggle row shows the stored value again.
 */
final class RequestErrorListener implements KeyListener2 {
    private final FriendListScreen2 screen;
    private final MediaControl request;

    RequestErrorListener(FriendListScreen2 screen, MediaControl request) {
        this.screen = screen;
        this.request = request;
    }

    public final void onPress(int keyCode) {
        this.screen.applyOption(((SetSettingRequest) this.request).getOption());
    }

    public final void onRelease(int keyCode) {
        this.screen.applyOption(((SetSettingRequest) this.request).getOption());
    }
}
