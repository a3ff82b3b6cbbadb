package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.GZIPInputStream;

import org.junit.Assume;
import org.junit.Test;

public class StringsTest {

    private static String slice(byte[] blob, int i) throws Exception {
        int[] o = StringOffsets.offsets;
        int end = i + 1 < o.length ? o[i + 1] : blob.length;
        return new String(blob, o[i], end - o[i], "UTF-8");
    }

    @Test
    public void resourceSlicesIntoTheUsedTexts() throws Exception {
        InputStream in = new GZIPInputStream(StringsTest.class.getResourceAsStream("/StringManager.bin"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        byte[] blob = out.toByteArray();
        assertEquals("Lỗi", slice(blob, 84));
        assertEquals(" phút", slice(blob, 156));
        assertEquals("", slice(blob, 3));
        assertEquals("Đã chặn người này.", slice(blob, StringOffsets.offsets.length - 1));
    }

    /** Through Strings.load and Gzip; runs once both compile. */
    @Test
    public void stringsGetReadsTheResource() throws Exception {
        Class strings;
        try {
            strings = Class.forName("unnamed.Strings");
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(false);
            return;
        }
        strings.getMethod("load").invoke(null);
        Method get = strings.getMethod("get", int.class);
        assertEquals("Thông báo", get.invoke(null, 176));
        assertEquals("Đã chặn người này.", get.invoke(null, 427));
        assertEquals("", get.invoke(null, 428));
    }
}
