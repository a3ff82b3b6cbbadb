package unnamed;

/** Closes the "not enough memory" alert shown instead of a download. */
final class NoSpaceListener implements KeyListener2 {
    private final ChatScreen owner;
    private final Message message;

    NoSpaceListener(ChatScreen owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    public final void onPress(int keyCode) {
        ChatManager.getDialogs().dismiss();
    }

    public final void onRelease(int keyCode) {
        ChatManager.getDialogs().dismiss();
    }
}
