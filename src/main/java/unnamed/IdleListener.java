/*
 * Key listener that ignores both press and release, and does not keep the ResultHandler2 it is
 * given.
 */
package unnamed;

final class IdleListener implements KeyListener2 {
    IdleListener(ResultHandler2 resultHandler2) {
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
    }
}
