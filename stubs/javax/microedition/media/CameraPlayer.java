// Stand-in player for the phone's camera ("capture://image"), which MicroEmulator does not have. What the camera
// sees is the image file that the system property "camera" names (default ~/.microemulator/camera.jpg); without
// that file the phone has no camera and the player cannot be created. Its VideoControl shows the preview (a
// "sizeChanged" event once shown) and takes a snapshot: the file's bytes as they are now.
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.control.VideoControl;

final class CameraPlayer implements Player, VideoControl {
    private final File source;
    private final Vector listeners = new Vector();
    private int state = UNREALIZED;
    private boolean visible;

    CameraPlayer(File source) {
        this.source = source;
    }

    /** The file the camera sees, or a MediaException when there is none. */
    static File source() throws MediaException {
        File file = new File(System.getProperty("camera", System.getProperty("user.home") + "/.microemulator/camera.jpg"));
        if (!file.isFile()) {
            throw new MediaException("no camera: " + file);
        }
        return file;
    }

    public void realize() throws MediaException {
        check();
        if (state < REALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() throws MediaException {
        realize();
        if (state < PREFETCHED) {
            state = PREFETCHED;
        }
    }

    public void start() throws MediaException {
        prefetch();
        if (state != STARTED) {
            state = STARTED;
            send(PlayerListener.STARTED, new Long(0));
        }
    }

    public void stop() throws MediaException {
        check();
        if (state == STARTED) {
            state = PREFETCHED;
            send(PlayerListener.STOPPED, new Long(0));
        }
    }

    public void deallocate() {
        if (state == STARTED || state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public void close() {
        if (state != CLOSED) {
            state = CLOSED;
            send(PlayerListener.CLOSED, null);
        }
    }

    public long setMediaTime(long now) throws MediaException {
        check();
        return 0;
    }

    public long getMediaTime() {
        return 0;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "image/jpeg";
    }

    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    public Control[] getControls() {
        return new Control[] { this };
    }

    public Control getControl(String type) {
        return "VideoControl".equals(type) || "javax.microedition.media.control.VideoControl".equals(type) ? this : null;
    }

    public void setVisible(boolean visible) {
        boolean shown = visible && !this.visible;
        this.visible = visible;
        if (shown && state != CLOSED) {
            send("sizeChanged", this);
        }
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        if (state != STARTED) {
            throw new IllegalStateException("camera not started");
        }
        try {
            InputStream in = new FileInputStream(source);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        }
    }

    private void check() {
        if (state == CLOSED) {
            throw new IllegalStateException("closed");
        }
    }

    private void send(String event, Object data) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
        }
    }
}
