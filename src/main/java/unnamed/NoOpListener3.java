/*
 * Key listener that ignores the owner it is given and does nothing on press or release.
 */
package unnamed;

final class NoOpListener3 implements KeyListener2 {

    NoOpListener3(Owner owner) {
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
    }
}
