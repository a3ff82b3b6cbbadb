package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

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
        Phone.startSignedIn("0901000001");
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }

    private static ItemContext list(BaseScreen screen) {
        return (ItemContext) find(screen, ItemContext.class);
    }

    private static void pick(BaseScreen screen, ItemContext list, int index) throws InterruptedException {
        list.setSelectedIndex(index);
        select(screen, list);
    }

    private static void key(int code) throws InterruptedException {
        BaseScreen2.dispatchKeyPressed(null, code);
        BaseScreen2.dispatchKeyReleased(null, code);
        Thread.sleep(300);
    }

    /** Back to the main menu, as after a fresh sign-in. */
    private static void home() throws InterruptedException {
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                ScreenStack.clear();
                ChatManager.getInstance().openHomePanel(null);
            }
        });
        await(HomePanel.class);
    }

    @Test
    public void a_friendListShowsTheFriendsAndOpensChatAndProfile() throws Exception {
        HomePanel home = (HomePanel) current();
        pick(home, list(home), 1);
        await(FriendListScreen3.class);
        FriendListScreen3 friends = (FriendListScreen3) current();
        ItemContext items = FriendListScreen3.itemListOf(friends);
        assertEquals(2, items.size());
        assertEquals(1002L, ((BaseEntry) items.getItem(0)).getId());
        assertEquals(1003L, ((BaseEntry) items.getItem(1)).getId());
        key(-4);
        assertEquals(149, FriendListScreen3.currentTypeOf(friends));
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
        assertEquals(account("0901000002", "name"), profile.userData.getName());
        home();
    }
}
