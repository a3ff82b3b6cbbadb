/*
 * Collects long record ids from a raw byte array into a LongVector, alongside a fixed record id
 * set at construction.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class RecordList extends ApiResponse {

    private LongVector records;
    private long recordId;

    public RecordList(long recordId) {
        this.recordId = recordId;
        records = new LongVector();
    }

    protected final void parseBody(JsonObject jo) {
    }

    public final LongVector getRecords() {
        return records;
    }

    public final long getRecordId() {
        return recordId;
    }

    /**
     * Reads the data in 8-byte blocks and appends each id to records without clearing earlier
     * ones; errorCode is reset to 0 first. Example: 16 bytes give two ids. A final read of fewer
     * than 8 bytes still converts its partly filled buffer, whose remaining bytes are zero. Any
     * exception stops reading and keeps the ids read so far.
     */
    public final void readRecords(byte[] data, boolean flag) {
        errorCode = 0;
        if (data != null && data.length > 0) {
            int len = -1;
            byte[] dat = null;
            ByteArrayInputStream bstream = new ByteArrayInputStream(data);
            DataInputStream inps = new DataInputStream(bstream);
            try {
                // each record is an 8-byte id
                do {
                    dat = new byte[8];
                    if ((len = inps.read(dat)) != -1) {
                        long longId = ByteUtils.bytesToLong(dat);
                        records.add(longId);
                    } else {
                        break;
                    }
                } while (true);
            } catch (Exception ex) {
            } finally {
                try {
                    inps.close();
                } catch (IOException ex) {
                }
                try {
                    bstream.close();
                } catch (IOException ex) {
                }
            }
        }
    }
}
