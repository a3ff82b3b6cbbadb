package unnamed;

/**
 * Screen that plays voice clips one at a time: the row playing, the request of the clip
 * being fetched and the dialog shown over it.
 */
final class PlaybackScreen extends BaseScreen {
    int playingIndex = -1;
    int requestId = -1;
    FormScreen activePopup = null;

    static void stopPlayback() {
        AudioPlayer.release();
    }
}
