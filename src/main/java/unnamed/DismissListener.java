/*
 * On key release, shows the owner's statusDialog again if one exists, reaching it through
 * ChangeCallback.getOwner. Key press is ignored.
 */
package unnamed;

final class DismissListener implements KeyListener2 {
    private final ChangeCallback owner;

    DismissListener(ChangeCallback owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        if (ChangeCallback.getOwner(this.owner).statusDialog != null) {
            ChangeCallback.getOwner(this.owner).statusDialog.show();
        }
    }
}
