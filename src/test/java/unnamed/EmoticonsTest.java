package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class EmoticonsTest {
    /** The program started in the emulator's headless phone: its start loads the emoticon table. */
    @BeforeClass
    public static void phone() throws Exception {
        RunningPhone.start();
    }

    @Test
    public void codesInTextFindTheirCellAndUnknownCodesNone() {
        String text = "chào :D hẹn gặp lại ;)";
        int start = text.indexOf(':');
        assertTrue(Emoticons.firstCharSet.containsKey(":"));
        assertTrue(Emoticons.maxCodeLength >= 2);
        assertEquals(2, Emoticons.getEmoticonIndex(text.substring(start, start + 2)));
        assertEquals(":D", Emoticons.getEmoticonName(2));
        assertEquals(3, Emoticons.getEmoticonIndex(text.substring(text.length() - 2)));
        assertEquals(-1, Emoticons.getEmoticonIndex(":x"));
    }
}
