package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChatHistoryTest {
    /** The program started in the emulator's headless phone, on the test's own class loader. */
    @BeforeClass
    public static void phone() throws Exception {
        RunningPhone.start();
    }

    @Test
    public void historyWrittenAndReadBackKeepsItsMessagesAndEndsSendsInFlight() {
        ItemHistory history = new ItemHistory(null);
        Message text = new Message("An", 1001, 1002, "Xin chào", 1000L, -203, 0, "", true);
        Message description = new Message("An", 1001, 1002, "room description", 1001L, -215, 0, "", true);
        Message sticker = new Message("An", 1001, 1002, "1,7,0", 1002L, -214, 0, "", true);
        history.getMessages().addElement(text);
        history.getMessages().addElement(description);
        history.getMessages().addElement(sticker);

        ItemHistory loaded = new ItemHistory(null);
        loaded.restore(history.toBytes());

        Vector messages = loaded.getMessages();
        assertEquals("the room description row is shown but never stored", 2, messages.size());
        Message first = (Message) messages.elementAt(0);
        assertEquals("Xin chào", first.getBody());
        assertEquals(-203, first.getState());
        assertEquals(text.getRecordId(), first.getRecordId());
        assertEquals("a send still in flight when saved reads back as failed", -15, first.getActionCode());
        assertEquals(-214, ((Message) messages.elementAt(1)).getState());
    }
}
