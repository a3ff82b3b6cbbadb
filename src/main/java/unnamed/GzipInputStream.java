package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Reads one gzip member: header, deflate data, then the CRC-32 and length trailer. */
public final class GzipInputStream extends InflaterStream {
    private static final int FHCRC = 2;
    private static final int FEXTRA = 4;
    private static final int FNAME = 8;
    private static final int FCOMMENT = 16;

    private final Crc32 crc = new Crc32();
    private boolean headerRead;
    private boolean trailerRead;
    private int size;

    public GzipInputStream(InputStream in) {
        super(in, new InflaterCore(true));
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (!this.headerRead) {
            readHeader();
            this.headerRead = true;
        }
        if (this.trailerRead) {
            return -1;
        }
        int count = super.read(b, off, len);
        if (count > 0) {
            this.crc.update(b, off, count);
            this.size += count;
        } else {
            readTrailer();
            this.trailerRead = true;
        }
        return count;
    }

    private int readByte() throws IOException {
        int b = this.in.read();
        if (b < 0) {
            throw new EOFException("Unexpected end of gzip header");
        }
        return b;
    }

    private void readHeader() throws IOException {
        if (readByte() != 0x1f || readByte() != 0x8b || readByte() != 8) {
            throw new IOException("Not in gzip format");
        }
        int flags = readByte();
        for (int i = 0; i < 6; i++) {
            readByte(); // modification time, extra flags, OS
        }
        if ((flags & FEXTRA) != 0) {
            int length = readByte() | readByte() << 8;
            while (length-- > 0) {
                readByte();
            }
        }
        if ((flags & FNAME) != 0) {
            while (readByte() != 0) {
            }
        }
        if ((flags & FCOMMENT) != 0) {
            while (readByte() != 0) {
            }
        }
        if ((flags & FHCRC) != 0) {
            readByte();
            readByte();
        }
    }

    private void readTrailer() throws IOException {
        byte[] trailer = new byte[8];
        int n = this.inflater.readRemaining(trailer, 0, 8);
        while (n < 8) {
            int read = this.in.read(trailer, n, 8 - n);
            if (read < 0) {
                throw new EOFException("Unexpected end of gzip trailer");
            }
            n += read;
        }
        long crcValue = (trailer[0] & 0xff) | (trailer[1] & 0xff) << 8 | (trailer[2] & 0xff) << 16
                | (long) (trailer[3] & 0xff) << 24;
        int length = (trailer[4] & 0xff) | (trailer[5] & 0xff) << 8 | (trailer[6] & 0xff) << 16
                | (trailer[7] & 0xff) << 24;
        if (crcValue != this.crc.getValue() || length != this.size) {
            throw new IOException("Corrupt gzip trailer");
        }
    }
}
