package unnamed;

/**
 * FriendInviteScreen's list: up from the first row goes back to the search field.
 */
final class FriendListView extends HighlightListView {
    private final FriendInviteScreen screen;

    FriendListView(FriendInviteScreen screen) {
        this.screen = screen;
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == -1 && this.getSelectedIndex() == 0
                && FriendInviteScreen.getInviteList(this.screen).isSearchEnabled() && this.getItems().size() > 0) {
            FriendInviteScreen.getInviteList(this.screen).resetSearch();
            return;
        }
        super.keyPressed(keyCode);
    }
}
