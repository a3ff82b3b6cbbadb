/*
 * Sets the menu title of the friend list screen when a cell gains or loses focus, always paired
 * with the screen's empty command.
 */
package unnamed;

final class ConfirmListener2 implements FocusListener {
    private final FriendListScreen3 screen;
    
    ConfirmListener2(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void focusGained(Component cell) {
        // A title from the string table is shown only while the item buffer holds at least one
        // entry; otherwise, and on focus loss, the title is blank.
        if(FriendListScreen3.itemBufferOf(screen).size() > 0) {
            screen.getMenu().setTitle(Strings.getString(231), FriendListScreen3.emptyCommandOf(screen));
        } else {
            screen.getMenu().setTitle("", FriendListScreen3.emptyCommandOf(screen));
        }
    }
    
    @Override
    public final void focusLost(Component cell) {
        screen.getMenu().setTitle("", FriendListScreen3.emptyCommandOf(screen));
    }
}
