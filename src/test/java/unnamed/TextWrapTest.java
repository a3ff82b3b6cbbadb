package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextWrapTest {
    /** The program started in the emulator's headless phone, for its fonts. */
    @BeforeClass
    public static void phone() throws Exception {
        RunningPhone.start();
    }

    @Test
    public void wrapsAtSpacesAndLineBreaks() {
        TextFont font = Assets.normalFont;
        int width = font.stringWidth("aaaa bbbb");
        assertArrayEquals(new String[] { "aaaa bbbb", "cccc" },
                ItemList.wrapText("aaaa bbbb cccc", width, 0, font, false));
        assertArrayEquals(new String[] { "aa", "bb" }, ItemList.wrapText("aa\nbb", width, 0, font, false));
    }

    @Test
    public void breaksAWordWiderThanTheLine() {
        TextFont font = Assets.normalFont;
        int width = font.stringWidth("aaaa");
        String[] lines = ItemList.wrapText("aaaaaaaaaa", width, 0, font, false);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(font.stringWidth(lines[i]) <= width);
            joined.append(lines[i]);
        }
        assertTrue(lines.length >= 3);
        assertEquals("aaaaaaaaaa", joined.toString());
    }

    @Test
    public void dropsLinesBeyondTheLimitAndMarksTheCutWithAnEllipsis() {
        TextFont font = Assets.normalFont;
        int width = font.stringWidth("aaaa bbbb");
        String[] lines = ItemList.wrapText("aaaa bbbb cccc", width, 1, font, true);
        assertEquals(1, lines.length);
        assertTrue(lines[0].endsWith(".."));
        assertTrue(font.stringWidth(lines[0]) <= width);
        assertArrayEquals(new String[] { "aaaa bbbb" }, ItemList.wrapText("aaaa bbbb cccc", width, 1, font, false));
    }
}
