package unnamed;

import com.nokia.mid.s40.codec.DataDecoder;
import com.nokia.mid.s40.codec.DataEncoder;

import java.io.IOException;

/**
 * Status query the MIDlet starts on the phone's ui-status service. It runs in two rounds: status 100,
 * then 101, which the listener sets and starts on the first round's start notice; the second round's
 * reply is reported as finished. Where the service is absent the connection fails and the listener's
 * cancel path runs.
 */
public final class Loader extends ProtocolClient {
    private static Object lock4 = new Object();
    private final boolean notifyStart;
    private final boolean notifyFinish;
    private int status;

    public Loader(boolean notifyStart, boolean notifyFinish, ResultListener5 listener) {
        url = "localmsg://nokia.ui-status";
        request = "1.[0-10]";
        this.notifyStart = notifyStart;
        this.notifyFinish = notifyFinish;
        this.listener = listener;
        this.status = 100;
        lock = lock4;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    protected final byte[] buildRequest() {
        byte[] bytes = null;

        try {
            DataEncoder encoder = new DataEncoder("Conv-BEB");
            encoder.putStart(14, "event");
            encoder.put(13, "name", "Query");
            encoder.putEnd(14, "event");
            bytes = encoder.getData();
        } catch (IOException e) {
        }

        return bytes;
    }

    protected final void onMessage(String name, DataDecoder decoder) {
        if (this.status == 100) {
            if (this.notifyStart) {
                notifyStarted();
            }
        } else if (this.notifyFinish) {
            notifyFinished();
        }
    }
}
