package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Friends and contacts from the main menu, against the replacement server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsTest {
    @BeforeClass
    public static void phone() throws Exception {
        File home = Files.createTempDirectory("phone").toFile();
        System.setProperty("user.home", home.getPath());
        new File(home, ".microemulator").mkdirs();
        File book = new File(home, ".microemulator/contacts.txt");
        FileWriter out = new FileWriter(book);
        out.write("Bình;0901000002\nDũng;0901000004\nGiang;0912345678\n");
        out.close();
        Phone.startSignedIn("0901000001");
        Thread.sleep(500);
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }

    static ItemContext list(BaseScreen screen) {
        return (ItemContext) find(screen, ItemContext.class);
    }

    static void pick(BaseScreen screen, final ItemContext list, final int index) throws InterruptedException {
        onEventThread(new Runnable() {
            public void run() {
                list.setSelectedIndex(index);
            }
        });
        select(screen, list);
    }

    static void key(int code) throws InterruptedException {
        BaseScreen2.dispatchKeyPressed(null, code);
        BaseScreen2.dispatchKeyReleased(null, code);
        Thread.sleep(300);
    }

    /** Waits for the list to show the number of rows, as a search changes them. */
    static void rows(ItemContext items, int count) throws InterruptedException {
        for (int i = 0; i < 50 && items.size() != count; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    /** Back to the main menu, as after a fresh sign-in. */
    static void home() throws InterruptedException {
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                ScreenStack.clear();
                ChatManager.getInstance().openHomePanel(null);
            }
        });
        await(HomePanel.class);
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The server's account with the id. */
    static Object user(int id) throws Exception {
        return ((Map) field(state(), "users")).get(new Integer(id));
    }

    /** A server account no one knows yet. */
    static Object newUser(int id, String phone, String name) throws Exception {
        Constructor c = Class.forName("server.State$User").getDeclaredConstructor();
        c.setAccessible(true);
        Object u = c.newInstance();
        set(u, "id", new Integer(id));
        set(u, "phone", phone);
        set(u, "name", name);
        synchronized (state()) {
            ((Map) field(state(), "users")).put(new Integer(id), u);
        }
        return u;
    }

    static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** Ids in one of the server account's sets (friends, blocked, following). */
    static Set ids(int id, String set) throws Exception {
        return (Set) field(user(id), set);
    }

    /** The server delivers a text message from one account to another, as when the sender's phone sends it. */
    private static void deliver(int from, int to, String text) throws Exception {
        Map m = new LinkedHashMap();
        m.put("id", new Long(0));
        m.put("from", new Integer(from));
        m.put("to", new Integer(to));
        m.put("name", field(user(from), "name"));
        m.put("type", new Integer(-203));
        m.put("body", text);
        m.put("url", "");
        Class chat = Class.forName("server.Chat");
        Method deliver = null;
        for (Method each : chat.getDeclaredMethods()) {
            if (each.getName().equals("deliver")) {
                deliver = each;
            }
        }
        deliver.setAccessible(true);
        synchronized (state()) {
            deliver.invoke(null, state(), field(server, "sockets"), user(from), user(to), m);
        }
    }

    @Test
    public void a_friendListShowsTheFriendsAndOpensChatAndProfile() throws Exception {
        // the main menu's list takes the arrow keys and the select key
        key(-2);
        key(-5);
        await(FriendListScreen3.class);
        FriendListScreen3 friends = (FriendListScreen3) current();
        ItemContext items = FriendListScreen3.itemListOf(friends);
        assertEquals(2, items.size());
        assertEquals(1002L, ((BaseEntry) items.getItem(0)).getId());
        assertEquals(1003L, ((BaseEntry) items.getItem(1)).getId());
        assertTrue("the select key opens the friend shown selected", items.hasFocus());
        key(-1);
        key(-2);
        assertTrue("the down key goes back from the search field to the list", items.hasFocus());
        key(-4);
        assertEquals(149, FriendListScreen3.currentTypeOf(friends));
        App2.getInstance().startListening();
        for (int i = 0; i < 50 && !Strings.get(325).equals(ProfileTest.field(items, "emptyText")); i++) {
            Thread.sleep(100);
        }
        assertEquals("no friend online, as the server says, not loading", Strings.get(325), ProfileTest.field(items, "emptyText"));
        key(-3);
        assertEquals(102, FriendListScreen3.currentTypeOf(friends));
        pick(friends, items, 0);
        await(ChatScreen.class);
        assertEquals(1002L, AppStore.getCurrentConversationId());
        command(-525);
        await(FriendProfileForm.class);
        FriendProfileForm profile = (FriendProfileForm) current();
        for (int i = 0; i < 50 && profile.userData == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(1002L, profile.userData.getUserId());
        assertTrue(profile.userData.getName(), ((String) account("0901000002", "name")).startsWith(profile.userData.getName()));
        Component header = (Component) field(profile, "avatarView");
        assertEquals(75, header.getHeight());
        assertEquals(profile.userData.getName(), field(header, "text"));
        home();
    }

    @Test
    public void b_conversationsStrangersAndBlockedListShowWhatTheServerHolds() throws Exception {
        newUser(1004, "0901000004", "Dũng Phạm");
        newUser(1005, "0901000005", "Em Võ");
        synchronized (state()) {
            ids(1001, "blocked").add(new Integer(1005));
        }
        deliver(1002, 1001, "Chào An");
        deliver(1004, 1001, "Làm quen nhé");
        Thread.sleep(1000);
        HomePanel home = (HomePanel) current();
        pick(home, list(home), 0);
        await(FriendListScreen2.class);
        FriendListScreen2 chats = (FriendListScreen2) current();
        ItemContext items = FriendListScreen2.getFriendList(chats);
        assertEquals("[-2, 1002, -3]", ids(items));
        assertEquals("the strangers' row counts their message", 1, ((RecordEntry) items.getItem(0)).getUnreadCount());
        assertTrue("a row takes its room", items.getRenderer().getCell(items, items.getItem(1), 1, false, false).getPreferredH() >= 65);
        pick(chats, items, 1);
        await(ChatScreen.class);
        assertEquals(1002L, AppStore.getCurrentConversationId());
        command(-1);
        await(FriendListScreen2.class);
        chats = (FriendListScreen2) current();
        items = FriendListScreen2.getFriendList(chats);
        final int x = items.getAbsoluteX() + 20;
        final int y = items.getAbsoluteY() + 10;
        onEventThread(new Runnable() {
            public void run() {
                BaseScreen2.dispatchPointerPressed(null, x, y);
                BaseScreen2.dispatchPointerReleased(null, x, y);
            }
        });
        gone(chats);
        await(FriendListScreen2.class);
        FriendListScreen2 strangers = (FriendListScreen2) current();
        assertEquals(3, FriendListScreen2.getMode(strangers));
        assertEquals("[1004]", ids(FriendListScreen2.getFriendList(strangers)));
        assertTrue("the select key opens the selected stranger", FriendListScreen2.getFriendList(strangers).hasFocus());
        for (int i = 0; i < 50 && !AppStore.groupOpen; i++) {
            Thread.sleep(100);
        }
        await(FriendListScreen2.class);
        pick(strangers, FriendListScreen2.getFriendList(strangers), 0);
        await(ChatScreen.class);
        final Button greet = (Button) field(current(), "btnReport");
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                greet.fireAction();
            }
        });
        await(SendForm.class);
        ReviewForm.getInputField((SendForm) current()).setText("Chào bạn");
        press("Gửi");
        expectPopup(Strings.getString(426));
        Map sent = (Map) field(user(1004), "requests");
        assertEquals("the chat bar's greeting reaches the stranger", "Chào bạn", sent.remove(new Integer(1001)));
        press(Strings.get(107));
        await(ChatScreen.class);
        command(-1);
        await(FriendListScreen2.class);
        strangers = (FriendListScreen2) current();
        command(-104);
        gone(strangers);
        assertEquals(1, FriendListScreen2.getMode((FriendListScreen2) current()));
        home();
        home = (HomePanel) current();
        pick(home, list(home), 4);
        await(HomeScreen.class);
        key(-4);
        HomeScreen more = (HomeScreen) current();
        ItemContext entries = HomeScreen.getMenu(more);
        for (int i = 0; i < entries.size(); i++) {
            if (((ItemEntry) entries.getItem(i)).getIndex() == -117) {
                pick(more, entries, i);
            }
        }
        await(FriendListScreen2.class);
        FriendListScreen2 blocked = (FriendListScreen2) current();
        assertEquals(2, FriendListScreen2.getMode(blocked));
        for (int i = 0; i < 50 && FriendListScreen2.getListModel(blocked).size() == 0; i++) {
            Thread.sleep(100);
        }
        ItemContext rows = FriendListScreen2.getFriendList(blocked);
        assertEquals("[1005]", ids(rows));
        assertTrue("a row takes its room", rows.getRenderer().getCell(rows, rows.getItem(0), 0, false, false).getPreferredH() > 0);
        press(Strings.get(220));
        await(AlertPopup.class);
        press(Strings.getString(275));
        for (int i = 0; i < 50 && ids(1001, "blocked").contains(new Integer(1005)); i++) {
            Thread.sleep(100);
        }
        assertTrue(!ids(1001, "blocked").contains(new Integer(1005)));
        await(FriendListScreen2.class);
        command(-104);
        await(HomeScreen.class);
        more = (HomeScreen) current();
        entries = HomeScreen.getMenu(more);
        for (int i = 0; i < entries.size(); i++) {
            if (((ItemEntry) entries.getItem(i)).getIndex() == -117) {
                pick(more, entries, i);
            }
        }
        await(FriendListScreen2.class);
        rows = FriendListScreen2.getFriendList((FriendListScreen2) current());
        assertTrue("the empty list says so", rows.size() == 0 && !rows.isLoading());
        home();
    }

    /** Main menu, friends, the friend's chat, its profile menu; returns the loaded profile. */
    private static FriendProfileForm profileOf(int index) throws Exception {
        HomePanel home = (HomePanel) current();
        pick(home, list(home), 1);
        await(FriendListScreen3.class);
        FriendListScreen3 friends = (FriendListScreen3) current();
        pick(friends, FriendListScreen3.itemListOf(friends), index);
        await(ChatScreen.class);
        command(-525);
        await(FriendProfileForm.class);
        FriendProfileForm profile = (FriendProfileForm) current();
        for (int i = 0; i < 50 && profile.userData == null; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        return profile;
    }

    /** Runs the screen's command, agrees to its question and waits for the server to have answered. */
    private static void confirmed(int id) throws Exception {
        command(id);
        await(AlertPopup.class);
        press(Strings.getString(275));
        Thread.sleep(1000);
    }

    @Test
    public void c_aProfileBlocksUnblocksAnswersARequestAndOpensChatAndPhotos() throws Exception {
        FriendProfileForm profile = profileOf(1);
        assertEquals(1003L, profile.userData.getUserId());
        confirmed(100);
        assertTrue(ids(1001, "blocked").contains(new Integer(1003)));
        expectPopup(account("0901000003", "name") + " ");
        press(Strings.data(107));
        confirmed(101);
        assertTrue(!ids(1001, "blocked").contains(new Integer(1003)));
        press(Strings.data(107));
        confirmed(-113);
        expectPopup(Strings.get(427));
        assertTrue("reported, not deleted", ids(1001, "blocked").contains(new Integer(1003)));
        press(Strings.data(107));
        confirmed(101);
        press(Strings.data(107));
        home();

        request(1003, 1001, "Kết bạn lại nhé");
        request(1004, 1001, "Chào bạn");
        HomePanel home = (HomePanel) current();
        pick(home, list(home), 0);
        await(FriendListScreen2.class);
        FriendListScreen2 chats = (FriendListScreen2) current();
        ItemContext entries = FriendListScreen2.getFriendList(chats);
        RecordEntry requestsRow = (RecordEntry) entries.getItem(entries.size() - 1);
        assertEquals(-3L, requestsRow.getId());
        assertEquals(2, requestsRow.getUnreadCount());
        pick(chats, entries, entries.size() - 1);
        await(FriendInviteForm.class);
        FriendInviteForm requests = (FriendInviteForm) current();
        ItemContext senders = FriendInviteForm.getFriendList(requests);
        for (int i = 0; i < 50 && senders.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("[1003, 1004]", ids(senders));
        assertTrue("a request takes its room", senders.getRenderer().getCell(senders, senders.getItem(0), 0, false, false).getPreferredH() > 0);
        pick(requests, senders, 0);
        choose(1003);
        await(FriendProfileForm.class);
        Thread.sleep(1000);
        command(102);
        choose(1001);
        expectPopup("Bạn đã " + Strings.get(387));
        assertTrue(ids(1001, "friends").contains(new Integer(1003)));
        press(Strings.data(107));
        FriendProfileForm accepted = (FriendProfileForm) current();
        assertTrue("the answered request's key is gone", !accepted.getCommandBar().hasCommand(102));
        assertTrue("the accepter lists the new friend", DataSyncManager.getInstance().containsPending(1003));
        select(accepted, button(accepted, "Gửi tin nhắn"));
        await(ChatScreen.class);
        assertEquals(1003L, AppStore.getCurrentConversationId());
        command(-1);
        await(FriendProfileForm.class);
        command(-104);
        await(FriendInviteForm.class);
        requests = (FriendInviteForm) current();
        senders = FriendInviteForm.getFriendList(requests);
        assertEquals("the accepted request left the list", "[1004]", ids(senders));
        senders.setSelectedIndex(0);
        select(requests, senders);
        choose(1003);
        await(FriendProfileForm.class);
        Thread.sleep(1000);
        command(102);
        choose(1002);
        expectPopup("Bạn đã " + Strings.get(388));
        assertTrue(((Map) field(user(1001), "requests")).isEmpty());
        assertTrue(!ids(1001, "friends").contains(new Integer(1004)));
        press(Strings.data(107));
        await(FriendInviteForm.class);
        command(-104);
        await(FriendListScreen2.class);
        home();

        profile = profileOf(0);
        select(profile, button(profile, "Xem ảnh"));
        expectPopup("Không còn ảnh");
        assertTrue(ScreenStack.peek().get("FRIEND") != null);
        press(Strings.data(107));
        await(FriendProfileForm.class);
        home();
    }

    @Test
    public void d_friendRequestsAreAnsweredFromTheListAndSmsInvitesReachTheServer() throws Exception {
        newUser(1006, "0901000006", "Hà Đỗ");
        request(1006, 1001, "Xin chào");
        HomePanel home = (HomePanel) current();
        pick(home, list(home), 0);
        await(FriendListScreen2.class);
        FriendListScreen2 chats = (FriendListScreen2) current();
        ItemContext entries = FriendListScreen2.getFriendList(chats);
        pick(chats, entries, entries.size() - 1);
        await(FriendInviteForm.class);
        FriendInviteForm requests = (FriendInviteForm) current();
        ItemContext senders = FriendInviteForm.getFriendList(requests);
        for (int i = 0; i < 50 && senders.size() < 1; i++) {
            Thread.sleep(100);
        }
        assertEquals("[1006]", ids(senders));
        key(-5);
        choose(1001);
        await(AlertPopup.class);
        assertTrue(ids(1001, "friends").contains(new Integer(1006)));
        home();

        home = (HomePanel) current();
        pick(home, list(home), 2);
        await(SettingsForm.class);
        SettingsForm hub = (SettingsForm) current();
        pick(hub, list(hub), 1);
        await(FriendInviteForm.class);
        FriendInviteForm invite = (FriendInviteForm) current();
        ItemContext book = FriendInviteForm.getFriendList(invite);
        for (int i = 0; i < 50 && book.size() < 1; i++) {
            Thread.sleep(100);
        }
        assertEquals("[Dũng, Giang]", names(book));
        assertTrue("the contacts show", book.isVisible() && book.getRenderer().getCell(book, book.getItem(0), 0, false, false).getPreferredH() > 0);
        // by the keypad: the list holds the focus, select ticks the row shown selected, and a row
        // ticked before a search is sent with the one ticked among the matches
        key(-2);
        key(-5);
        key(51);
        rows(book, 1);
        assertEquals("[Dũng]", names(book));
        key(-2);
        key(-5);
        final ByteArrayOutputStream said = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(said, true));
        try {
            command(-1117);
            await(AlertPopup.class);
            press(Strings.get(232));
            Thread.sleep(1500);
        } finally {
            System.setOut(console);
        }
        assertTrue(said.toString(), said.toString().indexOf("SMS to 0912345678: " + account("0901000001", "name") + " (") >= 0);
        assertTrue(said.toString(), said.toString().indexOf("SMS to 0901000004: ") >= 0);
        home();
    }

    @Test
    public void e_officialAccountsAreFollowedAndUnfollowed() throws Exception {
        HomePanel home = (HomePanel) current();
        pick(home, list(home), 2);
        await(SettingsForm.class);
        SettingsForm hub = (SettingsForm) current();
        pick(hub, list(hub), 4);
        await(FriendInviteScreen.class);
        FriendInviteScreen accounts = (FriendInviteScreen) current();
        ItemContext items = FriendInviteScreen.getFriendList(accounts);
        for (int i = 0; i < 50 && items.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("[2002, 2001]", ids(items));
        assertTrue("the select key reaches the accounts' list", items.hasFocus());
        news = (ChatMessage) items.getItem(1);
        pick(accounts, items, 1);
        menuWritesItsRows();
        choose(-1);
        Thread.sleep(1000);
        assertTrue(ids(1001, "following").contains(new Integer(2001)));
        expectPopup("Bạn đã quan tâm " + account("0900000001", "name"));
        press(Strings.data(107));
        await(FriendInviteScreen.class);
        pick(accounts, items, 1);
        choose(-2);
        await(AlertPopup.class);
        press(Strings.getString(275));
        Thread.sleep(1000);
        assertTrue(!ids(1001, "following").contains(new Integer(2001)));
        home();
    }

    private static ChatMessage news;

    @Test
    public void f_anOfficialAccountIsRecommendedToTheTickedFriendsFromItsChat() throws Exception {
        ids(1001, "following").add(new Integer(2001));
        ChatTest.openChat(news);
        command(-557);
        await(FriendInviteScreen.class);
        FriendInviteScreen picker = (FriendInviteScreen) current();
        assertTrue("opening its chat blocks nothing", !ids(1001, "blocked").contains(new Integer(2001)));
        ItemContext friends = FriendInviteScreen.getFriendList(picker);
        for (int i = 0; i < 50 && friends.size() < 1; i++) {
            Thread.sleep(100);
        }
        int binh = 0;
        while (((BaseEntry) friends.getItem(binh)).getId() != 1002) {
            binh++;
        }
        pick(picker, friends, binh);
        assertTrue("a ticked friend is marked", friends.isChecked(binh));
        press("Gửi");
        await(AlertPopup.class);
        press(Strings.getString(275));
        Map inbox = (Map) account("0901000002", "inbox");
        for (int i = 0; i < 50 && !String.valueOf(inbox.values()).contains("Tin Tức"); i++) {
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(inbox.values()), String.valueOf(inbox.values()).contains("Tin Tức"));
        // followed, its chat's "Chặn tin nhắn" stops the account's messages at the server
        press(Strings.data(107));
        command(-104);
        await(ChatScreen.class);
        command(-546);
        await(AlertPopup.class);
        press(Strings.getString(275));
        for (int i = 0; i < 50 && !ids(1001, "stopped").contains(new Integer(2001)); i++) {
            Thread.sleep(100);
        }
        assertTrue(ids(1001, "stopped").contains(new Integer(2001)));
    }

    private static String names(ItemContext items) {
        StringBuffer s = new StringBuffer("[");
        for (int i = 0; i < items.size(); i++) {
            s.append(i > 0 ? ", " : "").append(((BaseEntry) items.getItem(i)).getName());
        }
        return s.append("]").toString();
    }

    /** The option menu that has opened draws as a popup: its rows are written on its own background. */
    private static void menuWritesItsRows() throws Exception {
        await(InputScreen.class);
        final InputScreen menu = (InputScreen) current();
        final javax.microedition.lcdui.Image shot = javax.microedition.lcdui.Image.createImage(menu.getX() + menu.getWidth(),
                menu.getY() + menu.getHeight());
        onEventThread(new Runnable() {
            public void run() {
                menu.paintComponent(new CanvasPainter(shot.getGraphics()));
            }
        });
        ItemContext rows = InputScreen.menuOf(menu);
        int[] pixels = new int[rows.getWidth() * rows.getHeight()];
        shot.getRGB(pixels, 0, rows.getWidth(), menu.getX() + rows.getX(), menu.getY() + rows.getY(), rows.getWidth(), rows.getHeight());
        int written = 0;
        for (int i = 0; i < pixels.length; i++) {
            written += (pixels[i] & 0xc0c0c0) == 0 ? 1 : 0;
        }
        assertTrue("the menu's rows are written", written > 20);
    }

    /** Picks the entry with the id in the option menu that has opened. */
    private static void choose(int id) throws Exception {
        await(InputScreen.class);
        BaseScreen menu = current();
        ItemContext options = list(menu);
        for (int i = 0; i < options.size(); i++) {
            if (((NamedId) options.getItem(i)).getIndex() == id) {
                pick(menu, options, i);
            }
        }
        gone(menu);
    }

    /** The server takes a friend request from one account to another, as when the sender's phone sends it. */
    private static void request(int from, int to, String greeting) throws Exception {
        Method request = Class.forName("server.Api").getDeclaredMethod("requestFriend", server.getClass(),
                user(from).getClass(), user(to).getClass(), String.class);
        request.setAccessible(true);
        synchronized (state()) {
            request.invoke(null, server, user(from), user(to), greeting);
        }
    }

    /** Waits for the screen to give way to another. */
    private static void gone(BaseScreen screen) throws InterruptedException {
        for (int i = 0; i < 100 && current() == screen; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
    }

    static String ids(ItemContext items) {
        StringBuffer s = new StringBuffer("[");
        for (int i = 0; i < items.size(); i++) {
            s.append(i > 0 ? ", " : "").append(((BaseEntry) items.getItem(i)).getId());
        }
        return s.append("]").toString();
    }

    @Test
    public void g_aFriendsNewAvatarShowsWhenTheProfileIsOpenedAgain() throws Exception {
        home();
        profileOf(0);
        command(-104);
        await(ChatScreen.class);
        home();
        set(user(1002), "avatar", "resource:///avatar_tnnguoila.png");
        assertEquals("resource:///avatar_tnnguoila.png", profileOf(0).userData.getAvatarUrl());
        home();
    }
}
