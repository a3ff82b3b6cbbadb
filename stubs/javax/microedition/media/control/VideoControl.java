// Stand-in for the JSR-135 VideoControl (camera preview), which MicroEmulator does not ship.
// Only the members the app calls; the camera player (javax.microedition.media.CameraPlayer) hands it out.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {
    void setVisible(boolean visible);

    byte[] getSnapshot(String imageType) throws javax.microedition.media.MediaException;
}
