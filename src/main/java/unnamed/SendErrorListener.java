package unnamed;

/** Closes the failure alert of a friend request. */
final class SendErrorListener implements KeyListener2 {
    private final ChatScreen owner;
    private final int errorCode;
    private final MediaControl request;

    SendErrorListener(ChatScreen owner, int errorCode, MediaControl request) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.request = request;
    }

    public final void onPress(int keyCode) {
        ChatManager.getDialogs().dismiss();
    }

    public final void onRelease(int keyCode) {
    }
}
