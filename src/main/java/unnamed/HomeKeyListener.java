/*
 * Key listener for a home screen alert: a release dismisses the alert and resets the screen's
 * pending request to -1, and a press does nothing.
 */
package unnamed;

final class HomeKeyListener implements KeyListener2 {

    private final HomeScreen owner;

    HomeKeyListener(HomeScreen screen) {
        this.owner = screen;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        HomeScreen.dismissAlert(owner);
        owner.pendingRequest = -1;
    }
}
