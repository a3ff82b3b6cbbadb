/*
 * Keeps the comment screen's player state, remaining-time text and menu label in step with player
 * callbacks, refreshing the main panel after each one. State 6 marks the player -100; every other
 * state marks it -101 and resets the time to --:--. The menu label then follows the stored state.
 */
package unnamed;

final class TransferProgressListener implements Callback {
    private final CommentScreen screen;

    TransferProgressListener(final CommentScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onSelect(final int state) {
        if (state == 6) {
            CommentScreen.setPlayerState(this.screen, -100);
        } else if (state == 4) {
            CommentScreen.setPlayerState(this.screen, -101);
            CommentScreen.setDurationText(this.screen, "--:--");
        } else {
            CommentScreen.setPlayerState(this.screen, -101);
            CommentScreen.setDurationText(this.screen, "--:--");
        }
        // The label is chosen from the state just stored, so 6 gives one label and all other
        // states the other.
        if (CommentScreen.getPlayerState(this.screen) == -100) {
            this.screen.getMenuBar().setLabel(Strings.data(249), CommentScreen.getEmptyItem(this.screen));
        } else {
            this.screen.getMenuBar().setLabel(Strings.data(195), CommentScreen.getEmptyItem(this.screen));
        }
        CommentScreen.getMainPanel(this.screen).refresh();
    }

    @Override
    public final void onName(final String name) {
        // A name callback resets the state and time the same way as a non-6 state, but leaves the
        // menu label as it is.
        CommentScreen.setPlayerState(this.screen, -101);
        CommentScreen.setDurationText(this.screen, "--:--");
        CommentScreen.getMainPanel(this.screen).refresh();
    }

    @Override
    public final void onValue(final long position) {
        // Remaining time is duration minus position, divided by 1,000,000 before formatting; for
        // example 90,000,000 minus 30,000,000 gives 60.
        CommentScreen.setDurationText(this.screen, MediaTime.formatDuration((CommentScreen.getDuration(this.screen) - position) / 1000000L, false));
        CommentScreen.getMainPanel(this.screen).refresh();
    }
}
