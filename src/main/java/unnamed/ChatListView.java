package unnamed;

import java.util.Vector;

/** The message list of a chat. */
final class ChatListView extends HighlightListView {
    private final ChatScreen owner;
    private boolean centered;
    private boolean roomMode;

    ChatListView(ChatScreen owner) {
        this.owner = owner;
    }

    final void setCentered(boolean centered) {
        this.centered = centered;
    }

    final boolean isCentered() {
        return this.centered;
    }

    final void setRoomMode(boolean roomMode) {
        this.roomMode = roomMode;
    }

    final boolean isRoomMode() {
        return this.roomMode;
    }

    /** True while the list is visible on the screen that is shown now. */
    final boolean isShownOnScreen() {
        return isVisible() && this.owner.isVisibleScreen();
    }

    /** The messages shown, oldest first. */
    final Vector getMessages() {
        return ChatStore.getInstance().getConversation(AppStore.getCurrentConversation()).getItems();
    }
}
