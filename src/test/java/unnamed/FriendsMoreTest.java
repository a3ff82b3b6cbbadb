package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.FriendsTest.field;
import static unnamed.FriendsTest.home;
import static unnamed.FriendsTest.ids;
import static unnamed.FriendsTest.key;
import static unnamed.FriendsTest.list;
import static unnamed.FriendsTest.newUser;
import static unnamed.FriendsTest.pick;
import static unnamed.FriendsTest.rows;
import static unnamed.FriendsTest.set;
import static unnamed.FriendsTest.user;
import static unnamed.Phone.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Adding friends, nearby users, deleting friends and the phone book, against the replacement server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsMoreTest {
    @BeforeClass
    public static void phone() throws Exception {
        File home = Files.createTempDirectory("phone").toFile();
        new File(home, ".microemulator").mkdirs();
        System.setProperty("user.home", home.getPath());
        FileWriter out = new FileWriter(new File(home, ".microemulator/contacts.txt"));
        out.write("Bình;0901000002\nGiang;0912345678\nKhoa;0901000008\n");
        out.close();
        Phone.startSignedIn("0901000001");
        Thread.sleep(500);
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }




    /** The connect hub's entry at the index. */
    private static BaseScreen hub(int index) throws Exception {
        HomePanel home = (HomePanel) current();
        pick(home, list(home), 2);
        await(SettingsForm.class);
        SettingsForm hub = (SettingsForm) current();
        pick(hub, list(hub), index);
        return current();
    }






    @Test
    public void a_aFriendIsFoundByNumberAndAskedWithAGreeting() throws Exception {
        hub(0);
        await(FriendListScreen4.class);
        FriendListScreen4 add = (FriendListScreen4) current();
        press("Hướng dẫn");
        await(OptionsScreen.class);
        assertTrue("the help is shown whole", ((OptionsScreen) current()).getText().getText().endsWith("tin nhắn."));
        assertEquals("its title shows", "Hướng dẫn", ((BaseItem) find(current(), BaseItem.class)).getText());
        press(Strings.get(26));
        await(FriendListScreen4.class);
        // opened from the hub, the screen offers no deletion: "Đóng" on the update question only closes it
        command(-1303);
        expectPopup("Cập nhật lại");
        press(Strings.get(50));
        await(FriendListScreen4.class);
        type(FriendListScreen4.getInputField(add), "0909999999");
        command(-1302);
        expectPopup("Số 0909999999 chưa dùng Zalo");
        press("Không");
        await(FriendListScreen4.class);
        newUser(1004, "0901000004", "Dũng Phạm");
        type(FriendListScreen4.getInputField(add), "0901000004");
        command(-1302);
        HighlightListView found = FriendListScreen4.getMainList(add);
        for (int i = 0; i < 50 && found.size() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1004L, ((BaseEntry) found.getItem(0)).getId());
        pick(add, found, 0);
        await(FriendProfileForm.class);
        FriendProfileForm profile = (FriendProfileForm) current();
        for (int i = 0; i < 50 && profile.userData == null; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        command(102);
        await(SendForm.class);
        SendForm greeting = (SendForm) current();
        type(ReviewForm.getInputField(greeting), "Chào Dũng");
        command(-100);
        expectPopup(Strings.get(426));
        assertEquals("Chào Dũng", ((Map) field(user(1004), "requests")).get(new Integer(1001)));
        home();
    }

    @Test
    public void b_nearbyUsersComeFromTheServerAndTheLocationIsCleared() throws Exception {
        System.setProperty("com.nokia.mid.cellid", "4011");
        System.setProperty("com.nokia.mid.lac", "12");
        System.setProperty("com.nokia.mid.countrycode", "452");
        System.setProperty("com.nokia.mid.networkid", "04");
        set(user(1002), "location", "Quận 1");
        hub(2);
        await(AlertPopup.class);
        press(Strings.get(107));
        await(FriendListScreen.class);
        FriendListScreen nearby = (FriendListScreen) current();
        FileTask shown = FriendListScreen.getFriendListModel(nearby);
        for (int i = 0; i < 50 && shown.getCount() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1002L, ((BaseEntry) shown.getItem(0)).getId());
        assertEquals("Quận 1", ((NearbyUser) shown.getItem(0)).getTitle());
        assertEquals("no birthday, no age", "", ((NearbyUser) shown.getItem(0)).getNumber());
        assertTrue(field(user(1001), "location") != null);
        command(-108);
        await(AlertPopup.class);
        press(Strings.get(107));
        await(SettingsForm.class);
        assertEquals(null, field(user(1001), "location"));
        home();
    }

    @Test
    public void c_theFriendListIsDeletedOnTheServer() throws Exception {
        assertTrue(ids(1001, "friends").contains(new Integer(1002)));
        HomePanel home = (HomePanel) current();
        pick(home, list(home), 1);
        await(FriendListScreen3.class);
        // one friend deleted from the list's menu is gone from the stored list that the next start loads;
        // Chi is found by a search typed again after "Xóa", and the down key reaches her row's menu
        ItemContext items = FriendListScreen3.itemListOf((FriendListScreen3) current());
        InputField search = (InputField) find(current(), InputField.class);
        int all = items.size();
        key(-1);
        key(50);
        key(50);
        key(50);
        rows(items, 1);
        Navigation.getInstance().callSerially(new CommandActionTask(null, search.primaryAction));
        rows(items, all);
        key(50);
        key(50);
        key(50);
        rows(items, 1);
        key(-2);
        assertTrue("the row's menu", current().getCommandBar().hasCommand(-113));
        command(-113);
        await(AlertPopup.class);
        press(Strings.data(107));
        expectPopup("Chi Lê " + Strings.get(318));
        press(Strings.data(107));
        Thread.sleep(1000);
        DataFileStore.getInstance().open();
        byte[] stored = DataFileStore.getInstance().loadFullFriendTalk();
        DataFileStore.getInstance().close();
        java.lang.reflect.Method read = DataSyncManager.class.getDeclaredMethod("deserializePending", byte[].class);
        read.setAccessible(true);
        assertTrue(!((PageTable) read.invoke(DataSyncManager.getInstance(), stored)).containsKey(1003));
        command(-122);
        await(FriendListScreen4.class);
        command(-1303);
        await(AlertPopup.class);
        press("Xóa");
        await(AlertPopup.class);
        press("Chắc chắn");
        expectPopup("Đã xóa danh sách bạn bè.");
        assertTrue(ids(1001, "friends").toString(), ids(1001, "friends").isEmpty());
        assertTrue(!ids(1002, "friends").contains(new Integer(1001)));
        press(Strings.get(107));
        home();
    }

    @Test
    public void d_thePhoneBookIsUploadedAndItsAccountsBecomeFriends() throws Exception {
        for (int i = 0; i < 100 && ((Set) field(user(1001), "contactPhones")).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("[0901000002, 0901000008, 0912345678]", field(user(1001), "contactPhones").toString());
        newUser(1009, "0901000009", "Hải Đỗ");
        FileWriter out = new FileWriter(new File(System.getProperty("user.home"), ".microemulator/contacts.txt"));
        out.write("Bình;0901000002\nGiang;0912345678\nKhoa;0901000008\nHải;0901000009\n");
        out.close();
        HomePanel home = (HomePanel) current();
        pick(home, list(home), 1);
        await(FriendListScreen3.class);
        command(-122);
        await(FriendListScreen4.class);
        command(-1303);
        await(AlertPopup.class);
        press("Cập nhật");
        for (int i = 0; i < 300 && !ids(1001, "friends").contains(new Integer(1009)); i++) {
            Thread.sleep(100);
        }
        assertEquals("[1002, 1009]", ids(1001, "friends").toString());
        int port = ((Integer) field(server, "httpPort")).intValue();
        get(port, "register.getActiveCode?phone_num=0901000008");
        get(port, "register.activeCode?phone_num=0901000008&code=" + code("0901000008"));
        int joined = ((Integer) account("0901000008", "id")).intValue();
        assertTrue(ids(1001, "friends").contains(new Integer(joined)));
        home();
        home = (HomePanel) current();
        pick(home, list(home), 1);
        await(FriendListScreen3.class);
        ItemContext items = FriendListScreen3.itemListOf((FriendListScreen3) current());
        for (int i = 0; i < 50 && ids(items).indexOf(String.valueOf(joined)) < 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(ids(items), ids(items).indexOf(String.valueOf(joined)) >= 0);
        home();
    }

    /** A request of another phone to the server's HTTP API; the reply's text. */
    private static String get(int port, String path) throws Exception {
        java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + port + "/api/" + path).openStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            out.write(b);
        }
        String text = out.toString("UTF-8");
        in.close();
        return text;
    }

}
