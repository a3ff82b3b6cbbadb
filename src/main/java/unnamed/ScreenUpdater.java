/*
 * Runnable that calls the screen's refresh when it is run.
 */
package unnamed;

final class ScreenUpdater implements Runnable {
    private final GreetingsScreen screen;

    ScreenUpdater(GreetingsScreen greetingsScreen) {
        this.screen = greetingsScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.screen.refresh();
    }
}
