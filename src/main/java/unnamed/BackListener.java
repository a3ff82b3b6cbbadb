package unnamed;

final class BackListener implements KeyListener2 {
    private final InviteAlertTask screen;

    BackListener(final InviteAlertTask screen) {
        this.screen = screen;
    }

    public final void onKeyDown(final int keyCode) {
    }

    public final void onKeyUp(final int keyCode) {
        InviteAlertTask.getOwner(this.screen).dismiss();
    }
}
