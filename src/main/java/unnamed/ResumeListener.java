package unnamed;

/**
 * Runs once the screen is current: soft keys follow the selected row.
 */
final class ResumeListener implements Runnable {
    private final FriendListScreen2 screen;

    ResumeListener(FriendListScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        FriendListScreen2.refresh(this.screen);
    }
}
