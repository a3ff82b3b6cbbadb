package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ErrorTextTest {
    @Test
    public void errorSuffixNamesTheCode() {
        assertEquals(" (code: 102)", ErrorText.describe(102));
    }

    @Test
    public void splitByStringKeepsEmptyFieldsAndByCharsKeepsWords() {
        assertArrayEquals(new String[] {"a", "", "b", ""}, ErrorText.split("a//b/", "/"));
        assertArrayEquals(new String[] {"x"}, ErrorText.split("x", "\n"));
        assertArrayEquals(new String[] {"Nguyen", "Van", "A"},
                ErrorText.split("Nguyen, Van-A.", new char[] {'.', ',', ' ', '-'}));
    }

    @Test
    public void replaceSubstitutesEveryOccurrence() {
        assertEquals("a%20b%20%20c", ErrorText.replace("a b  c", " ", "%20"));
        assertEquals("C:/x/y", ErrorText.replace("C:\\x\\y", "\\", "/"));
    }

    @Test
    public void vietnameseFoldsToAscii() {
        assertEquals("Tieng Viet co dau: Duong, Ngoc, Hoa", ErrorText.removeAccents("Tiếng Việt có dấu: Đường, Ngọc, Hòa"));
        assertEquals("ai ua ay ey", ErrorText.removeAccents("ải ửa ấy ễy"));
        assertTrue(ErrorText.sortKey("Đào").compareTo(ErrorText.sortKey("dung")) < 0);
        assertEquals("le thi ong", ErrorText.sortKey("LÊ THỊ ỎNG"));
    }

    @Test
    public void urlEncodingUsesUtf8AndEscapesReservedCharacters() {
        assertEquals("Vi%E1%BB%87t%20a%2Bb%26c%3D%2F%3F-_.~", ErrorText.encode("Việt a+b&c=/?-_.~", false));
        assertEquals("a+b", ErrorText.encode("a b", true));
    }

    @Test
    public void mediaReferenceRoundTrips() {
        int[] info = ErrorText.decodeMedia(ErrorText.encodeMedia(123456, (short) 7, (byte) -3));
        assertArrayEquals(new int[] {7, 123456, -3}, info);
        assertNull(ErrorText.decodeMedia("Xem liên kết"));
    }

    @Test
    public void phoneNumbers() {
        assertEquals(84912345678L, ErrorText.parsePhone("+84 (912) 345-678"));
        assertTrue(ErrorText.isValid("+84912345678"));
        assertFalse(ErrorText.isValid("+"));
        assertFalse(ErrorText.isValid("+84abc"));
    }

    @Test
    public void findBreakReturnsFirstLineBreak() {
        assertEquals(2, ErrorText.findBreak("ab\r\ncd\n"));
        assertEquals(-1, ErrorText.findBreak("abc"));
    }

    @Test
    public void fetchedImageFileIsWhereTheCacheReadsIt() {
        // packet 173/174 replies are written without an extension; GIFs are read back with ".gif"
        assertEquals(ErrorText.filePath(77, (short) 3, (byte) 2, ".gif"), ErrorText.photoPath(77, (short) 3, (byte) 2, ""));
        assertEquals(AppStore.stickerDir + "3/77.gif", ErrorText.stickerPath(77, (short) 3, (byte) 5, ""));
        assertEquals(AppStore.stickerDir + "3/77", ErrorText.resolvePath(77, (short) 3, (byte) 1, ""));
    }
}
