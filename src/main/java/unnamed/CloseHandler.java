package unnamed;

/** The profile could not be loaded: closing the alert leaves the screen. */
final class CloseHandler implements KeyListener2 {
    private final FriendProfileForm form;

    CloseHandler(FriendProfileForm form) {
        this.form = form;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        FriendProfileForm.setPendingRequestId(this.form, -1);
        ChatManager.getInstance().dispatchRequest();
    }
}
