package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.ChatTest.last;
import static unnamed.ChatTest.request;
import static unnamed.ChatTest.waitFor;
import static unnamed.Phone.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A friend's chat with 1002: photos, voice clips and files, and the history, against the replacement server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatMediaTest {
    @BeforeClass
    public static void phone() throws Exception {
        Phone.startSignedIn("0901000001");
        ChatTest.openChatWithBinh();
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }

    /** Picks the row of the file browser with the title, as the select key does. */
    static void pickFile(final String title) throws Exception {
        final ItemContext list = (ItemContext) find(current(), ItemContext.class);
        int at = -1;
        for (int i = 0; i < 50 && at < 0; i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.getItem(j) instanceof FileInfo && title.equals(((FileInfo) list.getItem(j)).getTitle())) {
                    at = j;
                }
            }
            Thread.sleep(100);
        }
        StringBuffer shown = new StringBuffer();
        for (int j = 0; j < list.size(); j++) {
            shown.append(list.getItem(j) instanceof FileInfo ? ((FileInfo) list.getItem(j)).getTitle() : "?").append(';');
        }
        assertTrue("no " + title + " in " + shown, at >= 0);
        final int index = at;
        Thread.sleep(450);
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                list.setSelectedIndex(index);
                list.fireAction();
            }
        });
        Thread.sleep(300);
    }

    /** The message the server keeps in 1002's inbox with the type, waiting for it. */
    static Map inboxOf(final int type) throws Exception {
        final Map inbox = (Map) account("0901000002", "inbox");
        final Map[] found = new Map[1];
        waitFor(Boolean.TRUE, new Callable() {
            public Object call() {
                for (Object m : inbox.values()) {
                    if (Integer.valueOf(type).equals(((Map) m).get("type"))) {
                        found[0] = (Map) m;
                    }
                }
                return Boolean.valueOf(found[0] != null);
            }
        });
        return found[0];
    }

    static byte[] media(String url, String thumb) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeUTF("");
        out.writeUTF("");
        out.writeUTF(url);
        out.writeUTF(thumb);
        out.writeShort(0);
        out.writeUTF("");
        out.writeUTF("");
        return b.toByteArray();
    }

    @Test
    public void a_sendAPhotoFromTheFileBrowserAndOpenAReceivedOne() throws Exception {
        BufferedImage image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
        java.util.Random noise = new java.util.Random(1);
        for (int i = 0; i < 6000; i++) {
            image.setRGB(i % 100, i / 100, noise.nextInt(0x1000000));
        }
        File photo = new File(Phone.fileRoot, "E:/Zalo/album/beach.png");
        ImageIO.write(image, "png", photo);
        assertTrue("a photo of more than one 10 KB part", photo.length() > 10240);
        press(Strings.getString(233));
        await(ListScreen.class);
        ItemContext choices = FriendsTest.list(current());
        assertEquals("Chọn ảnh", ((MenuItem) choices.getItem(1)).getLabel());
        assertTrue("rows drawn across the screen", choices.getWidth() > 100 && choices.getHeight() > LayoutHelper.itemHeight);
        FriendsTest.pick(current(), choices, 1);
        await(FileChooserScreen.class);
        pickFile("Th\u1ebb nh\u1edb");
        pickFile("Zalo/");
        pickFile("album/");
        pickFile("beach.png");
        await(PhotoConfirmDialog.class);
        press("H\u1ee7y b\u1ecf");
        await(FileChooserScreen.class);
        assertTrue("the browser's list is back", FileChooserScreen.getList((FileChooserScreen) current()).isVisible());
        pickFile("beach.png");
        await(PhotoConfirmDialog.class);
        press("\u0110\u1ed3ng \u00fd");
        await(ChatScreen.class);
        Map sent = inboxOf(-204);
        String url = (String) sent.get("body");
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        assertEquals(-204, last().getType());

        String thumb = (String) sent.get("url");
        request(1002, 101, 31, 1001, 78, media(url, thumb));
        waitFor(Long.valueOf(1002), new Callable() {
            public Object call() {
                return Long.valueOf(last().getOwnId());
            }
        });
        final Message received = last();
        assertEquals(-204, received.getType());
        assertEquals(url, received.getUrl());
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(console, true));
        try {
            openRow(received);
            waitFor(Integer.valueOf(-17), new Callable() {
                public Object call() {
                    return Integer.valueOf(received.getActionCode());
                }
            });
            openRow(received);
            Thread.sleep(500);
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString(), console.toString().indexOf("Launcher: open E:/Zalo/images/") >= 0);
        assertEquals(photo.length(), new File(Phone.fileRoot, received.getUrl().substring(8)).length());
        // a received link keeps the capitals of its path
        final String named = url.replace("/files/", "/files/Beach");
        request(1002, 101, 31, 1001, 80, media(named, thumb));
        waitFor(named, new Callable() {
            public Object call() {
                return last().getUrl();
            }
        });
        assertEquals(named, last().getUrl());
    }

    /** Moves the chat's cursor to the message and presses select on it. */
    static void openRow(Message m) throws Exception {
        final ItemContext list = ChatScreen.getChatView((ChatScreen) current());
        int found = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.getItemStore().getItem(i) == m) {
                found = i;
            }
        }
        assertTrue(found >= 0);
        final int at = found;
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                list.setSelectedIndex(at);
                list.fireAction();
            }
        });
        Thread.sleep(300);
    }

    @Test
    public void b_recordSendAndPlayAVoiceClip() throws Exception {
        ChatScreen chat = (ChatScreen) current();
        select(chat, ChatScreen.getInputPanel(chat).getCurrent());
        Component talk = button(chat, Strings.get(205));
        assertNotNull(talk);
        for (int i = 0; i < 20 && talk.getWidth() == 0; i++) {
            Thread.sleep(100);
        }
        int x = talk.getAbsoluteX() + talk.getWidth() / 2;
        int y = talk.getAbsoluteY() + talk.getHeight() / 2;
        // a short tap is too short to send, and holding records again after it
        BaseScreen2.dispatchPointerPressed(null, x, y);
        await(VoiceRecordForm.class);
        BaseScreen2.dispatchPointerReleased(null, x, y);
        expectPopup("Tin nh\u1eafn tho\u1ea1i qu\u00e1 ng\u1eafn");
        press("\u0110\u1ed3ng \u00fd");
        await(ChatScreen.class);
        // a clip dragged into the box and released there is not sent
        Thread.sleep(700);
        BaseScreen2.dispatchPointerPressed(null, x, y);
        await(VoiceRecordForm.class);
        VoiceRecordForm box = (VoiceRecordForm) current();
        Thread.sleep(1800);
        BaseScreen2.dispatchPointerDragged(null, box.getBoxX() + 10, box.getBoxY() + 10);
        BaseScreen2.dispatchPointerReleased(null, box.getBoxX() + 10, box.getBoxY() + 10);
        await(ChatScreen.class);
        assertTrue(last().getType() != -205);
        Thread.sleep(700);
        BaseScreen2.dispatchPointerPressed(null, x, y);
        await(VoiceRecordForm.class);
        Thread.sleep(2200);
        BaseScreen2.dispatchPointerReleased(null, x, y);
        await(ChatScreen.class);
        final Message clip = last();
        assertEquals(-205, clip.getType());
        assertTrue("the clip keeps the length it was recorded with", Message.getDuration(clip) >= 1500L);
        Map sent = inboxOf(-205);
        String url = (String) sent.get("body");
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith(".amr"));
        Thread.sleep(700);
        openRow(clip);
        waitFor(Boolean.TRUE, new Callable() {
            public Object call() {
                return Boolean.valueOf(AudioPlayer.isPlaying());
            }
        });

        request(1002, 101, 32, 1001, 79, media(url, ""));
        waitFor(Long.valueOf(1002), new Callable() {
            public Object call() {
                return Long.valueOf(last().getOwnId());
            }
        });
        final Message received = last();
        assertEquals(-205, received.getType());
        assertEquals(-12, received.getActionCode());
        openRow(received);
        waitFor(Integer.valueOf(-17), new Callable() {
            public Object call() {
                return Integer.valueOf(received.getActionCode());
            }
        });
        assertTrue(received.getUrl(), received.getUrl().indexOf("E:/Zalo/voices/") >= 0);
        Thread.sleep(700);
        openRow(received);
        waitFor(Integer.valueOf(-100), new Callable() {
            public Object call() {
                return Integer.valueOf(received.getMode());
            }
        });
        Thread.sleep(400);
        assertTrue("the clip's time left: " + received.getDurationText(), received.getDurationText().compareTo("00:01") >= 0);
    }
}
