package unnamed;

/** Types the emoticon picked from the chat's picker into its input field. */
final class PopupListener implements SymbolListener {
    private final ChatScreen owner;

    PopupListener(ChatScreen owner) {
        this.owner = owner;
    }

    public final void onSymbolSelected(String symbol) {
        if ("$SIGNAL_NOT_FUNNY_CHAR$".equals(symbol)) {
            // "Tải về ngay": no set on the phone yet, so the chat's sticker gallery, whose "Kho hình" downloads them
            this.owner.onResult(new ActionEvent(new CommandItem("", -555)));
            return;
        }
        new PickerCallback(ChatScreen.getInputPanel(this.owner).getList()).onSymbolSelected(symbol);
    }
}
