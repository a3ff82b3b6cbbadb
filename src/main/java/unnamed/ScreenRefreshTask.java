/*
 * Runnable that calls update on a ChatScreen, so the refresh can run later.
 */
package unnamed;

final class ScreenRefreshTask implements Runnable {
    private final ChatScreen screen;

    ScreenRefreshTask(ChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.update();
    }
}
