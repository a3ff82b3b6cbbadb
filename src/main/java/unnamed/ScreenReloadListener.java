package unnamed;

final class ScreenReloadListener implements KeyListener2 {
    private final GreetingsScreen screen;

    ScreenReloadListener(GreetingsScreen greetingsScreen) {
        this.screen = greetingsScreen;
    }

    @Override // KeyListener2
    public final void onConfirm(int i) {
        this.screen.sendGreetings();
    }

    @Override // KeyListener2
    public final void onCancel(int i) {
    }
}
