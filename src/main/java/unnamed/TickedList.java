package unnamed;

import java.util.Vector;

/**
 * A list of friends or contacts to tick (the invite and recommend pickers): a ticked entry is
 * marked, which its row draws, and the screen hears whether any is ticked to offer its send command.
 */
abstract class TickedList extends HighlightListView {

    /** Whether any row is ticked now. */
    protected abstract void onTicked(boolean any);

    protected final void checkItem(int index, Object item) {
        super.checkItem(index, item);
        ((BaseEntry) item).setEnabled(true);
        this.onTicked(this.hasSelection());
    }

    protected final void uncheckItem(int index) {
        ((BaseEntry) this.getItem(index)).setEnabled(false);
        super.uncheckItem(index);
        this.onTicked(this.hasSelection());
    }

    public final void clearChecked() {
        Vector checked = this.getCheckedItems();
        for (int i = 0; i < checked.size(); i++) {
            ((BaseEntry) checked.elementAt(i)).setEnabled(false);
        }
        super.clearChecked();
        this.onTicked(false);
    }
}
