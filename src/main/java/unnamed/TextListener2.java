/*
 * Callback for text edits, given the old and new text, and for input mode changes.
 */
package unnamed;

public interface TextListener2 {
    void onTextChanged(String oldText, String newText);
    
    void onModeChanged(int mode);
}
