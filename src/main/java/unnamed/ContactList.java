package unnamed;

/**
 * FriendInviteForm's list: up from the first row goes back to the search field.
 * In the invite modes contacts are checked and unchecked: the row shows its
 * check mark and the send command comes and goes with the checked set.
 */
final class ContactList extends TickedList {
    private final FriendInviteForm form;

    ContactList(FriendInviteForm form) {
        this.form = form;
        this.setMultiSelect(FriendInviteForm.getMode(form) != 174);
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == -1 && this.getSelectedIndex() == 0 && FriendInviteForm.getMode(this.form) != 174
                && FriendInviteForm.getToolbar(this.form).isSearchEnabled() && this.getItems().size() > 0) {
            FriendInviteForm.getToolbar(this.form).resetSearch();
            return;
        }
        super.keyPressed(keyCode);
    }

    protected final void onTicked(boolean any) {
        this.form.updateBottomCommands(any);
    }
}
