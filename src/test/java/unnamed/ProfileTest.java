package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The own account from the main menu: profile, edit, avatar, album and comments, against the replacement server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {
    @BeforeClass
    public static void phone() throws Exception {
        Phone.startSignedIn("0901000001");
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }

    static Object field(Object owner, String name) throws Exception {
        Class c = owner.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    /** Opens the main menu's entry with the index. */
    static void openHomeEntry(int index) throws Exception {
        await(HomePanel.class);
        HomePanel home = (HomePanel) current();
        HighlightListView list = (HighlightListView) field(home, "tabBar");
        Thread.sleep(500);
        list.setSelectedIndex(index);
        select(home, list);
    }

    @Test
    public void a_accountTabShowsTheServersProfileAndSavesEditsAndStatus() throws Exception {
        openHomeEntry(3);
        await(HomeScreen.class);
        HomeScreen screen = (HomeScreen) current();
        for (int i = 0; i < 50 && !"Đang rảnh".equals(((TextLabel) field(screen, "statusField")).getLabel().getText()); i++) {
            Thread.sleep(100);
        }
        assertEquals("An Nguyễn", ((BaseItem) field(screen, "nameLabel")).getText());
        assertEquals("Đang rảnh", ((TextLabel) field(screen, "statusField")).getLabel().getText());

        command(-132);
        await(PickerScreen.class);
        final PickerScreen picker = (PickerScreen) current();
        final Component name = (Component) field(picker, "nameField");
        onEventThread(new Runnable() {
            public void run() {
                picker.setFocused(name);
                BaseScreen2.dispatchKeyPressed(null, -2);
                BaseScreen2.dispatchKeyReleased(null, -2);
            }
        });
        Component day = (Component) field(field(picker, "birthdayField"), "dayField");
        for (int i = 0; i < 30 && !day.hasFocus(); i++) {
            Thread.sleep(100);
        }
        assertTrue("the arrow key reaches the birthday", day.hasFocus());
        assertTrue("\"X\u00f3a\" is no longer the name field's", !picker.getCommandBar().getCommands().contains(((InputField) name).primaryAction));
        RoomChatTest.key('1');
        RoomChatTest.key('5');
        assertEquals("15", ((EditBox) day).getText());
        final Component year = (Component) field(field(picker, "birthdayField"), "yearField");
        int width = year.getPreferredW();
        select(picker, year);
        RoomChatTest.key('1');
        assertEquals("the year field keeps its width", width, year.getPreferredW());
        final EditBox nameField = (EditBox) field(picker, "nameField");
        onEventThread(new Runnable() {
            public void run() {
                nameField.setText("");
                picker.setFocused(nameField);
            }
        });
        RoomChatTest.key('3');
        RoomChatTest.key('8');
        RoomChatTest.key('8');
        assertEquals("Abc capitalises the first letter only", "Du", nameField.getText());
        assertTrue("the screen keeps its save key", picker.getCommandBar().hasCommand(-105));
        ((EditBox) field(picker, "nameField")).setText("An Nguyễn Văn");
        DatePickerForm birthday = (DatePickerForm) field(picker, "birthdayField");
        // the latest year the form allows is a date it saves
        int latest = Calendar.getInstance().get(Calendar.YEAR) - 5;
        birthday.setDateString("12/03/" + latest);
        assertEquals("12/3/" + latest, birthday.getDateString(false));
        birthday.setDateString("12/03/1990");
        select(picker, (Component) field(picker, "genderButton"));
        command(-105);
        await(HomeScreen.class);
        assertEquals("An Nguyễn Văn", account("0901000001", "name"));
        assertEquals("ID : An Nguyễn Văn", ((BaseItem) field(field(current(), "photoStrip"), "idLabel")).getText());
        assertEquals("12/3/1990", account("0901000001", "dob"));
        assertEquals(1, account("0901000001", "gender"));

        command(-133);
        await(ReviewForm.class);
        ReviewForm form = (ReviewForm) current();
        command(-100);
        Thread.sleep(300);
        assertTrue(current().getClass().getName(), current() == form);
        assertEquals("Đang rảnh", account("0901000001", "status"));
        ReviewForm.getInputField(form).setText("Đi chơi");
        command(-100);
        await(HomeScreen.class);
        for (int i = 0; i < 50 && !"Đi chơi".equals(((TextLabel) field(current(), "statusField")).getLabel().getText()); i++) {
            Thread.sleep(100);
        }
        assertEquals("Đi chơi", ((TextLabel) field(current(), "statusField")).getLabel().getText());
        assertEquals("Đi chơi", account("0901000001", "status"));
    }

    static String rowText(Object row) {
        if (row instanceof FileInfo) {
            return ((FileInfo) row).getPath();
        } else if (row instanceof ItemEntry) {
            return ((ItemEntry) row).getTitle();
        } else if (row instanceof MediaTime) {
            return ((MediaTime) row).getName() + " " + ((MediaTime) row).getDescription();
        } else if (row instanceof BaseEntry) {
            return ((BaseEntry) row).getName();
        }
        try {
            return String.valueOf(row.getClass().getMethod("getName").invoke(row));
        } catch (Exception e) {
            return String.valueOf(row);
        }
    }

    /** Waits for the list to hold an item whose text has the given part, selects it and presses select on it. */
    static void selectRow(BaseScreen screen, HighlightListView list, String part) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (int j = 0; list.getModel() != null && j < list.getModel().size(); j++) {
                Object row = list.getModel().getItemAt(j);
                if (rowText(row).indexOf(part) >= 0) {
                    Thread.sleep(500);
                    list.setSelectedIndex(j);
                    select(screen, list);
                    return;
                }
            }
            Thread.sleep(100);
        }
        StringBuffer rows = new StringBuffer();
        for (int j = 0; list.getModel() != null && j < list.getModel().size(); j++) {
            Object row = list.getModel().getItemAt(j);
            rows.append(rowText(row)).append("; ");
        }
        throw new AssertionError("no row " + part + " in " + rows);
    }

    /** On the profile screen, "Chụp ảnh" opens the camera, whose shot goes to the crop editor; its back key returns. */
    static void cameraShotThenBack(File image) throws Exception {
        PickerScreen picker = (PickerScreen) current();
        select(picker, PickerScreen.getListView(picker));
        await(InputScreen.class);
        HighlightListView menu = (HighlightListView) field(current(), "menuList");
        System.setProperty("camera", image.getPath());
        menu.setSelectedIndex(0);
        select(current(), menu);
        await(CaptureScreen.class);
        for (int i = 0; i < 50 && current().getCommandBar().getCommands().size() < 2; i++) {
            Thread.sleep(100);
        }
        command(-526);
        await(Editor.class);
        command(-104);
        await(PickerScreen.class);
    }

    @Test
    public void b_avatarIsPickedCroppedAndUploaded() throws Exception {
        File image = new File(Phone.fileRoot, "E:/avatar.png");
        image.getParentFile().mkdirs();
        // wider than the screen: the editor scales it down, keeping its shape
        BufferedImage pixels = new BufferedImage(480, 180, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 480; x++) {
            for (int y = 0; y < 180; y++) {
                pixels.setRGB(x, y, x < 240 ? 0xcc2020 : 0x2020cc);
            }
        }
        ImageIO.write(pixels, "png", image);
        image.deleteOnExit();

        await(HomeScreen.class);
        command(-132);
        await(PickerScreen.class);
        cameraShotThenBack(image);
        PickerScreen picker = (PickerScreen) current();
        select(picker, PickerScreen.getListView(picker));
        await(InputScreen.class);
        HighlightListView menu = (HighlightListView) field(current(), "menuList");
        menu.setSelectedIndex(1);
        select(current(), menu);
        await(FileChooserScreen.class);
        FileChooserScreen chooser = (FileChooserScreen) current();
        HighlightListView files = (HighlightListView) field(FileChooserScreen.getList(chooser), "listView");
        selectRow(chooser, files, "E:");
        selectRow(chooser, files, "avatar.png");
        await(PhotoConfirmDialog.class);
        press("Đồng ý");
        await(Editor.class);
        Editor editor = (Editor) current();
        CropEditor crop = (CropEditor) field(editor, "cropEditor");
        for (int i = 0; i < 50 && !crop.ready; i++) {
            Thread.sleep(100);
        }
        assertTrue(crop.ready);
        command(-111);
        command(-113);
        Thread.sleep(500);
        command(-110);
        command(-100);
        await(AvatarScreen.class);
        Size2 area = ((Rect) field(current(), "imageArea")).getSize();
        press("Đồng ý");
        await(PickerScreen.class);
        // the profile shows the new avatar once it is read back: its top right is red
        BaseItem shown = PickerScreen.getAvatarView((PickerScreen) current());
        for (int i = 0; i < 50 && (shown.getImage().getPixels()[64] & 0xffffff) != 0xcc2020; i++) {
            Thread.sleep(100);
        }
        assertEquals(0xcc2020, shown.getImage().getPixels()[64] & 0xffffff);
        String url = (String) account("0901000001", "avatar");
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        assertEquals(url, AppStore.phoneNumbers);
        // turned right, the red left half is on top; the stored avatar is the crop of the turned picture
        BufferedImage avatar = ImageIO.read(new java.net.URL(url));
        assertEquals(area.getWidth() + "x" + area.getHeight(), avatar.getWidth() + "x" + avatar.getHeight());
        assertEquals("a square frame stores a square", avatar.getWidth(), avatar.getHeight());
        assertEquals(0xcc2020, avatar.getRGB(avatar.getWidth() - 1, 0) & 0xffffff);
        assertEquals(0x2020cc, avatar.getRGB(0, avatar.getHeight() - 1) & 0xffffff);
    }

    /** Puts a photo of the account into the server's state, as an upload leaves it; returns its id. */
    static int seedPhoto(String phone, String description) throws Exception {
        Object state = state();
        Class type = Class.forName("server.State$Photo");
        java.lang.reflect.Constructor make = type.getDeclaredConstructor();
        make.setAccessible(true);
        Object photo = make.newInstance();
        Field next = state.getClass().getDeclaredField("nextPhotoId");
        next.setAccessible(true);
        int id = next.getInt(state);
        next.setInt(state, id + 1);
        int owner = ((Integer) account(phone, "id")).intValue();
        String[][] values = { { "id", String.valueOf(id) }, { "owner", String.valueOf(owner) }, { "album", String.valueOf(owner) } };
        for (int i = 0; i < values.length; i++) {
            Field f = type.getDeclaredField(values[i][0]);
            f.setAccessible(true);
            f.setInt(photo, Integer.parseInt(values[i][1]));
        }
        String[][] texts = { { "url", AppStore.phoneNumbers }, { "thumb", AppStore.phoneNumbers }, { "description", description } };
        for (int i = 0; i < texts.length; i++) {
            Field f = type.getDeclaredField(texts[i][0]);
            f.setAccessible(true);
            f.set(photo, texts[i][1]);
        }
        Field time = type.getDeclaredField("time");
        time.setAccessible(true);
        time.setLong(photo, System.currentTimeMillis());
        Field photos = state.getClass().getDeclaredField("photos");
        photos.setAccessible(true);
        synchronized (state) {
            ((java.util.Map) photos.get(state)).put(new Integer(id), photo);
        }
        return id;
    }

    static Object photoField(int id, String name) throws Exception {
        Field photos = state().getClass().getDeclaredField("photos");
        photos.setAccessible(true);
        Object photo = ((java.util.Map) photos.get(state())).get(new Integer(id));
        Field f = photo.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(photo);
    }

    /** From the album, opens its only photo with its comments and waits until they are in. */
    static CommentScreen openPhoto() throws Exception {
        await(RecentScreen.class);
        RecentScreen album = (RecentScreen) current();
        PhotoGrid grid = album.getStore();
        for (int i = 0; i < 50 && grid.getItemCount() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, grid.getItemCount());
        for (int i = 0; i < 30 && grid.getCell(0).getWidth() == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue("the album lays its photo out", grid.getCell(0).getWidth() > 0);
        assertTrue("the album opens with its first photo selected", grid.getCell(0).hasFocus());
        select(album, grid.getCell(0));
        await(InputScreen.class);
        HighlightListView menu = (HighlightListView) field(current(), "menuList");
        menu.setSelectedIndex(1);
        select(current(), menu);
        await(CommentScreen.class);
        CommentScreen photo = (CommentScreen) current();
        for (int i = 0; i < 50 && (CommentScreen.getCommentList(photo).isLoading() || CommentScreen.getImageUrl(photo) == null); i++) {
            Thread.sleep(100);
        }
        return photo;
    }

    @Test
    public void c_albumPhotoCommentsAndLikes() throws Exception {
        int id = seedPhoto("0901000001", "Biển");
        command(-104);
        await(HomeScreen.class);
        command(-134);
        CommentScreen photo = openPhoto();
        assertEquals("Biển", field(photo, "description"));
        assertTrue("the photo takes its room", ((Component) field(photo, "mainPanel")).getHeight() >= 60);
        assertEquals(AppStore.phoneNumbers, CommentScreen.getImageUrl(photo));

        command(101);
        await(SendForm.class);
        SendForm form = (SendForm) current();
        command(-100);
        Thread.sleep(300);
        assertTrue(current() == form);
        ReviewForm.getInputField(form).setText("Đẹp quá");
        command(-100);
        await(CommentScreen.class);
        java.util.List comments = (java.util.List) photoField(id, "comments");
        for (int i = 0; i < 50 && comments.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, comments.size());
        assertEquals("Đẹp quá", ((java.util.Map) comments.get(0)).get("con"));

        command(100);
        expectPopup(Strings.get(295));
        assertTrue(((java.util.Set) photoField(id, "likes")).contains(new Integer(1001)));
        press(Strings.get(107));
        await(CommentScreen.class);
        // opened again, the photo shows its comment and offers to take the like back
        command(-104);
        photo = openPhoto();
        assertEquals(2, CommentScreen.getCommentList(photo).size());
        assertEquals("Bỏ thích", ((MenuItem) field(photo, "likeItem")).getLabel());
        int before = ((Container) field(photo, "wrapper")).getLayoutHeight();
        command(100);
        expectPopup(Strings.get(296));
        assertTrue(((java.util.Set) photoField(id, "likes")).isEmpty());
        press(Strings.get(107));
        await(CommentScreen.class);
        command(101);
        await(SendForm.class);
        ReviewForm.getInputField((SendForm) current()).setText("Lần nữa");
        command(-100);
        await(CommentScreen.class);
        for (int i = 0; i < 50 && CommentScreen.getCommentList(photo).size() != 3; i++) {
            Thread.sleep(100);
        }
        // the new comment joins the earlier one, each on a row of its own height
        assertEquals(3, CommentScreen.getCommentList(photo).size());
        assertTrue(((Component) field(photo, "commentSelector")).getPreferredH() >= 35);
        // the page grows by the new row, so it scrolls to every comment
        Container page = (Container) field(photo, "wrapper");
        assertTrue(page.getLayoutHeight() > before);
        // the arrow keys scroll the page to the last comment and back up to the photo
        for (int i = 0; i < 5; i++) {
            RoomChatTest.key(-2);
        }
        assertEquals(page.getLayoutHeight() - page.getHeight(), page.getScrollY());
        for (int i = 0; i < 5; i++) {
            RoomChatTest.key(-1);
        }
        assertEquals(0, page.getScrollY());
        assertTrue(((Component) field(photo, "mainPanel")).hasFocus());
        // "Thích" from the album's photo menu likes the photo and closes the menu
        command(-104);
        await(RecentScreen.class);
        RecentScreen album = (RecentScreen) current();
        for (int i = 0; i < 50 && album.getStore().getItemCount() == 0; i++) {
            Thread.sleep(100);
        }
        select(album, album.getStore().getCell(0));
        await(InputScreen.class);
        HighlightListView menu = (HighlightListView) field(current(), "menuList");
        menu.setSelectedIndex(2);
        select(current(), menu);
        await(RecentScreen.class);
        for (int i = 0; i < 50 && ((java.util.Set) photoField(id, "likes")).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(((java.util.Set) photoField(id, "likes")).contains(new Integer(1001)));
    }
}
