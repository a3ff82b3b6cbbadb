/*
 * Key listener for an InviteAlertTask that ignores presses and, on any key release, dismisses the
 * owner returned by InviteAlertTask.getOwner.
 */
package unnamed;

final class BackListener implements KeyListener2 {
    private final InviteAlertTask screen;

    BackListener(final InviteAlertTask screen) {
        this.screen = screen;
    }

    public final void onPress(final int keyCode) {
    }

    public final void onRelease(final int keyCode) {
        InviteAlertTask.getOwner(this.screen).dismiss();
    }
}
