/*
 * Runnable that makes the capture screen's preview VideoControl visible, then starts the preview
 * and calls onStarted on the CameraStarter's owner, in that order.
 */
package unnamed;

import javax.microedition.media.control.VideoControl;

final class ShowVideoTask implements Runnable {
    private final CameraStarter owner;

    ShowVideoTask(CameraStarter owner) {
        this.owner = owner;
    }

    public final void run() {
        ((VideoControl) CaptureScreen.getPreview(CameraStarter.getOwner(this.owner)).getVideoControl()).setVisible(true);
        CameraStarter.getOwner(this.owner).startPreview();
        CameraStarter.getOwner(this.owner).onStarted();
    }
}
