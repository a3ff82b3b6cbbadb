/*
 * When run, resumes the send form's pending send and then, if a listener is set, notifies it with
 * a null argument.
 */
package unnamed;

final class GalleryRefreshTask implements Runnable {

    private final SendForm sendForm;

    GalleryRefreshTask(SendForm sendForm) {
        this.sendForm = sendForm;
    }

    public final void run() {
        this.sendForm.continueSend();
        if (this.sendForm.getListener() != null) {
            this.sendForm.getListener().onChange(null);
        }

    }
}
