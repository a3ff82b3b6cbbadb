package unnamed;

final class NoOpListener implements KeyListener2 {
    public final void onKeyPressed(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
    }
}
