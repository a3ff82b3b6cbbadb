package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.zip.Inflater;

import org.junit.Test;

/** One deflate block through DeflaterHuffman, read back by java.util.zip's inflater. */
public class DeflaterHuffmanTest {
    private static final int STORED = 0;
    private static final int STATIC = 1;
    private static final int DYNAMIC = 2;

    /** Feeds the input as literals, except that a repeat of the previous period bytes becomes a match. */
    private static byte[] deflateBlock(byte[] input, int period) {
        LargeBuffer out = new LargeBuffer();
        DeflaterHuffman huffman = new DeflaterHuffman(out);
        int i = 0;
        while (i < input.length) {
            int length = 0;
            if (period > 0 && i >= period) {
                while (i + length < input.length && length < 258 && input[i + length] == input[i + length - period]) {
                    length++;
                }
            }
            if (length >= 3) {
                huffman.addMatch(period, length);
                i += length;
            } else {
                huffman.addLiteral(input[i++] & 0xff);
            }
        }
        huffman.flushBlock(input, 0, input.length, true);
        out.flushBits();
        byte[] chunk = new byte[8192];
        int read = out.readBytes(chunk, 0, chunk.length);
        byte[] block = new byte[read];
        System.arraycopy(chunk, 0, block, 0, read);
        return block;
    }

    private static byte[] inflate(byte[] block) throws Exception {
        Inflater inflater = new Inflater(true);
        inflater.setInput(block);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(chunk);
            if (n == 0 && inflater.needsInput()) {
                break;
            }
            out.write(chunk, 0, n);
        }
        assertEquals("block ends with its end-of-block code", true, inflater.finished());
        return out.toByteArray();
    }

    private static void assertRoundTrip(byte[] input, int period, int blockType) throws Exception {
        byte[] block = deflateBlock(input, period);
        assertEquals("block type", blockType, (block[0] >> 1) & 3);
        assertEquals("final block", 1, block[0] & 1);
        assertArrayEquals(input, inflate(block));
    }

    @Test
    public void incompressibleInputGoesOutStored() throws Exception {
        byte[] input = new byte[300];
        new Random(3).nextBytes(input);
        assertRoundTrip(input, 0, STORED);
    }

    @Test
    public void shortRepeatedTextUsesTheStaticCodes() throws Exception {
        assertRoundTrip("Xin chào, xin chào, xin chào, xin chào, xin chào!".getBytes("UTF-8"), 11, STATIC);
    }

    @Test
    public void longSkewedInputUsesItsOwnCodesWithMatchesAtManyLengthsAndDistances() throws Exception {
        Random random = new Random(5);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int i = 0; i < 2000; i++) {
            text.write("aaaaaaabbbcd".charAt(random.nextInt(12)));
        }
        assertRoundTrip(text.toByteArray(), 0, DYNAMIC);

        byte[] phrase = new byte[700];
        for (int i = 0; i < phrase.length; i++) {
            phrase[i] = (byte) "abcd".charAt(random.nextInt(4));
        }
        for (int period : new int[] { 5, 40, 300 }) {
            byte[] input = new byte[period + 1500];
            System.arraycopy(phrase, 0, input, 0, period);
            for (int i = period; i < input.length; i++) {
                input[i] = input[i - period];
            }
            byte[] block = deflateBlock(input, period);
            assertArrayEquals(input, inflate(block));
        }
    }
}
