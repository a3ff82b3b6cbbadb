package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

public class ReplyFrameTest {

    // the request header with the status byte after the version, then the zlib body
    static byte[] frame(PacketHeader request, int status, byte[] body) throws Exception {
        byte[] head = request.getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head[0]);
        out.write(status);
        out.write(head, 1, head.length - 1);
        out.write(body);
        return out.toByteArray();
    }

    static byte[] zlib(String json) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(out);
        z.write(json.getBytes("UTF-8"));
        z.close();
        return out.toByteArray();
    }

    @Test
    public void compressedRoomListReplyBecomesRoomListResponse() throws Exception {
        byte[] body = zlib("{\"error_code\":0,\"data\":[{\"id\":7,\"name\":\"Hà Nội\",\"total_room\":3}]}");
        byte[] bytes = frame(new PacketHeader((byte) 1, 9, (byte) 0, 1234, (byte) 3, (short) 251, (byte) 0,
                body.length), 1, body);

        ResponsePacket reply = new ResponsePacket();
        reply.readFrom(new ByteArrayInputStream(bytes));
        reply.dispatch();

        assertEquals(9, reply.getSequence());
        assertEquals(0, reply.getCode());
        assertTrue(reply.getBody() instanceof RoomListResponse);
        StatusInfo room = (StatusInfo) ((RoomListResponse) reply.getBody()).getRooms().elementAt(0);
        assertEquals(7, room.getStatusCode());
        assertEquals("Hà Nội", room.getStatusText());
    }

    @Test
    public void serverErrorCodeInTheBodyBecomesTheReplyCode() throws Exception {
        byte[] body = zlib("{\"error_code\":-5}");
        ResponsePacket reply = new ResponsePacket();
        reply.readFrom(new ByteArrayInputStream(frame(new PacketHeader((byte) 1, 10, (byte) 0, 1234, (byte) 3,
                (short) 251, (byte) 0, body.length), 1, body)));
        reply.dispatch();
        assertEquals(-5, reply.getCode());
    }
}
