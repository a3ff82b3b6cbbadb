package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

public class RequestDispatcherTest {

    static final class Recorder implements EventListener {
        final Vector received = new Vector();
        final Vector failed = new Vector();

        public void onEventReceived(ResponsePacket resp) {
            received.addElement(resp);
        }

        public void onEventFailed(ResponsePacket resp) {
            failed.addElement(resp);
        }
    }

    private static ResponsePacket reply(int sequence, int status) throws Exception {
        PacketHeader request = new PacketHeader((byte) 1, sequence, (byte) 0, 1234, (byte) 3, (short) 1, (byte) 0, 0);
        ResponsePacket reply = new ResponsePacket();
        reply.readFrom(new ByteArrayInputStream(ReplyFrameTest.frame(request, status, new byte[0])));
        return reply;
    }

    @Test
    public void replyGoesToItsRequesterAndPushToTheDefaultReceiver() throws Exception {
        RequestDispatcher dispatcher = RequestDispatcher.getInstance();
        Recorder requester = new Recorder();
        Recorder pushes = new Recorder();
        dispatcher.addListener(pushes);
        dispatcher.addRequest(41, null, requester);
        dispatcher.addRequest(43, null, requester);

        dispatcher.enqueue(reply(41, 1));
        dispatcher.enqueue(reply(42, 1));
        dispatcher.enqueue(reply(43, 0));
        for (int i = 0; i < 50 && requester.failed.size() == 0; i++) {
            Thread.sleep(20);
        }

        assertEquals(1, requester.received.size());
        assertEquals(41, ((ResponsePacket) requester.received.elementAt(0)).getSequence());
        assertEquals(1, pushes.received.size());
        assertEquals(42, ((ResponsePacket) pushes.received.elementAt(0)).getSequence());
        // a failed status reaches the requester as a failure
        assertEquals(1, requester.failed.size());
        assertEquals(-370, ((ResponsePacket) requester.failed.elementAt(0)).getCode());
    }
}
