package unnamed;

/** Closes the "photo posted" notice; nothing follows it. */
final class NoOpListener2 implements KeyListener2 {
    NoOpListener2(HomeScreen owner) {
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
    }
}
