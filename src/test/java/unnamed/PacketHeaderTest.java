package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class PacketHeaderTest {

    // a reply is the request layout with the status byte after the version
    private static PacketHeader asReply(byte[] request, int status) throws Exception {
        byte[] reply = new byte[request.length + 1];
        reply[0] = request[0];
        reply[1] = (byte) status;
        System.arraycopy(request, 1, reply, 2, request.length - 1);
        PacketHeader header = new PacketHeader();
        header.read(new ByteArrayInputStream(reply));
        return header;
    }

    @Test
    public void requestHeaderReadsBackAsReply() throws Exception {
        byte[] v2 = new PacketHeader((byte) 2, 77, (byte) 1, 1234, (byte) 3, (short) 101, (byte) 1,
                555, (byte) 3, 9876543210L, 40).getBytes();
        assertEquals(31, v2.length);
        PacketHeader h = asReply(v2, 1);
        assertEquals(1, h.getStatus());
        assertEquals(77, h.getSequence());
        assertEquals(101, h.getCommand());
        assertEquals(1, h.getSubType());
        assertEquals(3, h.getClientType());
        assertEquals(9876543210L, h.getParam());
        assertEquals(40, h.getLength());

        byte[] v1 = new PacketHeader((byte) 1, 5, (byte) 0, 1234, (byte) 3, (short) 251, (byte) 0, 12).getBytes();
        assertEquals(18, v1.length);
        assertEquals(12, asReply(v1, 1).getLength());

        byte[] v3 = new PacketHeader((byte) 3, 6, (byte) 0, 1234, (byte) 3, (short) 3, (byte) 0, -50, 0).getBytes();
        assertEquals(22, v3.length);
        PacketHeader h3 = asReply(v3, 0);
        assertEquals(0, h3.getStatus());
        assertEquals(3, h3.getCommand());
    }
}
