/*
 * On key press, asks the screen to send its greetings; release does nothing.
 */
package unnamed;

final class ScreenReloadListener implements KeyListener2 {
    private final GreetingsScreen screen;

    ScreenReloadListener(GreetingsScreen greetingsScreen) {
        this.screen = greetingsScreen;
    }

    @Override // KeyListener2
    public final void onPress(int i) {
        this.screen.sendGreetings();
    }

    @Override // KeyListener2
    public final void onRelease(int i) {
    }
}
