// Stand-in for MicroEmulator's JSR-135 Manager, which answers createPlayer(locator) with null: the same players for
// streams (sampled audio, MIDI), plus the phone's camera ("capture://image", a CameraPlayer with a VideoControl),
// the phone's microphone ("capture://audio", recording AMR through a RecordControl) and AMR clips, which
// MicroEmulator has no player for. A locator other than capture is opened with the Generic Connection Framework
// (file:/// on the phone's file roots, http://) and played by its extension.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager {
    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    private static final PCTone pcTone = new PCTone();

    public static String[] getSupportedContentTypes(String protocol) {
        return new String[] { "audio/x-wav", "audio/basic", "audio/mpeg", "audio/midi", "audio/amr", "image/jpeg" };
    }

    public static String[] getSupportedProtocols(String contentType) {
        return new String[] { "file", "http", "capture" };
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null) {
            throw new IllegalArgumentException();
        }
        if (locator.startsWith("capture://image") || locator.startsWith("capture://video")) {
            Player player = new CameraPlayer(CameraPlayer.source());
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        if (locator.startsWith("capture://audio")) {
            Player player = new AmrPlayer(null);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        if (locator.startsWith("capture://")) {
            throw new MediaException("no such capture device: " + locator);
        }
        String name = locator.toLowerCase();
        String type = name.endsWith(".amr") ? "audio/amr" : name.endsWith(".mid") || name.endsWith(".midi")
                ? "audio/midi" : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".au") ? "audio/basic"
                : "audio/x-wav";
        InputStream in = Connector.openInputStream(locator);
        try {
            return createPlayer(in, type);
        } finally {
            in.close();
        }
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        Player player;
        if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
            SampledAudioPlayer sampled = new SampledAudioPlayer();
            sampled.open(stream, type);
            player = sampled;
        } else if (type.equals("audio/midi")) {
            MidiAudioPlayer midi = new MidiAudioPlayer();
            midi.open(stream, type);
            player = midi;
        } else if (type.equals("audio/amr")) {
            player = new AmrPlayer(AmrPlayer.read(stream));
        } else {
            return null;
        }
        MIDletBridge.addMediaPlayer(player);
        return player;
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        pcTone.play(note, duration, volume);
    }
}
