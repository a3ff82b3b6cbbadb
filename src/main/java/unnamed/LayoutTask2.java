/*
 * Shows the review form with a first argument of 80 in landscape or 150 otherwise; the other
 * arguments are fixed at 10, 10, 10 and false.
 */
package unnamed;

final class LayoutTask2 implements Runnable {

    private final ReviewForm owner;

    LayoutTask2(ReviewForm form) {
        this.owner = form;
    }

    public final void run() {
        if (AppStore.landscape) {
            this.owner.showAt(80, 10, 10, 10, false);
        } else {
            this.owner.showAt(150, 10, 10, 10, false);
        }
    }
}
