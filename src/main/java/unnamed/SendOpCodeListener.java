/*
 * On key press, calls PendingOp.prepare, then opens the activation screen with a Bundle of type 16
 * and action 0. Release does nothing.
 */
package unnamed;

final class SendOpCodeListener implements KeyListener2 {
    SendOpCodeListener(App2 chatManager) {
    }

    public final void onPress(int keyCode) {
        PendingOp.prepare();
        Bundle b = new Bundle();
        b.setType(16);
        b.setAction(0);
        ChatManager.getInstance().openActivation(b);
    }

    public final void onRelease(int keyCode) {
    }
}
