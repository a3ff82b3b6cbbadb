package unnamed;

final class EmptyListener implements KeyListener2 {
    EmptyListener(final ListenerOwner owner) {
    }

    public final void onKeyDown(final int key) {
    }

    public final void onKeyUp(final int key) {
    }
}
