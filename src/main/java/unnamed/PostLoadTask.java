/*
 * Resets the owning chat screen after a load. It clears the toolbar if one exists, pauses the
 * active room, then resets, shows and redraws the chat view, and finally reports selection 0, 0.
 */
package unnamed;

final class PostLoadTask implements Runnable {

    private final ActionRunner owner;

    PostLoadTask(ActionRunner owner) {
        this.owner = owner;
    }

    public final void run() {
        if (ChatScreen.getToolbar(ActionRunner.ownerOf(owner)) != null) {
            ChatScreen.getToolbar(ActionRunner.ownerOf(owner)).reset();
        }
        ChatScreen.pauseActiveRoom();
        ChatScreen.getChatView(ActionRunner.ownerOf(owner)).reset();
        ChatScreen.getChatView(ActionRunner.ownerOf(owner)).setVisible(true);
        ChatScreen.getChatView(ActionRunner.ownerOf(owner)).update();
        ActionRunner.ownerOf(owner).onSelectionChanged(0, 0);
    }
}
