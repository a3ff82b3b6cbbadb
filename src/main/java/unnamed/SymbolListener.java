package unnamed;

/** Receives the symbol chosen in the emoticon picker (null or "$SIGNAL_NOT_FUNNY_CHAR$": none). */
public interface SymbolListener {
    void onSymbolSelected(String symbol);
}
