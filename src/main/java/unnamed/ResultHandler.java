package unnamed;

/** Touch input bar icon: opens the emoticon picker while the text field shows, else brings the text field back. */
final class ResultHandler implements ResultListener4 {
    private final PagingPanel panel;

    ResultHandler(PagingPanel panel) {
        this.panel = panel;
    }

    public final void onResult(ActionEvent event) {
        if (PagingPanel.getModeOf(this.panel) == 1) {
            ChatScreen.showEmotionPicker(PagingPanel.getHostOf(this.panel));
        } else {
            this.panel.showNext();
        }
    }
}
