/*
 * Holds a socket connection and its two streams for subclasses, and gives them a way to close
 * everything and write large byte arrays in pieces. close shuts the input stream, then the output
 * stream, then the socket, skipping any that are null and ignoring IOExceptions from each.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.SocketConnection;

public class StreamSocket {

    /**
     * All three stay null until a subclass opens them.
     */
    protected SocketConnection socket;
    protected OutputStream outputStream;
    protected InputStream inputStream = null;

    public StreamSocket() {
        this.outputStream = null;
        this.socket = null;
    }

    public void close() {
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException ex) {
            }
        }
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException ex2) {
            }
        }
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException ex3) {
            }
        }
    }

    // large payloads are written in 5120-byte chunks
    protected static void writeChunked(final OutputStream out, final byte[] bytes) throws IOException {
        // A null stream, null array or empty array writes nothing and does not flush.
        final boolean cond = out != null && bytes != null && bytes.length != 0;
        if (cond) {
            if (bytes.length < 5120) {
                out.write(bytes);
            } else {
                final ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                final DataInputStream dis = new DataInputStream(bais);
                int toRead = bytes.length;
                // Example: 12000 bytes go out as 5120, 5120 and 1760 bytes, followed by one flush.
                while (toRead > 0) {
                    final int inc = Math.min(toRead, 5120);
                    final byte[] tmp = new byte[inc];
                    final int read = dis.read(tmp, 0, tmp.length);
                    out.write(tmp, 0, read);
                    toRead -= inc;
                }
                try {
                    dis.close();
                } catch (IOException ex) {
                }
                try {
                    bais.close();
                } catch (IOException ex2) {
                }
            }
            out.flush();
        }
    }
}
