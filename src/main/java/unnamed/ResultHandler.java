package unnamed;

/** Touch input bar icon: swaps the text field for the hold-to-talk button, and back. */
final class ResultHandler implements ResultListener4 {
    private final PagingPanel panel;

    ResultHandler(PagingPanel panel) {
        this.panel = panel;
    }

    public final void onResult(ActionEvent event) {
        if (PagingPanel.getModeOf(this.panel) == 1) {
            this.panel.showPrevious();
        } else {
            this.panel.showNext();
        }
    }
}
