package unnamed;

/** Header of a chat: the name of the friend or room, read when painted. */
final class FriendItem extends BaseItem {
    private final ChatScreen owner;

    FriendItem(ChatScreen owner) {
        this.owner = owner;
    }

    public final void paint(CanvasPainter g) {
        String name = AppStore.getCurrentConversationName();
        if (name != null && !name.equals(getText())) {
            setText(name);
        }
        if (getIcon() != this.owner.headerIcon) {
            setIcon(this.owner.headerIcon);
        }
        super.paint(g);
    }
}
