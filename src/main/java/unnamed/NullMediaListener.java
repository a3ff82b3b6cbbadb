package unnamed;

/**
 * Null media listener.
 */
final class NullMediaListener implements KeyListener2 {

    /**
     * The media argument is not kept, and both key events do nothing.
     */
    NullMediaListener(MediaSource media) {
    }

    /**
     * Handle key pressed event.
     */
    public final void onPress(int keyCode) {
    }

    /**
     * Handle key released event.
     */
    public final void onRelease(int keyCode) {
    }
}
