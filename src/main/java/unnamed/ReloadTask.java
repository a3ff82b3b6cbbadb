/*
 * Runnable that resets the owner's chat screen. It resets the toolbar if there is one, pauses the
 * active room, clears the chat view and marks it loading, scrolls to the last entry, updates the
 * status of the last message and shows the input field. Each step reaches the ChatScreen through
 * ActionRunner.ownerOf.
 */
package unnamed;

final class ReloadTask implements Runnable {
    private final ActionRunner owner;

    ReloadTask(ActionRunner owner) {
        this.owner = owner;
    }

    public final void run() {
        if (ChatScreen.getToolbar(ActionRunner.ownerOf(this.owner)) != null) {
            ChatScreen.getToolbar(ActionRunner.ownerOf(this.owner)).reset();
        }
        ChatScreen.pauseActiveRoom();
        ChatScreen.getChatView(ActionRunner.ownerOf(this.owner)).clear();
        ChatScreen.getChatView(ActionRunner.ownerOf(this.owner)).setLoading(true);
        ActionRunner.ownerOf(this.owner).scrollToLast();
        int idx = ChatScreen.getChatView(ActionRunner.ownerOf(this.owner)).getMessages().size();
        Object lastEntry = ChatScreen.getChatView(ActionRunner.ownerOf(this.owner)).getMessages().elementAt(idx - 1);
        // Only a Message in last place gets its status updated; other element types are skipped.
        if (lastEntry instanceof Message) {
            ChatScreen.updateMessageStatus(ActionRunner.ownerOf(this.owner), (Message) lastEntry);
        }
        ActionRunner.ownerOf(this.owner).showInputField();
    }
}
