/*
 * When an emoticon symbol is chosen, releases the emoticon screen. A non-null result replaces the
 * review form's input text and refocuses it, while null leaves the text unchanged. System.gc then
 * requests a collection.
 */
package unnamed;

final class UploadCallback implements SymbolListener {

    private final ReviewForm reviewForm;

    UploadCallback(ReviewForm reviewForm) {
        this.reviewForm = reviewForm;
    }

    public final void onSymbolSelected(String result) {
        EmoticonScreen.release();
        if (result != null) {
            ReviewForm.getInputField(this.reviewForm).setText(result);
            ReviewForm.getInputField(this.reviewForm).onFocusGained();
        }

        System.gc();
    }
}
