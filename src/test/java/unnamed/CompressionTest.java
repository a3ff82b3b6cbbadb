package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import org.junit.Test;

/** Deflate output read back by java.util.zip, and java.util.zip output read back by the app's inflaters. */
public class CompressionTest {
    private static final String[] WORDS = { "phone", "name", "Nguyen", "Tran", "0912", "ban", "tin nhan", "\"}", "{\"" };

    /** Text with repeats near and far (beyond the 4 KB window), long enough for several blocks. */
    private static byte[] text(int size) {
        Random random = new Random(7);
        byte[] data = new byte[size];
        int i = 0;
        while (i < size) {
            byte[] word = WORDS[random.nextInt(WORDS.length)].getBytes();
            for (int j = 0; j < word.length && i < size; j++) {
                data[i++] = word[j];
            }
            if (i < size) {
                data[i++] = (byte) ('a' + random.nextInt(26));
            }
        }
        return data;
    }

    @Test
    public void deflateOutputStreamWritesZlibWithFlushAndFinish() throws Exception {
        byte[] input = text(60000);
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        DeflateOutputStream out = new DeflateOutputStream(sink);
        out.write(input, 0, 20000);
        out.flush();
        out.write(input, 20000, input.length - 20000);
        out.finish();
        byte[] zlib = sink.toByteArray();
        assertEquals(0x48, zlib[0] & 0xff);
        assertEquals(true, zlib.length < input.length / 2);

        Inflater inflater = new Inflater();
        inflater.setInput(zlib);
        byte[] result = new byte[input.length + 1];
        assertEquals(input.length, inflater.inflate(result));
        assertEquals(true, inflater.finished());
        byte[] copy = new byte[input.length];
        System.arraycopy(result, 0, copy, 0, input.length);
        assertArrayEquals(input, copy);
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(sink);
        out.write(data);
        out.close();
        return sink.toByteArray();
    }

    /** Text, then random bytes (stored blocks), then text again, in one zlib stream. */
    private static byte[] mixed() {
        byte[] noise = new byte[20000];
        new Random(3).nextBytes(noise);
        byte[] text = text(30000);
        byte[] data = new byte[text.length * 2 + noise.length];
        System.arraycopy(text, 0, data, 0, text.length);
        System.arraycopy(noise, 0, data, text.length, noise.length);
        System.arraycopy(text, 0, data, text.length + noise.length, text.length);
        return data;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Hands out the bytes a few at a time, so the inflater must stop and resume anywhere. */
    private static InputStream trickle(byte[] data) {
        return new ByteArrayInputStream(data) {
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 1 + pos % 7));
            }
        };
    }

    @Test
    public void gzipInputStreamAndGunzipReadJavaGzip() throws Exception {
        byte[] input = text(100000);
        byte[] gz = gzip(input);
        assertArrayEquals(input, readAll(new GzipInputStream(trickle(gz))));
        assertArrayEquals(input, Gzip.gunzip(gz));
    }

    @Test
    public void gzipHeaderFieldsAreSkipped() throws Exception {
        byte[] gz = gzip("xin chao".getBytes());
        byte[] named = new byte[gz.length + 5];
        System.arraycopy(gz, 0, named, 0, 10);
        named[3] = 8 | 16; // file name and comment
        System.arraycopy("a\0bc\0".getBytes(), 0, named, 10, 5);
        System.arraycopy(gz, 10, named, 15, gz.length - 10);
        assertEquals("xin chao", new String(Gzip.gunzip(named)));
    }

    @Test
    public void inflaterStreamReadsZlibWithStoredAndDynamicBlocks() throws Exception {
        byte[] input = mixed();
        for (int level = 0; level <= 9; level += 9) {
            ByteArrayOutputStream sink = new ByteArrayOutputStream();
            DeflaterOutputStream out = new DeflaterOutputStream(sink, new Deflater(level));
            out.write(input);
            out.close();
            assertArrayEquals(input, readAll(new InflaterStream(trickle(sink.toByteArray()))));
        }
    }

    @Test
    public void corruptGzipIsRejected() throws Exception {
        byte[] gz = gzip(text(5000));
        byte[] badHeader = (byte[]) gz.clone();
        badHeader[1] = 0x1f;
        byte[] badCrc = (byte[]) gz.clone();
        badCrc[gz.length - 6]++;
        byte[][] cases = { badHeader, badCrc };
        for (int i = 0; i < cases.length; i++) {
            try {
                Gzip.gunzip(cases[i]);
                fail("case " + i);
            } catch (IOException expected) {
            }
        }
    }
}
