/*
 * Asks the local file UI, at the localmsg URL set in the constructor, to let the user pick one
 * picture, and reads back the chosen path. buildRequest encodes a FileSelect event; onMessage
 * decodes the FileSelect reply, keeps the path it reads with backslashes turned into the platform
 * separator, and reports error, finished or started to the listener. getSelectedPath returns that
 * path afterwards.
 */
package unnamed;

import com.nokia.mid.s40.codec.DataDecoder;
import com.nokia.mid.s40.codec.DataEncoder;

import java.io.IOException;

public final class FilePickerHandler extends ProtocolClient
{
    private String selectedPath;
    private static final String fileSeparator = System.getProperty("file.separator");
    private static Object lock2 = new Object();
    
    public FilePickerHandler(ResultListener5 listener)
    {
        selectedPath = "";
        url = "localmsg://nokia.file-ui";
        this.listener = listener;
        request = "1.0";
        // Every instance gets the same static object as its lock.
        lock = lock2;
    }

    protected final byte[] buildRequest()
    {
        byte packet[] = null;
        // The transaction id is the clock in milliseconds modulo 255, so it lies in 0 to 254.
        short trans_id = (short)(System.currentTimeMillis() % 255L);
        try
        {
            DataEncoder encoder = new DataEncoder("Conv-BEB");
            encoder.putStart(14, "event");
            encoder.put(13, "name", "FileSelect");
            encoder.put(5, "trans_id", trans_id);
            encoder.put(10, "memory", "All");
            encoder.put(10, "media_type", "Picture");
            encoder.put(0, "multiple_selection", false);
            encoder.put(11, "starting_url", "C:/predefgallery/predefphotos");
            encoder.putEnd(14, "event");
            packet = encoder.getData();
        }
        catch (IOException e)
        {
        }
        // Returns null if encoding throws an IOException.
        return packet;
    }

    protected final void onMessage(String type, DataDecoder decoder)
    {
        if (type.equalsIgnoreCase("FileSelect"))
        {
            int trans_idx = decoder.getInteger(5);
            String status;
            if (!(status = decoder.getString(10)).equalsIgnoreCase("OK"))
            {
                notifyError();
            } else
            {
                decoder.getStart(16);
                int index = 0;
                try
                {
                    // Reads file entries until a decoder call throws; that exception ends the
                    // loop, and index counts only entries read through their closing getEnd.
                    do
                    {
                        decoder.getStart(14);
                        String event_name = decoder.getString(10);
                        String path = decoder.getString(11);
                        // The second path string read overwrites the first, so selectedPath takes
                        // the second one.
                        path = decoder.getString(11);
                        selectedPath = path;
                        selectedPath = ErrorText.replace(selectedPath, "\\", fileSeparator);
                        boolean isRemovable = decoder.getBoolean();
                        int fileSize = decoder.getInteger(6);
                        decoder.getEnd(14);
                        index++;
                    } while (true);
                }
                catch (Exception e)
                {
                }
                // With no complete entry the listener gets finished; otherwise the list end is
                // consumed and it gets started.
                if (index <= 0)
                {
                    notifyFinished();
                } else
                {
                	decoder.getEnd(16);
                	notifyStarted();
                }
            }
        }
    }

    public final String getSelectedPath()
    {
        return selectedPath;
    }
}
