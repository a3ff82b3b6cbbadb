package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.microemu.cldc.file.OverwritingFileSystem;

/** The recent-chat list and the pinned ids go to their own sections of the data file and come back from them. */
public class SyncSectionsTest {
    @Test
    public void recentChatsAndPinnedIdsReadBackFromTheSectionsTheyWereSavedTo() throws Exception {
        File root = File.createTempFile("phone", "");
        root.delete();
        new File(root, "C:/Zalo").mkdirs();
        HashMap parameters = new HashMap();
        parameters.put("fsRoot", root.getPath() + "/");
        new OverwritingFileSystem().registerImplementation(parameters);

        DataSyncManager sync = DataSyncManager.getInstance();
        RecordEntry chat = new RecordEntry();
        chat.setId(1002L);
        chat.setName("Bình Trần");
        sync.updateEntry(chat);
        sync.fetchEntries(1001L);

        DataFileStore store = DataFileStore.getInstance();
        store.open();
        DataInputStream pinned = new DataInputStream(new ByteArrayInputStream(store.loadMessageReply(1001L)));
        DataInputStream chats = new DataInputStream(new ByteArrayInputStream(store.loadMessage(1001L)));
        store.close();
        assertEquals("$DATA$", pinned.readUTF());
        assertEquals(1, pinned.readInt());
        assertEquals(1002L, pinned.readLong());
        assertEquals("$DATA$", chats.readUTF());
        chats.readInt();
        assertEquals(1002L, chats.readLong());

        sync.removeEntry(1002L);
        sync.reloadFromStore(1001L);
        assertTrue(sync.isProtected(1002L));
    }
}
