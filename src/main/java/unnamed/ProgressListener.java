/*
 * Rebuilds the friend list screen's menu for its current type and the new selected index on each
 * selection change. The previous index is ignored.
 */
package unnamed;

final class ProgressListener implements SelectionListener {
    private final FriendListScreen3 screen;
    
    ProgressListener(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void onSelectionChanged(int previousIndex, int selectedIndex) {
        FriendListScreen3.rebuildMenu(screen, FriendListScreen3.currentTypeOf(screen), selectedIndex);
    }
}
