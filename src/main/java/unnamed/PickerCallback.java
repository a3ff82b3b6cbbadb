package unnamed;

/**
 * Receives the symbol chosen in the emoticon/symbol picker and types it into the
 * field that opened the picker.
 */
final class PickerCallback implements SymbolListener {
	private static final String NO_SYMBOL = "$SIGNAL_NOT_FUNNY_CHAR$";
	private final InputField field;

	PickerCallback(InputField field) {
		this.field = field;
	}

	public final void onSymbolSelected(String symbol) {
		if (symbol != null && !symbol.equals(NO_SYMBOL)) {
			this.field.appendText(symbol);
		}
		if (this.field.hasFocus()) {
			this.field.focusGained();
		}
		this.field.requestFocus();
	}
}
