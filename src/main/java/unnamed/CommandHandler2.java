/*
 * Key listener that runs one fixed command code, set when it is built, against the chat screen.
 * Two codes reject or accept the current chat's item in the offline store, and two others turn
 * room notifications off or on.
 */
package unnamed;

final class CommandHandler2 implements KeyListener2 {

    private final int command;
    private final ChatScreen owner;

    CommandHandler2(ChatScreen screen, int command) {
        this.owner = screen;
        this.command = command;
    }

    public final void onPress(int keyCode) {
        // Any other command code does nothing, and key releases are ignored.
        switch (this.command) {
            case -546:
                OfflineStore.getInstance().rejectItem(owner.currentChat);
                break;
            case -545:
                OfflineStore.getInstance().acceptItem(owner.currentChat);
                return;
            case -531:
                ChatScreen.setRoomNotify(false);
                return;
            case -530:
                ChatScreen.setRoomNotify(true);
                break;
        }
    }

    public final void onRelease(int keyCode) {
    }
}
