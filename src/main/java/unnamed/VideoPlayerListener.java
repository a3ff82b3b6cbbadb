/*
 * Player listener for camera capture. A sizeChanged event makes the capture screen's preview
 * visible and marks the owner active. A recordError event also marks the owner active. Any other
 * event is ignored.
 */
package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class VideoPlayerListener implements PlayerListener {
    private final CameraStarter owner;

    VideoPlayerListener(CameraStarter owner) {
        this.owner = owner;
    }

    public final void playerUpdate(Player player, String event, Object data) {
        // The two checks are independent, but one event string cannot equal both names, so at most
        // one branch acts.
        if (event.equals("sizeChanged")) {
            CaptureScreen.getPreview(CameraStarter.getOwner(this.owner)).setVisible(true);
            CameraStarter.getOwner(this.owner).setActive(true);
        }
        if (event.equals("recordError")) {
            CameraStarter.getOwner(this.owner).setActive(true);
        }
    }
}
