/*
 * A list view for the friend list screen. With search on, key -1 on the first row resets the
 * search, and the screen's menu is rebuilt after each layout.
 */
package unnamed;

final class ConnectionStateHandler extends HighlightListView {
    private final FriendListScreen3 screen;
    
    ConnectionStateHandler(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void keyPressed(int keyCode) {
        if(keyCode == -1) {
            // Only key -1 on row 0 with search enabled and a non-empty list is consumed; every
            // other key falls through to the normal handling.
            if(this.getSelectedIndex() == 0 && FriendListScreen3.actionBarOf(screen).isSearchEnabled()) {
                if(this.getItems().size() > 0) {
                    FriendListScreen3.actionBarOf(screen).resetSearch();
                    return;
                }
            }
        }
        super.keyPressed(keyCode);
    }
    
    @Override
    protected final void laidOut() {
        super.laidOut();
        // The menu is rebuilt from the screen's current type and the item list's selected index.
        FriendListScreen3.rebuildMenu(screen, FriendListScreen3.currentTypeOf(screen), FriendListScreen3.itemListOf(screen).getSelectedIndex());
    }
}
