/*
 * Key listener that calls PendingOp.reset on press and ignores release; the App2 argument is not
 * kept.
 */
package unnamed;

final class ResetListener implements KeyListener2 {
    ResetListener(App2 chatManager) {
    }

    public final void onPress(int keyCode) {
        PendingOp.reset();
    }

    public final void onRelease(int keyCode) {
    }
}
