/*
 * A checkable friend list on a GreetingsScreen that caps the selection at 10 and keeps the
 * screen's select mode equal to whether any item is checked.
 */
package unnamed;

final class FriendSelectionList extends HighlightListView {
    private final GreetingsScreen screen;

    FriendSelectionList(GreetingsScreen greetingsScreen) {
        this.screen = greetingsScreen;
    }

    @Override // MenuView
    public final void keyPressed(int i) {
        // Key code -1 on the first row, with the search field active and a non-empty list, resets
        // the search instead of passing the key on.
        if (i == -1 && getSelectedIndex() == 0 && GreetingsScreen.getSearchPanel(this.screen).isFieldActive() && getItems().count() > 0) {
            GreetingsScreen.getSearchPanel(this.screen).resetSearch();
        } else {
            super.keyPressed(i);
        }
    }

    @Override // HighlightListView
    protected final void uncheckItem(int i) {
        super.uncheckItem(i);
        this.screen.setSelectMode(getCheckedItems() != null && !getCheckedItems().isEmpty());
    }

    @Override // MenuBar
    protected final void checkItem(int i, Object obj) {
        // An 11th check is refused: with 10 already checked, an info dialog appears and the item
        // stays unchecked.
        if (getCheckedItems() != null && getCheckedItems().size() >= 10) {
            GreetingsScreen.showInfo(Strings.get(84), "Bạn chỉ có thể gửi tối đa 10 người bạn.");
            return;
        }
        super.checkItem(i, obj);
        this.screen.setSelectMode(getCheckedItems() != null && !getCheckedItems().isEmpty());
    }

    @Override // HighlightListView
    public final void clearChecked() {
        super.clearChecked();
        // Clearing leaves nothing checked, so select mode is switched off directly.
        this.screen.setSelectMode(false);
    }
}
