/*
 * Runnable that requests focus for one button, so the focus change can be deferred.
 */
package unnamed;

final class RenderTask implements Runnable {
    private final Button button;

    RenderTask(ChatScreen screen, Button button) {
        this.button = button;
    }

    public final void run() {
        this.button.requestFocus();
    }
}
