/*
 * Key listener whose press and release both do nothing, usable wherever a KeyListener2 is required
 * but no reaction is wanted.
 */
package unnamed;

public final class NoOpListener implements KeyListener2 {
    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
    }
}
