/*
 * On key release, stops playback, sets the host's playing index and request id to -1, and closes
 * and clears any open popup; key press does nothing.
 */
package unnamed;

final class PlaybackResetListener implements KeyListener2 {
    private final PlaybackScreen host;

    PlaybackResetListener(PlaybackScreen screen) {
        this.host = screen;
    }

    public final void onPress(int i) {
    }

    public final void onRelease(int i) {
        PlaybackScreen.stopPlayback();
        this.host.playingIndex = -1;
        this.host.requestId = -1;
        if (this.host.activePopup != null) {
            this.host.activePopup.close();
            this.host.activePopup = null;
        }
    }
}
