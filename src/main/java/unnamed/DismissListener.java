package unnamed;

final class DismissListener implements KeyListener2 {
    private final ChangeCallback owner;

    DismissListener(ChangeCallback owner) {
        this.owner = owner;
    }

    public final void onKeyPressed(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
        if (ChangeCallback.getOwner(this.owner).listener != null) {
            ChangeCallback.getOwner(this.owner).listener.onDismiss();
        }
    }
}
