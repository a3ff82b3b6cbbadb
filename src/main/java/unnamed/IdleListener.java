package unnamed;

final class IdleListener implements KeyListener2 {
    IdleListener(ResultHandler2 resultHandler2) {
    }

    public final void onKeyPressed(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
    }
}
