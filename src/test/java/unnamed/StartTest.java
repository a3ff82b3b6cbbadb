package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The start: splash, activation, code entry, main menu, a later start and exit, against the replacement server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    private static BaseScreen first;
    /** The code that the resend replaced. */
    private static String replaced;

    @BeforeClass
    public static void phone() throws Exception {
        Phone.start();
        first = current();
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }

    @Test
    public void a_firstRunShowsTheActivationScreenAfterTheSplash() {
        assertTrue(String.valueOf(first), first instanceof ActivationScreen);
    }

    @Test
    public void b_anEmptyOrShortNumberGetsItsOwnErrorText() throws Exception {
        typeNumber("", true);
        expectPopup(Strings.data(198));
        press(Strings.data(107));
        typeNumber("0901", false);
        await(AlertPopup.class);
        press(Strings.data(275));
        expectPopup(Strings.data(131));
        press(Strings.data(107));
    }

    @Test
    public void c_validNumberSendsTheActivationRequestAndOpensCodeEntry() throws Exception {
        typeNumber("0901000001", false);
        await(AlertPopup.class);
        press(Strings.data(275));
        await(MainMenuScreen.class);
        assertTrue(code("0901000001").length() == 4);
    }

    @Test
    public void cb_resendAsksFirstAndSendsANewCode() throws Exception {
        String sent = code("0901000001");
        replaced = sent;
        await(MainMenuScreen.class);
        command(-543);
        expectPopup(Strings.getString(53));
        press(Strings.getString(275));
        expectPopup(Strings.getString(280));
        press(Strings.data(107));
        assertTrue(!sent.equals(code("0901000001")));
    }

    @Test
    public void d_aWrongOrReplacedCodeIsRefusedAndTheRightOneOpensTheMainMenu() throws Exception {
        enterCode("0000");
        expectPopup(Strings.getString(95));
        press(Strings.data(107));
        enterCode(replaced);
        expectPopup(Strings.getString(95));
        press(Strings.data(107));
        enterCode(code("0901000001"));
        await(HomePanel.class);
        assertEquals("0901000001", AppStore.deviceKey);
        assertEquals(account("0901000001", "accessToken"), AppStore.accessToken);
    }

    @Test
    public void e_aLaterStartLogsInWithTheStoredTokenAndOpensTheMainMenu() throws Exception {
        Object session = account("0901000001", "sessionKey");
        startAgain();
        await(SplashScreen.class);
        await(HomePanel.class);
        assertTrue(!session.equals(account("0901000001", "sessionKey")));
    }

    /** A later start as after the server was started again: it no longer knows the stored token. */
    @Test
    public void ea_aLaterStartTheServerRefusesStaysOnTheActivationScreen() throws Exception {
        java.lang.reflect.Method byPhone = state().getClass().getDeclaredMethod("byPhone", String.class);
        byPhone.setAccessible(true);
        Object user = byPhone.invoke(state(), "0901000001");
        java.lang.reflect.Field token = user.getClass().getDeclaredField("accessToken");
        token.setAccessible(true);
        Object known = token.get(user);
        token.set(user, "");
        startAgain();
        expectPopup(Strings.get(242));
        press(Strings.data(107));
        Thread.sleep(4000);
        assertTrue("the main menu does not replace it", current() instanceof ActivationScreen);
        token.set(user, known);
        AppStore.firstRun = false;
        startAgain();
        await(HomePanel.class);
    }

    private static void startAgain() throws Exception {
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                SplashScreen splash = new SplashScreen();
                splash.show();
                splash.startGame();
            }
        });
    }

    @Test
    public void f_exitAsksFirstAndNoKeepsTheMainMenu() throws Exception {
        command(-1);
        expectPopup(Strings.get(22));
        press(Strings.data(50));
        await(HomePanel.class);
    }

    @Test
    public void g_yesEndsTheProgram() throws Exception {
        assertTrue(org.microemu.MIDletBridge.getMIDletContext(AppStore.midlet) != null);
        // a message received in a chat that was never opened is kept for the next start
        ChatTest.request(1002, 101, 1, 1001, 80, "Hen mai".getBytes("UTF-8"));
        Thread.sleep(1000);
        command(-1);
        expectPopup(Strings.get(22));
        press(Strings.data(107));
        for (int i = 0; i < 50 && org.microemu.MIDletBridge.getMIDletContext(AppStore.midlet) != null; i++) {
            Thread.sleep(100);
        }
        assertTrue(org.microemu.MIDletBridge.getMIDletContext(AppStore.midlet) == null);
        byte[] chats = FileUtils.loadRecord("$CHAT$" + AppStore.userId);
        assertTrue(chats != null && new String(chats, "UTF-8").contains("Hen mai"));
    }
}
