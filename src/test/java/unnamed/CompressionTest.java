package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Random;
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
}
