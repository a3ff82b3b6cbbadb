package unnamed;

/**
 * Reset listener.
 */
final class ResetListener2 implements KeyListener2 {
    /**
     * Owner.
     */
    private final GreetingInputListener owner;

    ResetListener2(GreetingInputListener owner) {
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
        // Only the release acts: it sets pendingAction to -1 on the object that getOwner returns.
        GreetingInputListener.getOwner(this.owner).pendingAction = -1;
    }
}
