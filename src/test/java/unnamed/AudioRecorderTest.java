package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AudioRecorderTest {
    static final class States implements Callback {
        int last = -1;
        String error;

        public void onSelect(int id) {
            last = id;
        }

        public void onName(String name) {
            error = name;
        }

        public void onValue(long id) {
        }
    }

    @Test
    public void recordingWithoutMicrophoneEndsInErrorState() {
        States states = new States();
        AudioRecorder recorder = new AudioRecorder(states);
        recorder.prepare();
        recorder.setLocation("file:///C:/Zalo/audio/1.amr");
        recorder.start();
        assertEquals(5, states.last);
        recorder.stop();
        recorder.close();
        assertEquals(0L, recorder.getDuration());
    }
}
