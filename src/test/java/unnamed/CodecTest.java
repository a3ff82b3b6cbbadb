package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodecTest {
    private static String md5(String text) {
        return Base64Encoder.encode(new Base64Encoder(text.getBytes()).digest());
    }

    @Test
    public void md5MatchesRfc1321Vectors() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5("abc"));
        assertEquals("57edf4a22be3c955ac49da2e2107b67a",
                md5("12345678901234567890123456789012345678901234567890123456789012345678901234567890"));
    }

    @Test
    public void md5DigestsDataGivenInPiecesAndCanBeReadTwice() {
        Base64Encoder md5 = new Base64Encoder(null);
        md5.update("message ".getBytes());
        md5.update("digest".getBytes());
        assertEquals("f96b697d7cb7938d525a2f31aaf161d0", Base64Encoder.encodeToString(md5.encode()));
        assertEquals("f96b697d7cb7938d525a2f31aaf161d0", Base64Encoder.encode(md5.getBytes()));
    }

    @Test
    public void base64EncodesWithPaddingAndDecodesBack() {
        byte[] data = "foobar".getBytes();
        assertEquals("Zm9vYg==", Base64.encode(data, 0, 4));
        assertEquals("Zm9vYmE=", Base64.encode(data, 0, 5));
        assertEquals("b29iYXI=", Base64.encode(data, 1, 5));
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        assertArrayEquals(all, Base64.decode(Base64.encode(all, 0, all.length)));
    }

    @Test
    public void byteUtilsAreBigEndian() {
        assertArrayEquals(new byte[] {0x12, 0x34}, ByteUtils.toBytes((short) 0x1234));
        assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xfe}, ByteUtils.toBytes(-2));
        assertEquals(-2, ByteUtils.bytesToInt(ByteUtils.toBytes(-2)));
        assertEquals(0x0102030405060708L, ByteUtils.bytesToLong(ByteUtils.toBytes(0x0102030405060708L)));
    }
}
