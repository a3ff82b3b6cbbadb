/*
 * On key press, adds a chat entry as the current user to the current conversation, carrying the
 * MediaTime item's name and the current time converted by MediaTime.toServerSeconds. It then
 * resets the screen's selection.
 */
package unnamed;

final class ItemActionListener2 implements KeyListener2 {
    private final MediaTime item;
    private final GreetingsScreen screen;

    ItemActionListener2(GreetingsScreen greetingsScreen, MediaTime mediaItem) {
        this.screen = greetingsScreen;
        this.item = mediaItem;
    }

    @Override // KeyListener2
    public final void onPress(int i) {
        ChatStore.addEntry(AppStore.fullName, AppStore.userId, AppStore.getCurrentConversationId(), MediaTime.toServerSeconds(System.currentTimeMillis() / 1000), -203, this.item.getName());
        this.screen.resetSelection();
    }

    @Override // KeyListener2
    public final void onRelease(int i) {
    }
}
