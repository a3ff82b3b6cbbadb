/*
 * Key listener that does nothing on press or release; its constructor ignores the
 * ImagePickListener argument.
 */
package unnamed;

final class EmptyListener implements KeyListener2 {
    EmptyListener(final ImagePickListener owner) {
    }

    public final void onPress(final int key) {
    }

    public final void onRelease(final int key) {
    }
}
