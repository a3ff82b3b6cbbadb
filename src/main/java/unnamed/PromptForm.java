/*
 * Input field for a ReviewForm that clears its modified flag after every value change; its
 * showInfo starts the form's capture.
 */
package unnamed;

final class PromptForm extends InputField {

    private final ReviewForm reviewForm;

    PromptForm(ReviewForm reviewForm) {
        this.reviewForm = reviewForm;
    }

    public final void onValueChanged(String value) {
        super.onValueChanged(value);
        this.setModified(false);
    }

    public final void showInfo() {
        ReviewForm.startCapture(this.reviewForm);
    }
}
