package unnamed;

/** Keypad input bar: the Audio button starts a voice clip; the text field's action opens the emoticon picker. */
final class ItemActionHandler implements ResultListener4 {
    private final PagingPanel panel;

    ItemActionHandler(PagingPanel panel) {
        this.panel = panel;
    }

    public final void onResult(ActionEvent event) {
        if (event.getSource() == this.panel.getCurrent()) {
            PagingPanel.getHostOf(this.panel).startCapture();
        } else {
            ChatScreen.showEmotionPicker(PagingPanel.getHostOf(this.panel));
        }
    }
}
