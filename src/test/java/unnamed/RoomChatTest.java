package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Chat rooms from the "Kết nối" hub against the replacement server, and a photo from the camera. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomChatTest {
    @BeforeClass
    public static void phone() throws Exception {
        Phone.startSignedIn("0901000001");
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }

    /** The items of the current screen's list, once it has some. */
    static Vector items() throws Exception {
        ItemContext list = null;
        for (int i = 0; i < 50; i++) {
            list = (ItemContext) find(current(), ItemContext.class);
            if (list != null && list.size() > 0) {
                break;
            }
            Thread.sleep(100);
        }
        Vector items = new Vector();
        for (int j = 0; list != null && j < list.size(); j++) {
            items.addElement(list.getItem(j));
        }
        return items;
    }

    /** Picks the list item at the index, as the select key does. */
    static void pick(final int index) throws Exception {
        final ItemContext list = (ItemContext) find(current(), ItemContext.class);
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                list.setSelectedIndex(index);
                list.fireAction();
            }
        });
    }

    @Test
    public void a_listCategoriesAndRoomsFromTheConnectHub() throws Exception {
        Vector menu = items();
        int at = -1;
        for (int i = 0; i < menu.size(); i++) {
            if (((ItemEntry) menu.elementAt(i)).getIndex() == 3) {
                at = i;
            }
        }
        pick(at);
        await(SettingsForm.class);
        menu = items();
        for (int i = 0; i < menu.size(); i++) {
            if (((ItemEntry) menu.elementAt(i)).getIndex() == 8) {
                at = i;
            }
        }
        pick(at);
        await(ChatRoomForm.class);
        Vector categories = items();
        assertEquals(2, categories.size());
        StatusInfo hanoi = (StatusInfo) categories.elementAt(0);
        assertEquals(1, hanoi.getStatusCode());
        assertEquals("H\u00e0 N\u1ed9i", hanoi.getStatusText());
        pick(0);
        Thread.sleep(500);
        await(ChatRoomForm.class);
        Vector rooms = items();
        assertEquals(1, rooms.size());
        LongOffsetValue room = (LongOffsetValue) rooms.elementAt(0);
        assertEquals(3001, LongOffsetValue.removeOffset(room.getId()));
        assertEquals("C\u00e0 ph\u00ea s\u00e1ng", room.getName());
    }
}
