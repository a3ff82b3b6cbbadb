package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.io.File;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A friend's chat from the main menu against the replacement server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
    @BeforeClass
    public static void phone() throws Exception {
        Phone.startSignedIn("0901000001");
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }

    /** The other account's request on the chat socket, handled by the server's own code (a v2 frame). */
    static Object request(int from, int cmd, int sub, int target, long param, byte[] body) throws Exception {
        Class frameType = Class.forName("server.SocketServer$Frame");
        Constructor make = frameType.getDeclaredConstructor();
        make.setAccessible(true);
        Object frame = make.newInstance();
        set(frame, "version", 2);
        set(frame, "userId", from);
        set(frame, "cmd", (short) cmd);
        set(frame, "sub", (byte) sub);
        set(frame, "target", target);
        set(frame, "param", param);
        set(frame, "body", body);
        Object state = state();
        Method byId = Map.class.getMethod("get", Object.class);
        Object user = byId.invoke(field(state, "users"), Integer.valueOf(from));
        Method handle = null;
        for (Method m : Class.forName("server.Chat").getDeclaredMethods()) {
            if (m.getName().equals("handle")) {
                handle = m;
            }
        }
        handle.setAccessible(true);
        synchronized (state) {
            return handle.invoke(null, server, field(server, "sockets"), user, frame,
                    new DataInputStream(new ByteArrayInputStream(body)));
        }
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    static ItemHistory history() {
        return ChatStore.getInstance().getConversation(AppStore.getCurrentConversation());
    }

    static Message last() {
        return (Message) history().getItems().lastElement();
    }

    static void waitFor(Object expected, java.util.concurrent.Callable value) throws Exception {
        for (int i = 0; i < 50 && !expected.equals(value.call()); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, value.call());
    }

    /** Waits for Bình's inbox on the server to hold the count of messages; the last one. */
    static Map lastToBinh(int count) throws Exception {
        final Map inbox = (Map) account("0901000002", "inbox");
        waitFor(Integer.valueOf(count), new java.util.concurrent.Callable() {
            public Object call() {
                return Integer.valueOf(inbox.size());
            }
        });
        Map last = null;
        for (Object m : inbox.values()) {
            last = (Map) m;
        }
        return last;
    }

    /** Picks the item of the screen's list that the test names, as the select key does. */
    static void choose(final Class type, final Object item) throws Exception {
        final ItemContext list = (ItemContext) find(current(), ItemContext.class);
        int at = -1;
        for (int i = 0; i < 50 && at < 0; i++) {
            for (int j = 0; j < list.size(); j++) {
                if (type.isInstance(list.getItem(j)) && (item == null || item.equals(list.getItem(j).toString()))) {
                    at = j;
                }
            }
            Thread.sleep(100);
        }
        assertTrue("no " + type + " in " + current(), at >= 0);
        final int index = at;
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                list.setSelectedIndex(index);
                list.fireAction();
            }
        });
    }

    /** The current screen's list has rows, no longer shows its loading look and draws each row with a height. */
    static void assertRowsShown() throws Exception {
        ItemContext list = null;
        for (int i = 0; i < 50 && (list == null || list.size() == 0 || list.isLoading()); i++) {
            Thread.sleep(100);
            list = (ItemContext) find(current(), ItemContext.class);
        }
        assertTrue(current() + " rows " + list.size() + (list.isLoading() ? ", loading" : ""), list.size() > 0 && !list.isLoading());
        for (int j = 0; j < list.size(); j++) {
            assertTrue(list.getRenderer().getCell(list, list.getItem(j), j, false, false).getPreferredH() > 0);
        }
    }

    /** Opens the chat with Bình as the friend list does, over the main menu that a back returns to. */
    static void openChatWithBinh() throws Exception {
        Bundle home = new Bundle();
        home.setScreenId(9);
        ScreenStack.push(home);
        PhoneNumber friend = new PhoneNumber();
        friend.parse("0901000002");
        friend.setUserId(1002L);
        friend.setDisplayName("B\u00ecnh Tr\u1ea7n");
        friend.setBlocked(true);
        openChat(friend);
    }

    /** Opens the chat with the friend or account, as its row does. */
    static void openChat(BaseEntry friend) throws Exception {
        final Bundle bundle = new Bundle();
        bundle.setScreen(3);
        bundle.put("FRIEND", friend);
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                ChatManager.getInstance().startFriendTask(bundle);
            }
        });
        await(ChatScreen.class);
    }

    @Test
    public void a_sendText() throws Exception {
        openChatWithBinh();
        ChatScreen chat = (ChatScreen) current();
        InputField input = (InputField) find(chat, InputField.class);
        select(chat, input);
        onEventThread(new Runnable() {
            public void run() {
                BaseScreen2.dispatchKeyPressed(null, '2');
                BaseScreen2.dispatchKeyReleased(null, '2');
            }
        });
        Style focused = input.getSelectedStyle();
        assertTrue(focused.getFgColor() != focused.getBackgroundGradientStartColor()
                && focused.getFgColor() != focused.getBackgroundGradientEndColor());
        final InputField typed = input;
        waitFor("A", new java.util.concurrent.Callable() {
            public Object call() {
                return typed.getText();
            }
        });
        type(input, "   ");
        command(-532);
        Thread.sleep(500);
        assertEquals(0, ChatStore.getInstance().getConversation(AppStore.getCurrentConversation()).getItems().size());
        type(input, "Ch\u00e0o B\u00ecnh");
        command(-532);
        Map inbox = null;
        for (int i = 0; i < 50 && (inbox = (Map) account("0901000002", "inbox")).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, inbox.size());
        Map m = (Map) inbox.values().iterator().next();
        assertEquals("Ch\u00e0o B\u00ecnh", m.get("body"));
        assertEquals(1001, m.get("from"));
        assertEquals("", input.getText());
        // after the send, the first key typed offers "Gửi" again, and it stays once the typing pauses
        onEventThread(new Runnable() {
            public void run() {
                BaseScreen2.dispatchKeyPressed(null, '2');
                BaseScreen2.dispatchKeyReleased(null, '2');
            }
        });
        Thread.sleep(1500);
        assertTrue(chat.getCommandBar().getCommands().contains(ChatScreen.getSendMessageCmd(chat)));
        type(input, "");
        final HighlightListView view = ChatScreen.getChatView(chat);
        onEventThread(new Runnable() {
            public void run() {
                view.paint(new CanvasPainter(javax.microedition.lcdui.Image.createImage(176, 176).getGraphics()));
            }
        });
        assertTrue("the rows start below the chat's header", view.getY() >= ((Component) field(chat, "pickerContent")).getHeight());
        Component row = view.getRenderer().getCell(view, last(), 0, false, false);
        assertTrue(row instanceof Container && ((Container) row).getComponentAt(0).getWidth() > 0);
        assertTrue("the bubble is as wide as its text", last().getHeight() > Assets.boldFont.stringWidth("Ch\u00e0o B\u00ecnh"));
    }

    @Test
    public void b_receiveAPushedTextAndTheReceipts() throws Exception {
        final Message mine = last();
        assertEquals(-17, mine.getActionCode());
        Map inbox = (Map) account("0901000002", "inbox");
        Object id = inbox.keySet().iterator().next();
        ByteArrayOutputStream ack = new ByteArrayOutputStream();
        new DataOutputStream(ack).writeLong(((Long) id).longValue());
        request(1002, 102, 0, 0, 0, ack.toByteArray());
        waitFor(Integer.valueOf(-24), new java.util.concurrent.Callable() {
            public Object call() {
                return Integer.valueOf(mine.getActionCode());
            }
        });
        request(1002, 101, 1, 1001, 77, "Kh\u1ecfe kh\u00f4ng?".getBytes("UTF-8"));
        waitFor("Kh\u1ecfe kh\u00f4ng?", new java.util.concurrent.Callable() {
            public Object call() {
                return last().getBody();
            }
        });
        assertEquals(1002L, last().getOwnId());
        assertEquals("a received message is not sending", -10, last().getActionCode());
        assertTrue(current() instanceof ChatScreen);
        ItemStore shown = ChatScreen.getChatView((ChatScreen) current()).getItemStore();
        assertEquals(last(), shown.getItem(shown.size() - 1));
        final Map mineBox = (Map) account("0901000001", "inbox");
        waitFor(Boolean.TRUE, new java.util.concurrent.Callable() {
            public Object call() {
                return Boolean.valueOf(mineBox.isEmpty());
            }
        });
        assertTrue("1002 is told its message was seen", ((java.util.List) account("0901000002", "seen")).contains(Long.valueOf(77)));
        // more rows than the list's height: the newest one that arrives comes into view
        for (int i = 0; i < 8; i++) {
            request(1002, 101, 1, 1001, 80 + i, ("Tin " + i).getBytes("UTF-8"));
        }
        waitFor("Tin 7", new java.util.concurrent.Callable() {
            public Object call() {
                return last().getBody();
            }
        });
        Thread.sleep(500);
        HighlightListView view = ChatScreen.getChatView((ChatScreen) current());
        assertTrue(view.getScrollY() > 0 && view.getSelectedIndex() == view.size() - 1);
        RoomChatTest.tapMessage(0);
        RoomChatTest.key(-1);
        assertTrue("the up key on the first message keeps it selected and in view", view.getSelectedIndex() == 0 && view.getScrollY() == 0);
    }

    @Test
    public void c_anInsertedEmoticonIsSentAndDrawn() throws Exception {
        ChatScreen chat = (ChatScreen) current();
        InputField input = (InputField) find(chat, InputField.class);
        type(input, "Vui ");
        command(-528);
        await(EmoticonScreen.class);
        BaseScreen picker = current();
        // its tabs show above the faces
        assertTrue(find(picker, CarouselView.class).getHeight() > 0);
        Component grid = find(picker, IconGridMenu.class);
        Rect cell = null;
        for (int i = 0; i < 30 && (cell = (Rect) ((java.util.Hashtable) field(picker, "pageCache")).get(Integer.valueOf(1))) == null; i++) {
            Thread.sleep(100);
        }
        int x = cell.getX() + 20;
        int y = cell.getY() + 20 + grid.getParentContainer().getY() + grid.getY() - grid.getParentContainer().getScrollY() + 10;
        BaseScreen2.dispatchPointerPressed(null, x, y);
        BaseScreen2.dispatchPointerReleased(null, x, y);
        await(ChatScreen.class);
        assertEquals("Vui " + Emoticons.getEmoticonName(1), input.getText());
        command(-532);
        Map sent = lastToBinh(1);
        assertEquals("Vui " + Emoticons.getEmoticonName(1), sent.get("body"));
        ByteArrayOutputStream ack = new ByteArrayOutputStream();
        new DataOutputStream(ack).writeLong(((Long) sent.get("id")).longValue());
        request(1002, 102, 0, 0, 0, ack.toByteArray());
        // the bubble draws the emoticon after the word: its cell is not left blank
        final javax.microedition.lcdui.Image bubble = javax.microedition.lcdui.Image.createImage(100, 30);
        onEventThread(new Runnable() {
            public void run() {
                last().buildLayout();
                LayoutRow.drawRowsLeft(new CanvasPainter(bubble.getGraphics()), 0, 0, last().getLayout(), false);
            }
        });
        int[] pixels = new int[20 * 20];
        bubble.getRGB(pixels, 0, 20, Assets.boldFont.indexOf("Vui ") + 2, 0, 20, 20);
        int drawn = 0;
        for (int i = 0; i < pixels.length; i++) {
            drawn += (pixels[i] & 0xffffff) != 0xffffff ? 1 : 0;
        }
        assertTrue(String.valueOf(drawn), drawn > 100);
        // by the keys: the framed face goes in at the select key, and the emptied input offers "Gửi" again for it
        command(-528);
        await(EmoticonScreen.class);
        // once the faces are dragged up, an arrow key only moves the frame
        for (int i = 0; i < 30 && ((java.util.Hashtable) field(current(), "pageCache")).isEmpty(); i++) {
            Thread.sleep(100);
        }
        BaseScreen2.dispatchPointerPressed(null, x, y + 60);
        BaseScreen2.dispatchPointerDragged(null, x, y);
        BaseScreen2.dispatchPointerReleased(null, x, y);
        Thread.sleep(300);
        RoomChatTest.key(-2);
        assertTrue(current() instanceof EmoticonScreen);
        RoomChatTest.key(-5);
        await(ChatScreen.class);
        assertTrue(MoreTest.labels(), input.getText().length() > 0 && chat.getCommandBar().getCommands().contains(ChatScreen.getSendMessageCmd(chat)));
        type(input, "");
    }

    /** The chat's last bubble shows its sticker's picture, not the grey placeholder, once the picture is read. */
    static void assertStickerDrawn() throws Exception {
        ItemContext list = (ItemContext) find(current(), ItemContext.class);
        Object form = null;
        for (int i = 0; i < 50 && (form == null || ((BaseItem) field(form, "bubble")).getImage() == field(form, "placeholderImage")); i++) {
            Thread.sleep(100);
            form = list.getRenderer().getCell(list, last(), list.size() - 1, false, false);
        }
        assertTrue(((BaseItem) field(form, "bubble")).getImage() != field(form, "placeholderImage"));
    }

    @Test
    public void d_sendAStickerOfTheSeededSet() throws Exception {
        command(-555);
        await(ServerConfigScreen.class);
        press("Kho h\u00ecnh");
        await(StickerCategoryScreen.class);
        assertRowsShown();
        ProfileTest.selectRow(current(), (HighlightListView) find(current(), HighlightListView.class), Strings.data(363));
        Thread.sleep(1000);
        choose(StickerCategory.class, null);
        await(StickerEditScreen.class);
        command(110);
        expectPopup(Strings.get(362));
        press(Strings.data(107));
        command(-104);
        await(StickerCategoryScreen.class);
        assertRowsShown();
        // the downloaded set now stands under the header that says so
        ItemContext sets = (ItemContext) find(current(), ItemContext.class);
        assertEquals("\u0110\u00e3 t\u1ea3i", ((BaseItem) sets.getRenderer().getCell(sets, sets.getItem(0), 0, false, false)).getText());
        command(-104);
        Thread.sleep(500);
        command(-104);
        await(ServerConfigScreen.class);
        assertRowsShown();
        choose(StickerCategory.class, null);
        Component cell = null;
        for (int i = 0; i < 30 && (cell = find(current(), AvatarCell.class)) == null; i++) {
            Thread.sleep(100);
        }
        // the cell shows its picture, read from the downloaded set
        for (int i = 0; i < 50 && !((AvatarCell) cell).hasImage(); i++) {
            Thread.sleep(100);
        }
        assertTrue(((AvatarCell) cell).hasImage());
        RoomChatTest.key(-4);
        assertTrue("the grid opens on its first sticker and the right key goes to the next", ((Container) cell.getParent()).getComponentAt(1).hasFocus());
        select(current(), cell);
        await(ChatScreen.class);
        assertEquals(-214, last().getType());
        assertStickerDrawn();
        ItemContext rows = (ItemContext) find(current(), ItemContext.class);
        assertEquals("the sticker's row spans the list", rows.getWidth(), rows.getRenderer().getCell(rows, last(), rows.size() - 1, false, false).getWidth());
        Map sticker = lastToBinh(1);
        assertEquals(-214, sticker.get("type"));
        assertTrue(String.valueOf(sticker.get("body")), String.valueOf(sticker.get("body")).indexOf(",101,") >= 0);
        // Binh's sticker, whose file this phone has not: fetched by its id and drawn in the received bubble
        assertTrue(new File(fileRoot, "E:/Zalo/sticker/1/102").delete());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeInt(102);
        out.writeInt(1);
        out.writeByte(1);
        request(1002, 101, 36, 1001, 78, body.toByteArray());
        waitFor(Integer.valueOf(102), new java.util.concurrent.Callable() {
            public Object call() {
                return Integer.valueOf(last().getMediaId());
            }
        });
        assertStickerDrawn();
    }

    @Test
    public void e_aDraftIsKeptWhenLeavingTheChat() throws Exception {
        Thread.sleep(500);
        final InputField draft = (InputField) find(current(), InputField.class);
        type(draft, "");
        select(current(), draft);
        onEventThread(new Runnable() {
            public void run() {
                BaseScreen2.dispatchKeyPressed(null, '6');
                BaseScreen2.dispatchKeyReleased(null, '6');
            }
        });
        waitFor("M", new java.util.concurrent.Callable() {
            public Object call() {
                return draft.getText();
            }
        });
        type(draft, "Nh\u00e1p");
        press(Strings.getString(26));
        for (int i = 0; i < 50 && current() instanceof ChatScreen; i++) {
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(current()), !(current() instanceof ChatScreen));
        openChatWithBinh();
        assertEquals("the messages from before the sticker picker are kept", "Ch\u00e0o B\u00ecnh", ((Message) history().getItems().firstElement()).getBody());
        final InputField input = (InputField) find(current(), InputField.class);
        waitFor("Nh\u00e1p", new java.util.concurrent.Callable() {
            public Object call() {
                return input.getText();
            }
        });
    }
}
