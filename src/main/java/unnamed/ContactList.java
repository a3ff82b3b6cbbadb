package unnamed;

import java.util.Vector;

/**
 * FriendInviteForm's list: up from the first row goes back to the search field.
 * In the invite modes contacts are checked and unchecked: the row shows its
 * check mark and the send command comes and goes with the checked set.
 */
final class ContactList extends HighlightListView {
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

    protected final void checkItem(int index, Object item) {
        super.checkItem(index, item);
        ((BaseEntry) item).setEnabled(true);
        this.form.updateBottomCommands(this.hasSelection());
    }

    protected final void uncheckItem(int index) {
        ((BaseEntry) this.getItem(index)).setEnabled(false);
        super.uncheckItem(index);
        this.form.updateBottomCommands(this.hasSelection());
    }

    public final void clearChecked() {
        Vector checked = this.getCheckedItems();
        for (int i = 0; i < checked.size(); i++) {
            ((BaseEntry) checked.elementAt(i)).setEnabled(false);
        }
        super.clearChecked();
        this.form.updateBottomCommands(false);
    }
}
