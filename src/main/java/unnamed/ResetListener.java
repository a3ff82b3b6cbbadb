package unnamed;

final class ResetListener implements KeyListener2 {
    ResetListener(ChatManager chatManager) {
    }

    public final void onKeyPressed(int keyCode) {
        PendingOp.reset();
    }

    public final void onKeyReleased(int keyCode) {
    }
}
