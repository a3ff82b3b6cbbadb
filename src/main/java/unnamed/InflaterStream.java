package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a zlib stream (header, deflate data, Adler-32 trailer) and returns the inflated bytes. */
public class InflaterStream extends InputStream {
    protected final InputStream in;
    protected final InflaterCore inflater;
    private final byte[] buffer = new byte[512];

    public InflaterStream(InputStream in) {
        this(in, new InflaterCore(false));
    }

    InflaterStream(InputStream in, InflaterCore inflater) {
        this.in = in;
        this.inflater = inflater;
    }

    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int count = 0;
        while (count == 0) {
            if (this.inflater.finished()) {
                return -1;
            }
            if (this.inflater.needsInput()) {
                int read = this.in.read(this.buffer, 0, this.buffer.length);
                if (read < 0) {
                    throw new EOFException("Unexpected end of compressed data");
                }
                this.inflater.setInput(this.buffer, 0, read);
            }
            count = this.inflater.inflate(b, off, len);
        }
        return count;
    }

    public void close() throws IOException {
        this.in.close();
    }
}
