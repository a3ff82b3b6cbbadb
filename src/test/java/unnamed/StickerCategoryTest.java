package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StickerCategoryTest {

    @Test
    public void storedPackReadsBackAsDownloaded() {
        StickerCategory pack = new StickerCategory(12, "Mèo", "desc", 24, "thumb", "icon", "preview", 0, 1, 3, 2);
        assertFalse(pack.isDownloaded());
        byte[] data = pack.getData();
        assertTrue(data.length <= 1024 - 16);
        StickerCategory back = StickerCategory.fromBytes(data);
        assertTrue(back.isDownloaded());
        assertEquals(12, back.getId());
        assertEquals("Mèo", back.getName());
        assertEquals(24, back.getCount());
        assertEquals("preview", back.getUrl());
        assertEquals(3, back.getType());
    }

    @Test
    public void cutBytesGiveNoPack() {
        byte[] data = new StickerCategory(1, "a", "b", 1, "", "", "", 0, 0, 2, 0).getData();
        byte[] cut = new byte[data.length - 2];
        System.arraycopy(data, 0, cut, 0, cut.length);
        assertNull(StickerCategory.fromBytes(cut));
    }
}
