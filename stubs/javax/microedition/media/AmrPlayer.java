// Stand-in player for AMR-NB audio, which MicroEmulator cannot play, and for the phone's microphone. A clip plays
// silently in real time (its duration counted from its 20 ms frames) and ends with endOfMedia. The microphone records
// in real time, through its RecordControl, the frames of the AMR file that the system property "microphone" names
// (default ~/.microemulator/microphone.amr), over and over; without that file it records silence.
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.media.control.RecordControl;

final class AmrPlayer implements Player, RecordControl {
    private static final byte[] HEADER = "#!AMR\n".getBytes();
    private static final int[] FRAME_SIZES = { 13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1 };
    private static final byte[] SILENCE = { 0x7C };

    private final byte[] clip;
    private final Vector listeners = new Vector();
    private int state = UNREALIZED;
    private long startedAt;
    private long elapsed;
    private Thread ender;
    private String recordLocation;
    private boolean recording;
    private long recordStartedAt;
    private long recorded;

    /** A player of the clip's bytes, or the microphone when there are none. */
    AmrPlayer(byte[] clip) {
        this.clip = clip;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The frames after the header, each a whole frame. */
    private static Vector frames(byte[] data) {
        Vector frames = new Vector();
        int at = 0;
        if (data != null && data.length >= HEADER.length && new String(data, 0, HEADER.length).equals("#!AMR\n")) {
            at = HEADER.length;
        }
        while (data != null && at < data.length) {
            int size = FRAME_SIZES[(data[at] >> 3) & 0x0F];
            if (at + size > data.length) {
                break;
            }
            byte[] frame = new byte[size];
            System.arraycopy(data, at, frame, 0, size);
            frames.addElement(frame);
            at += size;
        }
        return frames;
    }

    public synchronized void realize() throws MediaException {
        check();
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public synchronized void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public synchronized void start() throws MediaException {
        prefetch();
        if (state == STARTED) {
            return;
        }
        if (clip != null && elapsed >= getDuration()) {
            elapsed = 0;
        }
        state = STARTED;
        startedAt = System.currentTimeMillis();
        if (recording) {
            recordStartedAt = startedAt;
        }
        notify("started", new Long(getMediaTime()));
        if (clip != null) {
            final long left = (getDuration() - elapsed) / 1000;
            ender = new Thread() {
                public void run() {
                    try {
                        Thread.sleep(Math.max(0, left));
                    } catch (InterruptedException e) {
                        return;
                    }
                    ended(this);
                }
            };
            ender.setDaemon(true);
            ender.start();
        }
    }

    private synchronized void ended(Thread thread) {
        if (thread != ender || state != STARTED) {
            return;
        }
        ender = null;
        elapsed = getDuration();
        state = PREFETCHED;
        notify("endOfMedia", new Long(elapsed));
    }

    public synchronized void stop() throws MediaException {
        check();
        if (state != STARTED) {
            return;
        }
        elapsed += (System.currentTimeMillis() - startedAt) * 1000;
        if (recording) {
            recorded += System.currentTimeMillis() - recordStartedAt;
        }
        state = PREFETCHED;
        if (ender != null) {
            ender.interrupt();
            ender = null;
        }
        notify("stopped", new Long(getMediaTime()));
    }

    public synchronized void deallocate() {
        if (state == STARTED) {
            try {
                stop();
            } catch (MediaException e) {
            }
        }
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public synchronized void close() {
        if (state == CLOSED) {
            return;
        }
        deallocate();
        state = CLOSED;
        notify("closed", null);
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        check();
        elapsed = Math.max(0, clip == null ? now : Math.min(now, getDuration()));
        startedAt = System.currentTimeMillis();
        return elapsed;
    }

    public synchronized long getMediaTime() {
        long time = elapsed + (state == STARTED ? (System.currentTimeMillis() - startedAt) * 1000 : 0);
        return clip == null ? time : Math.min(time, getDuration());
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return clip == null ? TIME_UNKNOWN : frames(clip).size() * 20000L;
    }

    public String getContentType() {
        return "audio/amr";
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
        return clip == null ? new Control[] { this } : new Control[0];
    }

    public Control getControl(String type) {
        return clip == null && (type.equals("RecordControl") || type.endsWith(".RecordControl")) ? this : null;
    }

    public synchronized void setRecordLocation(String locator) throws IOException, MediaException {
        if (recording) {
            throw new IllegalStateException("recording");
        }
        recordLocation = locator;
    }

    public synchronized void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        recorded = 0;
        recordStartedAt = System.currentTimeMillis();
    }

    /** Writes the frames heard since startRecord to the record location. */
    public void commit() throws IOException {
        long millis;
        synchronized (this) {
            if (!recording) {
                return;
            }
            millis = recorded + (state == STARTED ? System.currentTimeMillis() - recordStartedAt : 0);
            recording = false;
        }
        if (recordLocation == null) {
            throw new IOException("no record location");
        }
        Vector source = frames(microphone());
        FileConnection file = (FileConnection) Connector.open(recordLocation, Connector.READ_WRITE);
        try {
            if (!file.exists()) {
                file.create();
            }
            file.truncate(0);
            OutputStream out = file.openOutputStream();
            out.write(HEADER);
            for (long i = 0; i < millis / 20; i++) {
                out.write(source.isEmpty() ? SILENCE : (byte[]) source.elementAt((int) (i % source.size())));
            }
            out.close();
        } finally {
            file.close();
        }
        notify("recordStopped", new Long(millis * 1000));
    }

    private static byte[] microphone() {
        String name = System.getProperty("microphone");
        File file = new File(name != null ? name : System.getProperty("user.home") + "/.microemulator/microphone.amr");
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                return read(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private void check() {
        if (state == CLOSED) {
            throw new IllegalStateException("closed");
        }
    }

    private void notify(String event, Object data) {
        Vector all = (Vector) listeners.clone();
        for (int i = 0; i < all.size(); i++) {
            ((PlayerListener) all.elementAt(i)).playerUpdate(this, event, data);
        }
    }
}
