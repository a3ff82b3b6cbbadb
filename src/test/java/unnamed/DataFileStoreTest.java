package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.file.OverwritingFileSystem;

/** The data file on the phone's file system, as the emulator's file connection stand-in serves it. */
public class DataFileStoreTest {
    @BeforeClass
    public static void fileSystem() throws Exception {
        File root = File.createTempFile("phone", "");
        root.delete();
        new File(root, "C:/Zalo").mkdirs();
        HashMap parameters = new HashMap();
        parameters.put("fsRoot", root.getPath() + "/");
        new OverwritingFileSystem().registerImplementation(parameters);
    }

    private static String text(byte[] data) {
        return data == null ? null : new String(data);
    }

    @Test
    public void blockRewrittenAtItsOffsetKeepsTheBlocksAfterIt() throws Exception {
        DataFileStore store = DataFileStore.getInstance();
        store.open();
        try {
            store.saveMessage("chats of 1".getBytes(), 1);
            store.saveMessage("chats of 2".getBytes(), 2);
            store.saveDraft("drafts of 1".getBytes(), 1);
            store.saveMessageReply("pinned of 1".getBytes(), 1);
            store.saveTalk("talk".getBytes());

            store.saveMessage("new chats of 1".getBytes(), 1);

            assertEquals("new chats of 1", text(store.loadMessage(1)));
            assertEquals("chats of 2", text(store.loadMessage(2)));
            assertEquals("drafts of 1", text(store.loadDraft(1)));
            assertEquals("pinned of 1", text(store.loadMessageReply(1)));
            assertEquals("talk", text(store.loadTalk()));
        } finally {
            store.close();
        }
    }

    @Test
    public void eleventhUserTakesTheOldestUsersBlock() throws Exception {
        DataFileStore store = DataFileStore.getInstance();
        store.open();
        try {
            for (long user = 100; user < 110; user++) {
                store.saveIgnore(("ignored by " + user).getBytes(), user);
            }
            store.saveIgnore("ignored by 110".getBytes(), 110);

            assertNull(store.loadIgnore(100));
            assertEquals("ignored by 101", text(store.loadIgnore(101)));
            assertEquals("ignored by 110", text(store.loadIgnore(110)));
        } finally {
            store.close();
        }
    }
}
