package unnamed;

/**
 * Reset listener.
 */
final class ResetListener2 implements KeyListener2 {
    /**
     * Owner.
     */
    private final InputListener owner;

    ResetListener2(InputListener owner) {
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
        InputListener.getOwner(this.owner).selectedIndex = -1;
    }
}
