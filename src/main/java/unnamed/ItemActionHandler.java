package unnamed;

/** Keypad input bar: the emoticon button and the text field's action open the emoticon picker. */
final class ItemActionHandler implements ResultListener4 {
    private final PagingPanel panel;

    ItemActionHandler(PagingPanel panel) {
        this.panel = panel;
    }

    public final void onResult(ActionEvent event) {
        ChatScreen.showEmotionPicker(PagingPanel.getHostOf(this.panel));
    }
}
