package unnamed;

/** The notice of a message recalled in the open chat: once read, the chat is drawn again if it is still open. */
final class AlertConfirmHandler implements KeyListener2 {
    private final App2 owner;
    private final long peerId;

    AlertConfirmHandler(App2 owner, long chatPeerId, long peerId) {
        this.owner = owner;
        this.peerId = chatPeerId;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        if (AppStore.getChatPeerId() == this.peerId) {
            this.owner.repaintChat();
        }
    }
}
