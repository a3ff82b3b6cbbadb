/*
 * Dispatches the menu item to whichever screen is current when the task runs, not when it was
 * created.
 */
package unnamed;

final class BoardLoadTask implements Runnable {
    private final MenuItem item;

    BoardLoadTask(CommandCanvas canvas, MenuItem item) {
        this.item = item;
    }

    public final void run() {
        Navigation.getInstance()
                .getCurrent()
                .dispatchCommand(this.item);
    }
}
