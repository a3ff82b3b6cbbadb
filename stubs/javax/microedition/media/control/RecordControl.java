// Stand-in for the JSR-135 RecordControl (microphone recording), which MicroEmulator does not ship.
// Only the members the app calls; MicroEmulator's players hand out no such control.
package javax.microedition.media.control;

import java.io.IOException;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface RecordControl extends Control {
    void setRecordLocation(String locator) throws IOException, MediaException;

    void startRecord();

    void commit() throws IOException;
}
