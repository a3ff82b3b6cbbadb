package unnamed;

final class NoOpListener3 implements KeyListener2 {

    NoOpListener3(Owner owner) {
    }

    public final void onAccept(int keyCode) {
    }

    public final void onCancel(int keyCode) {
    }
}
