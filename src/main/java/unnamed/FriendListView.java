package unnamed;

/**
 * FriendInviteScreen's list: up from the first row goes back to the search field.
 * Picking friends to recommend an account to, a ticked row shows its mark and the
 * send command comes and goes with the ticked set.
 */
final class FriendListView extends TickedList {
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

    protected final void onTicked(boolean any) {
        this.screen.setButtons(any);
    }
}
