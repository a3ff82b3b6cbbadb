package unnamed;

/** Confirmation of reporting the friend of this chat. */
final class ConfirmBlockListener implements KeyListener2 {
    private final ChatScreen owner;

    ConfirmBlockListener(ChatScreen owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
        new SpamListener(this.owner, AppStore.getCurrentConversationId()).onPress(keyCode);
    }

    public final void onRelease(int keyCode) {
    }
}
