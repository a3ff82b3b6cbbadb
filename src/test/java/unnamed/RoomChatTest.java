package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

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

    private static final long ROOM = 3001L + 2147483647L;
    private static Socket binh;

    /** A room of the server's state. */
    static Object room(int id) throws Exception {
        return ((Map) ChatTest.field(state(), "rooms")).get(Integer.valueOf(id));
    }

    static Collection members(int room) throws Exception {
        return (Collection) ChatTest.field(room(room), "members");
    }

    /** Bình (1002) signed in on the server's chat socket, as a second phone is. */
    static Socket signIn(int userId) throws Exception {
        Object user = ((Map) ChatTest.field(state(), "users")).get(Integer.valueOf(userId));
        java.lang.reflect.Field key = user.getClass().getDeclaredField("sessionKey");
        key.setAccessible(true);
        key.set(user, "key" + userId);
        Socket s = new Socket("127.0.0.1", ((Integer) ChatTest.field(server, "socketPort")).intValue());
        s.setSoTimeout(10000);
        send(s, userId, 1, 2, 0, new byte[0]);
        assertEquals(1, frame(s)[0]);
        return s;
    }

    /** Writes a request frame: v1, or v2 with the target when it is not 0. */
    static void send(Socket s, int userId, int cmd, int sub, int target, byte[] body) throws Exception {
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        out.writeByte(target == 0 ? 1 : 2);
        out.writeInt(5);
        out.writeByte(0);
        out.writeInt(userId);
        out.writeByte(3);
        out.writeShort(cmd);
        out.writeByte(sub);
        if (target != 0) {
            out.writeInt(target);
            out.writeByte(3);
            out.writeLong(0);
        }
        out.writeInt(body.length);
        out.write(body);
        out.flush();
    }

    /** Reads a frame from the server: {cmd, body text} (the body inflated when the frame has one). */
    static Object[] frame(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        in.readByte();
        in.readByte();
        in.readInt();
        in.readByte();
        in.readInt();
        in.readByte();
        int cmd = in.readShort();
        in.readByte();
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        String text = "";
        if (body.length > 0) {
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            InflaterInputStream z = new InflaterInputStream(new ByteArrayInputStream(body));
            for (int b; (b = z.read()) >= 0;) {
                plain.write(b);
            }
            text = new String(plain.toByteArray(), "UTF-8");
        }
        return new Object[] { Integer.valueOf(cmd), text };
    }

    /** Waits until the current chat has been shown (it loads its draft into the input then). */
    static void shown() throws Exception {
        for (int i = 0; i < 50 && ((Boolean) ChatTest.field(current(), "initialized")).booleanValue(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(100);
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

    /** Picks the list item at the index, as the select key does, and waits for the screen it opens. */
    static void pick(final int index) throws Exception {
        final BaseScreen before = current();
        final ItemContext list = (ItemContext) find(before, ItemContext.class);
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                list.setSelectedIndex(index);
                list.fireAction();
            }
        });
        for (int i = 0; i < 100 && current() == before; i++) {
            Thread.sleep(50);
        }
    }

    /** Presses and releases the phone's key, as the canvas hands it on. */
    static void key(final int code) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                BaseScreen2.dispatchKeyPressed(null, code);
                BaseScreen2.dispatchKeyReleased(null, code);
            }
        });
        Thread.sleep(200);
    }

    /** The current room screen's list shows its rows under soft keys: from the bar above it, down and select. */
    static void openFirstRowByKeys(int height) throws Exception {
        ChatRoomForm screen = (ChatRoomForm) current();
        ItemContext list = (ItemContext) find(screen, ItemContext.class);
        for (int i = 0; i < 50 && (list.size() == 0 || list.isLoading()); i++) {
            Thread.sleep(100);
        }
        assertTrue(list.isVisible() && list.isEnabled() && !list.isLoading());
        assertEquals(height, Navigation.getInstance().getHeight());
        assertTrue(screen.getCommandBar().getCommands().size() > 0);
        for (int i = 0; i < 3 && screen.getFocused() != list; i++) {
            key(-2);
        }
        assertEquals(0, list.getSelectedIndex());
        key(-5);
        for (int i = 0; i < 100 && current() == screen; i++) {
            Thread.sleep(50);
        }
    }

    /** Types the text into the members' search field; the field searches a second after the last key. */
    static void search(String text) throws Exception {
        final SearchPanel panel = (SearchPanel) find(current(), SearchPanel.class);
        type((InputField) find(panel, InputField.class), text);
        onEventThread(new Runnable() {
            public void run() {
                panel.dismiss();
            }
        });
        Thread.sleep(500);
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
        int height = Navigation.getInstance().getHeight();
        pick(at);
        await(ChatRoomForm.class);
        Vector categories = items();
        assertEquals(2, categories.size());
        StatusInfo hanoi = (StatusInfo) categories.elementAt(0);
        assertEquals(1, hanoi.getStatusCode());
        assertEquals("H\u00e0 N\u1ed9i", hanoi.getStatusText());
        openFirstRowByKeys(height);
        await(ChatRoomForm.class);
        Vector rooms = items();
        assertEquals(1, rooms.size());
        LongOffsetValue room = (LongOffsetValue) rooms.elementAt(0);
        assertEquals(3001, LongOffsetValue.removeOffset(room.getId()));
        assertEquals("C\u00e0 ph\u00ea s\u00e1ng", room.getName());
        openFirstRowByKeys(height);
    }

    @Test
    public void b_joinTheRoomAndChatInIt() throws Exception {
        binh = signIn(1002);
        await(ChatRoomForm.class);
        Vector shown = items();
        assertEquals(2, shown.size());
        assertEquals("B\u00ecnh Tr\u1ea7n", ((TextMessage) shown.elementAt(0)).getName());
        search("ch");
        shown = items();
        assertEquals(1, shown.size());
        assertEquals("Chi L\u00ea", ((TextMessage) shown.elementAt(0)).getName());
        search("chx");
        select(current(), find(current(), InputField.class));
        press("X\u00f3a");
        assertEquals("\"X\u00f3a\" takes the wrong letter back", 1, items().size());
        // the field holds 32 letters: a key pressed twice on a full field keeps its last letter
        String full = "Chi Le va cac ban trong phong ca";
        type((InputField) find(current(), InputField.class), full);
        key('2');
        key('2');
        assertEquals(full, ((InputField) find(current(), InputField.class)).getText());
        search("");
        assertEquals(2, items().size());
        assertTrue(!members(3001).contains(Integer.valueOf(1001)));
        press("V\u00e0o tr\u00f2 chuy\u1ec7n");
        await(ChatScreen.class);
        assertTrue(members(3001).contains(Integer.valueOf(1001)));
        shown();
        assertEquals(149, ChatScreen.getBoot((ChatScreen) current()));
        assertEquals(ROOM, AppStore.getCurrentConversationId());
        InputField input = (InputField) find(current(), InputField.class);
        type(input, "Ch\u00e0o c\u1ea3 ph\u00f2ng");
        command(-532);
        assertTrue(((String) frame(binh)[1]).indexOf("\"type\":-211") >= 0);
        Object[] got = frame(binh);
        assertEquals(301, got[0]);
        assertTrue((String) got[1], ((String) got[1]).indexOf("\"body\":\"Ch\u00e0o c\u1ea3 ph\u00f2ng\"") >= 0);
        assertTrue((String) got[1], ((String) got[1]).indexOf("\"from\":1001") >= 0);
        send(binh, 1002, 301, 1, 3001, "Ch\u00e0o An".getBytes("UTF-8"));
        ChatTest.waitFor("Ch\u00e0o An", new java.util.concurrent.Callable() {
            public Object call() {
                return ChatTest.last().getBody();
            }
        });
        assertEquals(1002L, ChatTest.last().getSenderId());
        ItemStore list = ChatScreen.getChatView((ChatScreen) current()).getItemStore();
        assertEquals(ChatTest.last(), list.getItem(list.size() - 1));
        assertEquals("B\u00ecnh Tr\u1ea7n: Ch\u00e0o An", ChatTest.last().getLayout().getText());
        assertEquals("An Nguy\u1ec5n: Ch\u00e0o c\u1ea3 ph\u00f2ng", ((Message) list.getItem(list.size() - 2)).getLayout().getText());
        select(current(), input);
        key(-1); // the up key in the input goes to the newest message, the room stays open
        assertEquals(ChatScreen.class, current().getClass());
        receiving(-538, Boolean.TRUE);
        assertTrue(offered(), offered().indexOf("Ti\u1ebfp t\u1ee5c nh\u1eadn tin") >= 0 && offered().indexOf("Ng\u1eebng") < 0);
        send(binh, 1002, 301, 1, 3001, "Kh\u00f4ng t\u1edbi".getBytes("UTF-8"));
        frame(binh);
        frame(binh); // the server's replies to Bình's two texts
        receiving(-539, Boolean.FALSE);
        send(binh, 1002, 301, 1, 3001, "T\u1edbi".getBytes("UTF-8"));
        ChatTest.waitFor("T\u1edbi", new java.util.concurrent.Callable() {
            public Object call() {
                return ChatTest.last().getBody();
            }
        });
        assertEquals("Ch\u00e0o An", ((Message) list.getItem(list.size() - 2)).getBody());
    }

    /** Stops (-538) or resumes (-539) the room's messages from the menu and waits until the server has it so. */
    static void receiving(int command, Boolean muted) throws Exception {
        command(command);
        final Collection stopped = (Collection) ChatTest.field(room(3001), "muted");
        ChatTest.waitFor(muted, new java.util.concurrent.Callable() {
            public Object call() {
                return Boolean.valueOf(stopped.contains(Integer.valueOf(1001)));
            }
        });
    }

    /** Taps the chat's message at the index, which selects it. */
    static void tapMessage(final int index) throws Exception {
        final ItemContext list = ChatScreen.getChatView((ChatScreen) current());
        onEventThread(new Runnable() {
            public void run() {
                current().setFocused(list);
                list.setSelectedIndex(index, false);
            }
        });
    }

    /** The labels of the commands the phone's menu offers now. */
    static String offered() throws Exception {
        Vector commands = (Vector) ChatTest.field(ChatTest.field(Navigation.getInstance().getPlatform(), "canvas"), "commands");
        String labels = "";
        for (int i = 0; i < commands.size(); i++) {
            labels += ((MenuCommand) commands.elementAt(i)).getLabel() + ";";
        }
        return labels;
    }

    @Test
    public void c_seeTheMembersAndLeaveTheRoom() throws Exception {
        ByteArrayOutputStream room = new ByteArrayOutputStream();
        new DataOutputStream(room).writeInt(3001);
        command(-541);
        ChatTest.request(1003, 255, 0, 0, 0, room.toByteArray());
        ChatTest.waitFor(Integer.valueOf(-212), new java.util.concurrent.Callable() {
            public Object call() {
                return Integer.valueOf(ChatTest.last().getType());
            }
        });
        assertEquals("Chi L\u00ea", ChatTest.last().getSender());
        command(-1);
        await(ChatRoomForm.class);
        Vector shown = items();
        assertEquals(1, shown.size());
        assertEquals(1002, ((TextMessage) shown.elementAt(0)).getId());
        assertEquals("[1002]", members(3001).toString());
        press("V\u00e0o tr\u00f2 chuy\u1ec7n");
        await(ChatScreen.class);
        shown();
        assertEquals("B\u00ecnh Tr\u1ea7n: Ch\u00e0o An", ((Message) ChatTest.history().getItems().elementAt(2)).getLayout().getText());
        tapMessage(1);
        assertTrue(offered(), offered().indexOf("Xem th\u00f4ng tin") < 0);
        tapMessage(2);
        assertTrue(offered(), offered().indexOf("Xem th\u00f4ng tin") >= 0);
        command(-525);
        await(FriendProfileForm.class);
    }

    @Test
    public void d_takeAPhotoAndSendItToAFriend() throws Exception {
        java.io.File seen = java.io.File.createTempFile("camera", ".jpg");
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(32, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        picture.setRGB(3, 4, 0xff8000);
        javax.imageio.ImageIO.write(picture, "jpg", seen);
        System.setProperty("camera", seen.getPath());
        ChatTest.openChatWithBinh();
        shown();
        command(-526);
        await(CaptureScreen.class);
        for (int i = 0; i < 50 && current().getCommandBar().getCommands().size() < 2; i++) {
            Thread.sleep(100);
        }
        command(-526);
        await(ChatScreen.class);
        Message photo = ChatTest.last();
        assertEquals(-204, photo.getType());
        String path = photo.getUrl();
        assertTrue(path, path.startsWith("file:///E:/Zalo/images/") && path.endsWith(".jpg"));
        java.io.File saved = new java.io.File(fileRoot, path.substring("file:///".length()));
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(seen.toPath()),
                java.nio.file.Files.readAllBytes(saved.toPath())));
        final Map inbox = (Map) account("0901000002", "inbox");
        ChatTest.waitFor(Boolean.TRUE, new java.util.concurrent.Callable() {
            public Object call() {
                return Boolean.valueOf(!inbox.isEmpty());
            }
        });
        Map sent = (Map) inbox.values().iterator().next();
        assertEquals(-204, sent.get("type"));
        assertEquals(1001, sent.get("from"));
        java.lang.reflect.Method stored = server.getClass().getDeclaredMethod("readStored", String.class);
        stored.setAccessible(true);
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(seen.toPath()),
                (byte[]) stored.invoke(server, sent.get("url"))));
    }
}
