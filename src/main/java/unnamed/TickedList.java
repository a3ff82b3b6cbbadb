package unnamed;

/**
 * A list of friends or contacts to tick (the invite and recommend pickers): a ticked row shows its
 * mark, and the screen hears whether any is ticked to offer its send command.
 */
abstract class TickedList extends HighlightListView {

    /** Whether any row is ticked now. */
    protected abstract void onTicked(boolean any);

    protected final void checkItem(int index, Object item) {
        super.checkItem(index, item);
        this.onTicked(this.hasSelection());
    }

    protected final void uncheckItem(int index) {
        super.uncheckItem(index);
        this.onTicked(this.hasSelection());
    }

    public final void clearChecked() {
        super.clearChecked();
        this.onTicked(false);
    }
}
