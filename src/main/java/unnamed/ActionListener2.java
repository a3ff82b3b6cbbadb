/*
 * Key listener tied to a photo confirmation dialog: a press closes the dialog and reloads the home
 * screen, while a release only closes it.
 */
package unnamed;

final class ActionListener2 implements KeyListener2 {

    private final PhotoConfirmDialog owner;
    private final HomeScreen screen;

    ActionListener2(HomeScreen screen, PhotoConfirmDialog owner) {
        this.screen = screen;
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
        owner.dismiss();
        screen.loadHome();
    }

    public final void onRelease(int keyCode) {
        owner.dismiss();
    }
}
