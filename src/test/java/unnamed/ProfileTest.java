package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.lang.reflect.Field;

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
        list.setSelectedIndex(index);
        select(home, list);
    }

    @Test
    public void a_accountTabShowsTheServersProfileAndSavesEditsAndStatus() throws Exception {
        openHomeEntry(3);
        await(HomeScreen.class);
        HomeScreen screen = (HomeScreen) current();
        for (int i = 0; i < 50 && !"An Nguyễn".equals(((BaseItem) field(screen, "nameLabel")).getText()); i++) {
            Thread.sleep(100);
        }
        assertEquals("An Nguyễn", ((BaseItem) field(screen, "nameLabel")).getText());
        assertEquals("Đang rảnh", ((TextLabel) field(screen, "statusField")).getLabel().getText());

        command(-132);
        await(PickerScreen.class);
        PickerScreen picker = (PickerScreen) current();
        ((EditBox) field(picker, "nameField")).setText("An Nguyễn Văn");
        ((DatePickerForm) field(picker, "birthdayField")).setDateString("12/03/1990");
        select(picker, (Component) field(picker, "genderButton"));
        command(-105);
        await(HomeScreen.class);
        assertEquals("An Nguyễn Văn", account("0901000001", "name"));
        assertEquals("12/3/1990", account("0901000001", "dob"));
        assertEquals(2, account("0901000001", "gender"));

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
}
