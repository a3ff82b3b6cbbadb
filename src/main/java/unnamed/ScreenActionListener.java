/*
 * On key release, clears the screen's request id. In mode 169 it only resets the selection;
 * otherwise it drops the selected greeting and asks ChatManager to go back.
 */
package unnamed;

final class ScreenActionListener implements KeyListener2 {
    private final GreetingsScreen screen;

    ScreenActionListener(GreetingsScreen greetingsScreen) {
        this.screen = greetingsScreen;
    }

    @Override // KeyListener2
    public final void onPress(int i) {
    }

    @Override // KeyListener2
    public final void onRelease(int i) {
        this.screen.requestId = -1;
        if (GreetingsScreen.getMode(this.screen) == 169) {
            this.screen.resetSelection();
            return;
        }
        this.screen.selectedGreeting = null;
        this.screen.requestId = -1;
        ChatManager.getInstance().goBack();
    }
}
