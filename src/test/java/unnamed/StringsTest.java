package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringsTest {
    @Test
    public void getSlicesTheUnzippedResourceByItsOffsets() {
        Strings.load();
        assertEquals("Thông báo", Strings.get(176));
        assertEquals("Lỗi", Strings.data(84));
        assertEquals("", Strings.getString(3));
        // the last used text ends where the padding begins
        assertEquals("Đã chặn người này.", Strings.get(427));
        assertEquals("", Strings.get(-1));
        assertEquals("", Strings.get(StringOffsets.offsets.length));
    }
}
