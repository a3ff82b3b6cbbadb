package unnamed;

/**
 * FriendInviteForm's list: up from the first row goes back to the search field;
 * checking or unchecking a contact shows or hides the send command.
 */
final class ContactList extends HighlightListView {
    private final FriendInviteForm form;

    ContactList(FriendInviteForm form) {
        this.form = form;
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == -1 && this.getSelectedIndex() == 0 && FriendInviteForm.getMode(this.form) != 174
                && FriendInviteForm.getToolbar(this.form).isSearchEnabled() && this.getItems().size() > 0) {
            FriendInviteForm.getToolbar(this.form).resetSearch();
            return;
        }
        super.keyPressed(keyCode);
    }

    protected final void checkItem(int index, Object item) {
        super.checkItem(index, item);
        this.form.updateBottomCommands(this.hasSelection());
    }

    protected final void uncheckItem(int index) {
        super.uncheckItem(index);
        this.form.updateBottomCommands(this.hasSelection());
    }

    public final void clearChecked() {
        super.clearChecked();
        this.form.updateBottomCommands(false);
    }
}
