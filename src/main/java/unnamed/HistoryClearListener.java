package unnamed;

/** Listens to a chat history being cleared: passes the events on to the chat's list model and redraws the list. */
final class HistoryClearListener implements SessionListener {
    private final ChatScreen screen;

    HistoryClearListener(ChatScreen screen) {
        this.screen = screen;
    }

    public final void onEvent(int eventType, long mask, int argCount) {
        ChatScreen.getStickerModel(this.screen).onEvent(eventType, mask, argCount);
        ChatScreen.getChatView(this.screen).reset();
        ChatScreen.getChatView(this.screen).repaint();
    }

    public final void onClose() {
        ChatScreen.getStickerModel(this.screen).onClose();
    }
}
