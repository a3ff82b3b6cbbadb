package unnamed;

import java.util.Vector;

/**
 * The strangers' list toggle row; while it has focus only the back command is offered.
 */
final class NearbyListRow extends ListRowItem {
    private final FriendListScreen2 screen;

    NearbyListRow(FriendListScreen2 screen, String text) {
        super(text);
        this.screen = screen;
    }

    protected final void focusGained() {
        super.focusGained();
        Vector commands = new Vector();
        commands.addElement(FriendListScreen2.getBackCommand(this.screen));
        commands.addElement(new CommandItem("", -109));
        this.screen.getMenu().setCommands(commands);
    }

    protected final void focusLost() {
        super.focusLost();
        FriendListScreen2.refresh(this.screen);
    }
}
