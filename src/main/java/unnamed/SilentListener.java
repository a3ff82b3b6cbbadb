package unnamed;

/**
 * Opens the owner's menu when a key is released.
 */
final class SilentListener implements KeyListener2 {
    private final GreetingInputListener owner;

    SilentListener(GreetingInputListener owner) {
        this.owner = owner;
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
        // Runs on release only; presses do nothing, so the refresh happens once the key comes up.
        GreetingInputListener.getListModel(this.owner).refreshContent();
    }
}
