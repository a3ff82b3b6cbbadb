package unnamed;

/** Types the emoticon picked from the chat's picker into its input field. */
final class PopupListener implements SymbolListener {
    private final ChatScreen owner;

    PopupListener(ChatScreen owner) {
        this.owner = owner;
    }

    public final void onSymbolSelected(String symbol) {
        new PickerCallback(ChatScreen.getInputPanel(this.owner).getList()).onSymbolSelected(symbol);
    }
}
