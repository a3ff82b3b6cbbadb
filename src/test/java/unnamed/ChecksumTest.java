package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Random;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

import org.junit.Test;

public class ChecksumTest {
    private static byte[] sample(int length) {
        byte[] data = new byte[length];
        new Random(7).nextBytes(data);
        return data;
    }

    @Test
    public void crc32MatchesJavaUtilZipByBlockAndByByte() {
        byte[] data = sample(10000);
        CRC32 expected = new CRC32();
        expected.update(data, 3, 9000);
        Crc32 blocks = new Crc32();
        blocks.update(data, 3, 4000);
        blocks.update(data, 4003, 5000);
        assertEquals(expected.getValue(), blocks.getValue());

        Crc32 bytes = new Crc32();
        for (int i = 3; i < 9003; i++) {
            bytes.update(data[i]);
        }
        assertEquals(expected.getValue(), bytes.getValue());
    }

    @Test
    public void adler32MatchesJavaUtilZipPastItsReductionBlock() {
        // all 0xff bytes are the worst case for the sums between two reductions
        byte[] data = new byte[20000];
        java.util.Arrays.fill(data, (byte) 0xff);
        System.arraycopy(sample(5000), 0, data, 15000, 5000);
        Adler32 expected = new Adler32();
        expected.update(data, 1, 19999);
        Adler32Checksum adler = new Adler32Checksum();
        adler.update(data, 1, 7599);
        adler.update(data, 7600, 12400);
        assertEquals(expected.getValue(), adler.getValue());

        adler.reset();
        assertEquals(1L, adler.getValue());
    }
}
