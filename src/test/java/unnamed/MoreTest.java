package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The "more" tab and the connect hub from the main menu: notifications, greetings, stickers, privacy, about. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MoreTest {
    @BeforeClass
    public static void phone() throws Exception {
        Phone.startSignedIn("0901000001");
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }

    /** From the main menu, the settings entry, then the "more" tab, then its entry with the id. */
    static void openMore(int id) throws Exception {
        if (!(current() instanceof HomeScreen)) {
            ProfileTest.openHomeEntry(4);
            await(HomeScreen.class);
        }
        final HomeScreen screen = (HomeScreen) current();
        if (screen.getMode() != HomeScreen.SECT_THREE) {
            Navigation.getInstance().callSerially(new Runnable() {
                public void run() {
                    screen.keyPressed(-4);
                }
            });
            for (int i = 0; i < 50 && screen.getMode() != HomeScreen.SECT_THREE; i++) {
                Thread.sleep(100);
            }
        }
        Thread.sleep(300);
        HighlightListView menu = HomeScreen.getMenu(screen);
        for (int i = 0; i < menu.getModel().size(); i++) {
            if (((ItemEntry) menu.getModel().getItemAt(i)).getIndex() == id) {
                menu.setSelectedIndex(i);
                select(screen, menu);
                return;
            }
        }
        throw new AssertionError("no entry " + id);
    }

    @Test
    public void a_notificationsListTheServersNotices() throws Exception {
        Object state = state();
        Method byPhone = state.getClass().getDeclaredMethod("byPhone", String.class);
        byPhone.setAccessible(true);
        Object binh = byPhone.invoke(state, "0901000002");
        Method call = Class.forName("server.Api").getDeclaredMethod("call", server.getClass(), binh.getClass(), String.class, Map.class, byte[].class);
        call.setAccessible(true);
        // a photo with a picture on the server (seedPhoto gives it the own avatar's address)
        String avatar = AppStore.phoneNumbers;
        Method store = server.getClass().getDeclaredMethod("store", byte[].class, String.class), url = server.getClass().getDeclaredMethod("fileUrl", String.class);
        store.setAccessible(true);
        url.setAccessible(true);
        AppStore.phoneNumbers = (String) url.invoke(server, store.invoke(server, java.nio.file.Files.readAllBytes(new java.io.File("src/main/resources/startup.png").toPath()), "png"));
        Map q = new HashMap();
        q.put("method", "PhotoComment.add");
        q.put("photoId", String.valueOf(ProfileTest.seedPhoto("0901000001", "Biển")));
        AppStore.phoneNumbers = avatar;
        q.put("content", "Đẹp quá");
        synchronized (state) {
            call.invoke(null, server, binh, "photo", q, null);
            q.put("method", "vote_dovote");
            call.invoke(null, server, binh, "vote", q, null);
        }
        openMore(-126);
        await(NotificationPanel.class);
        HighlightListView list = (HighlightListView) ProfileTest.field(current(), "listPanel");
        for (int i = 0; i < 30 && list.getModel().size() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, list.getModel().size());
        assertEquals("Bình Trần đã bình luận về ảnh của bạn: Đẹp quá", ProfileTest.field(list.getModel().getItemAt(1), "body"));
        assertTrue("the notice takes its room", list.getRenderer().getCell(list, list.getModel().getItemAt(0), 0, false, false).getPreferredH() > 0);
        select(current(), list);
        await(CommentScreen.class);
        // the like notice opens the photo with its comment
        for (int i = 0; i < 50 && CommentScreen.getCommentList((CommentScreen) current()).size() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, CommentScreen.getCommentList((CommentScreen) current()).size());
        command(-104);
        await(NotificationPanel.class);
        command(-104);
        await(HomeScreen.class);
        assertEquals(HomeScreen.SECT_THREE, ((HomeScreen) current()).getMode());
    }

    /** Soft-key labels of the current screen, for a failure message. */
    static String labels() {
        StringBuffer b = new StringBuffer(current().getClass().getName());
        java.util.Vector keys = current().getCommandBar().getCommands();
        for (int i = 0; i < keys.size(); i++) {
            b.append(" [").append(((MenuItem) keys.elementAt(i)).getLabel()).append("]");
        }
        return b.toString();
    }

    @Test
    public void b_greetingGoesToTheChosenFriends() throws Exception {
        command(-1);
        ProfileTest.openHomeEntry(2);
        await(SettingsForm.class);
        ProfileTest.selectRow(current(), (HighlightListView) ProfileTest.field(current(), "itemList"), "Lời chúc");
        await(GreetingsScreen.class);
        GreetingsScreen greetings = (GreetingsScreen) current();
        assertTrue(GreetingsScreen.getListView(greetings).isVisible());
        assertTrue(((Component) ProfileTest.field(greetings, "tabBar")).getPreferredH() > 0);
        ChatTest.assertRowsShown();
        RoomChatTest.key(-2);
        assertEquals("the down key moves the greetings' selection", 1, GreetingsScreen.getListView(greetings).getSelectedIndex());
        ProfileTest.selectRow(greetings, GreetingsScreen.getListView(greetings), "An khang");
        await(InputScreen.class);
        HighlightListView menu = (HighlightListView) ProfileTest.field(current(), "menuList");
        menu.setSelectedIndex(0);
        select(current(), menu);
        for (int i = 0; i < 50 && (current() == greetings || !(current() instanceof GreetingsScreen)); i++) {
            Thread.sleep(100);
        }
        GreetingsScreen pick = (GreetingsScreen) current();
        assertEquals(167, GreetingsScreen.getMode(pick));
        ProfileTest.selectRow(pick, GreetingsScreen.getListView(pick), "Bình");
        command(-112);
        await(AlertPopup.class);
        press(Strings.get(275));
        Map inbox = (Map) account("0901000002", "inbox");
        for (int i = 0; i < 50 && !String.valueOf(inbox.values()).contains("An khang thịnh vượng"); i++) {
            Thread.sleep(100);
        }
        assertTrue(labels() + " " + inbox, String.valueOf(inbox.values()).contains("An khang thịnh vượng"));
    }

    @Test
    public void c_stickerStoreListsTheServersSets() throws Exception {
        await(AlertPopup.class);
        press(((MenuItem) current().getCommandBar().getCommands().elementAt(0)).getLabel());
        await(GreetingsScreen.class);
        assertEquals(166, GreetingsScreen.getMode((GreetingsScreen) current()));
        command(-104);
        await(SettingsForm.class);
        press(Strings.get(26));
        // a fresh phone: no sticker set stored by an earlier run
        openMore(-127);
        await(StickerCategoryScreen.class);
        StickerCategoryScreen groups = (StickerCategoryScreen) current();
        ProfileTest.selectRow(groups, StickerCategoryScreen.getItemList(groups), Strings.data(363));
        for (int i = 0; i < 50 && current() == groups; i++) {
            Thread.sleep(100);
        }
        StickerCategoryScreen sets = (StickerCategoryScreen) current();
        assertEquals(157, StickerCategoryScreen.getMode(sets));
        ProfileTest.selectRow(sets, StickerCategoryScreen.getItemList(sets), "Mặt cười");
        await(StickerEditScreen.class);
    }

    @Test
    public void d_privacySettingsComeFromTheServerAndASwitchIsSaved() throws Exception {
        Map settings = (Map) account("0901000001", "settings");
        settings.put(new Integer(1), new Integer(2));
        command(-104);
        await(StickerCategoryScreen.class);
        command(-104);
        for (int i = 0; i < 50 && StickerCategoryScreen.getMode((StickerCategoryScreen) current()) != 156; i++) {
            Thread.sleep(100);
        }
        command(-104);
        await(HomeScreen.class);
        openMore(-125);
        await(SettingsScreen.class);
        SettingsScreen screen = (SettingsScreen) current();
        for (int i = 0; i < 50 && !AppStore.groupOpen; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        assertTrue(AppStore.videoOn);
        assertTrue(!AppStore.callActive);
        ListRowItem first = SettingsScreen.getOption1(screen);
        if (current() != screen) {
            press(((MenuItem) current().getCommandBar().getCommands().elementAt(0)).getLabel());
        }
        select(screen, first);
        for (int i = 0; i < 50 && !new Integer(1).equals(settings.get(new Integer(1))); i++) {
            Thread.sleep(100);
        }
        assertEquals(labels(), new Integer(1), settings.get(new Integer(1)));
        assertTrue(AppStore.callActive);
    }

    @Test
    public void e_moreTabEntriesOpenAboutBlockedListAndUpdateCheck() throws Exception {
        expectPopup("Thay đổi cài đặt thành công.");
        press(((MenuItem) current().getCommandBar().getCommands().elementAt(0)).getLabel());
        await(SettingsScreen.class);
        SettingsScreen screen = (SettingsScreen) current();
        ListRowItem last = SettingsScreen.getOption7(screen);
        for (int i = 0; i < 12 && screen.getFocused() != last; i++) {
            RoomChatTest.key(-2);
        }
        assertTrue(screen.getFocused() == last);
        assertTrue(last.getAbsoluteY() >= 0 && last.getAbsoluteY() + last.getHeight() <= screen.getY() + screen.getHeight());
        // a finger dragging the list down from the last row scrolls it back and switches nothing
        final int top = SettingsScreen.getOption1(screen).getAbsoluteY(), y = last.getAbsoluteY() + 5;
        final boolean shown = AppStore.downloading;
        onEventThread(new Runnable() {
            public void run() {
                screen.pointerPressed(5, y);
                screen.pointerDragged(5, y + 20);
                screen.pointerReleased(5, y + 20);
            }
        });
        Thread.sleep(500);
        assertTrue(SettingsScreen.getOption1(screen).getAbsoluteY() > top && AppStore.downloading == shown);
        press(Strings.data(26));
        await(HomeScreen.class);
        openMore(-118);
        await(MainScreen.class);
        command(-104);
        await(HomeScreen.class);
        openMore(-117);
        await(FriendListScreen2.class);
        press(Strings.data(26));
        await(HomeScreen.class);
        openMore(-116);
        expectPopup(Strings.get(170));
        press(Strings.get(107));
        await(HomeScreen.class);
        java.lang.reflect.Field version = server.getClass().getDeclaredField("appVersion");
        version.setAccessible(true);
        version.set(server, "99");
        openMore(-116);
        expectPopup("Đã có phiên bản mới của Zalo (99).");
        assertEquals(Strings.get(109), current().getTitle());
        assertTrue(String.valueOf(ProfileTest.field(current(), "message")).endsWith("\nhttp://127.0.0.1:" + ProfileTest.field(server, "httpPort") + "/"));
    }
}
