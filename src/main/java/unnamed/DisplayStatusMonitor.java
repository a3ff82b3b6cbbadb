/*
 * Tracks whether the display is off by talking to the phone's local UI-status message service.
 * buildRequest encodes a Query event subscribing to power_saving changes, and onMessage treats the
 * Query reply and each later ChangeNotify push alike: it reads the state string nested inside
 * elements 15 and 14, sets displayOff when that string is DisplayOff, ignoring case, and calls
 * notifyStarted. Since continuous is set, the client keeps receiving pushes after the first reply.
 */
package unnamed;

import com.nokia.mid.s40.codec.DataDecoder;
import com.nokia.mid.s40.codec.DataEncoder;

import java.io.IOException;

public final class DisplayStatusMonitor extends ProtocolClient {
    /**
     * Each instance assigns this same static object as its lock, so all monitors share one lock.
     */
    private static Object lock3 = new Object();
    private String displayState = "";
    private boolean displayOff = false;

    public DisplayStatusMonitor(ResultListener5 listener) {
        url = "localmsg://nokia.ui-status";
        this.listener = listener;
        request = "1.[0-10]";
        continuous = true;
        lock = lock3;
    }

    protected final byte[] buildRequest() {
        byte[] bytes = null;

        // If encoding throws IOException the request bytes stay null.
        try {
            DataEncoder encoder;
            (encoder = new DataEncoder("Conv-BEB")).putStart(14, "event");
            encoder.put(13, "name", "Query");
            encoder.putStart(15, "subscriptions");
            encoder.put(10, "power_saving", "Enable");
            encoder.putEnd(15, "subscriptions");
            encoder.putEnd(14, "event");
            bytes = encoder.getData();
        } catch (IOException ioexception) {
        }

        return bytes;
    }

    public final boolean isDisplayOff() {
        return displayOff;
    }

    protected final void onMessage(String name, DataDecoder decoder) {
        if (name.equalsIgnoreCase("Query")) {
            // The getStart calls open element 15, then 14, and the getEnd calls close them in
            // reverse, matching the nesting of the message.
            decoder.getStart(15);
            decoder.getStart(14);
            displayState = decoder.getString(10);

            if (displayState.equalsIgnoreCase("DisplayOff")) {
                displayOff = true;
            } else {
                displayOff = false;
            }

            decoder.getEnd(14);
            decoder.getEnd(15);
            notifyStarted();
        }

        if (name.equalsIgnoreCase("ChangeNotify")) {
            decoder.getStart(15);
            decoder.getStart(14);
            displayState = decoder.getString(10);

            if (displayState.equalsIgnoreCase("DisplayOff")) {
                displayOff = true;
            } else {
                displayOff = false;
            }

            decoder.getEnd(14);
            decoder.getEnd(15);
            notifyStarted();
        }
    }
}
