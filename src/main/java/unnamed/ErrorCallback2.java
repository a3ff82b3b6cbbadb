package unnamed;

/** Closes the upload failure notice and leaves the screen ready for another try. */
final class ErrorCallback2 implements KeyListener2 {
    private final HomeScreen owner;

    ErrorCallback2(HomeScreen owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
        owner.pendingRequest = -1;
    }

    public final void onRelease(int keyCode) {
        owner.pendingRequest = -1;
    }
}
