package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.ZaloServer;

/** The start: splash, first-run activation screen, and the activation request to the server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    private static ZaloServer server;
    private static BaseScreen first;

    /** The replacement server in this JVM, and the program started against it in the emulator's headless phone. */
    @BeforeClass
    public static void phone() throws Exception {
        Map settings = new LinkedHashMap();
        settings.put("http", String.valueOf(freePort()));
        settings.put("socket", String.valueOf(freePort()));
        settings.put("upload", String.valueOf(freePort()));
        settings.put("files", Files.createTempDirectory("files").toString());
        settings.put("seed", new File("stubs/server/seed.txt").getPath());
        server = new ZaloServer(settings);
        server.start();
        final File jad = File.createTempFile("zalo", ".jad");
        FileWriter out = new FileWriter(jad);
        out.write("Server-Base: http://127.0.0.1:" + settings.get("http") + "\n");
        out.close();
        Thread start = new Thread() {
            public void run() {
                org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad",
                        jad.getPath(), "App.Zalo" });
            }
        };
        start.setDaemon(true);
        start.start();
        for (int i = 0; i < 100 && Assets.normalFont == null; i++) {
            Thread.sleep(100);
        }
        for (int i = 0; i < 100 && (Navigation.getInstance().getCurrent() == null
                || Navigation.getInstance().getCurrent() instanceof SplashScreen); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        first = Navigation.getInstance().getCurrent();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static String describe(BaseScreen screen) {
        try {
            Field f = screen.getClass().getDeclaredField("message");
            f.setAccessible(true);
            return screen.getClass().getName() + ": " + f.get(screen);
        } catch (Exception e) {
            return screen.getClass().getName();
        }
    }

    private static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    private static Component find(Container parent, Class type) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (type.isInstance(c)) {
                return c;
            }
            if (c instanceof Container && find((Container) c, type) != null) {
                return find((Container) c, type);
            }
        }
        return null;
    }

    private static void await(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(Navigation.getInstance().getCurrent()); i++) {
            Thread.sleep(100);
        }
        assertTrue(describe(Navigation.getInstance().getCurrent()),
                type.isInstance(Navigation.getInstance().getCurrent()));
    }

    /** Presses the current popup's soft key with the given label, as the canvas does. */
    private static void press(String label) throws InterruptedException {
        BaseScreen popup = Navigation.getInstance().getCurrent();
        Vector keys = popup.getCommandBar().getCommands();
        for (int i = 0; i < keys.size(); i++) {
            MenuItem key = (MenuItem) keys.elementAt(i);
            if (label.equals(key.getLabel())) {
                Navigation.getInstance().callSerially(new CommandActionTask(null, key));
            }
        }
        for (int i = 0; i < 100 && Navigation.getInstance().getCurrent() == popup; i++) {
            Thread.sleep(50);
        }
    }

    /** Focuses a component of the screen and presses and releases the select key on it. */
    private static void select(BaseScreen screen, Component c) throws InterruptedException {
        screen.setFocused(c);
        BaseScreen2.dispatchKeyPressed(null, -5);
        BaseScreen2.dispatchKeyReleased(null, -5);
        Thread.sleep(300);
    }

    /** Types the number, ticks the terms box (once) and presses the "Đồng ý" button of the activation screen. */
    private static void send(String number, boolean tick) throws InterruptedException {
        await(ActivationScreen.class);
        ActivationScreen screen = (ActivationScreen) Navigation.getInstance().getCurrent();
        ((InputField) find(screen, InputField.class)).setText(number);
        if (tick) {
            select(screen, find(screen, ContentItem.class));
        }
        select(screen, confirmButton(screen));
    }

    private static Component confirmButton(Container parent) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (c instanceof Button && !(c instanceof ContentItem) && Strings.data(107).equals(((Button) c).getText())) {
                return c;
            }
            if (c instanceof Container && confirmButton((Container) c) != null) {
                return confirmButton((Container) c);
            }
        }
        return null;
    }

    /** Waits for a popup whose text starts with the given text. */
    private static void expectPopup(String text) throws Exception {
        String shown = null;
        for (int i = 0; i < 100 && (shown == null || !shown.startsWith(text)); i++) {
            Thread.sleep(100);
            BaseScreen current = Navigation.getInstance().getCurrent();
            if (current instanceof AlertPopup) {
                Field f = AlertPopup.class.getDeclaredField("message");
                f.setAccessible(true);
                shown = (String) f.get(current);
            }
        }
        assertTrue(shown, shown != null && shown.startsWith(text));
    }

    /** A field of the server's account for the phone number. */
    private static Object account(String phone, String name) throws Exception {
        Field state = server.getClass().getDeclaredField("state");
        state.setAccessible(true);
        Object all = state.get(server);
        java.lang.reflect.Method byPhone = all.getClass().getDeclaredMethod("byPhone", String.class);
        byPhone.setAccessible(true);
        Object user = byPhone.invoke(all, phone);
        Field f = user.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(user);
    }

    @Test
    public void a_firstRunShowsTheActivationScreenAfterTheSplash() {
        assertTrue(String.valueOf(first), first instanceof ActivationScreen);
    }

    @Test
    public void b_anEmptyOrShortNumberGetsItsOwnErrorText() throws Exception {
        send("", true);
        expectPopup(Strings.data(198));
        press(Strings.data(107));
        send("0901", false);
        await(AlertPopup.class);
        press(Strings.data(275));
        expectPopup(Strings.data(131));
        press(Strings.data(107));
    }

    @Test
    public void c_validNumberSendsTheActivationRequestAndOpensCodeEntry() throws Exception {
        send("0901000001", false);
        await(AlertPopup.class);
        press(Strings.data(275));
        await(MainMenuScreen.class);
        assertTrue(code("0901000001").length() == 4);
    }

    @Test
    public void cb_resendAsksFirstAndSendsANewCode() throws Exception {
        String sent = code("0901000001");
        await(MainMenuScreen.class);
        Navigation.getInstance().callSerially(new CommandActionTask(null, new CommandItem("", -543)));
        expectPopup(Strings.getString(53));
        press(Strings.getString(275));
        expectPopup(Strings.getString(280));
        press(Strings.data(107));
        assertTrue(!sent.equals(code("0901000001")));
    }

    /** Types the code on the code-entry screen and presses its login command. */
    private static void enterCode(String code) throws Exception {
        await(MainMenuScreen.class);
        MainMenuScreen screen = (MainMenuScreen) Navigation.getInstance().getCurrent();
        ((InputField) find(screen, InputField.class)).setText(code);
        Navigation.getInstance().callSerially(new CommandActionTask(null, new CommandItem("", -540)));
    }

    @Test
    public void d_aWrongCodeIsRefusedAndTheRightOneOpensTheMainMenu() throws Exception {
        enterCode("0000");
        expectPopup(Strings.getString(130));
        press(Strings.data(107));
        enterCode(code("0901000001"));
        await(HomePanel.class);
        assertEquals("0901000001", AppStore.deviceKey);
        assertEquals(account("0901000001", "accessToken"), AppStore.accessToken);
    }

    @Test
    public void e_aLaterStartLogsInWithTheStoredTokenAndOpensTheMainMenu() throws Exception {
        Object session = account("0901000001", "sessionKey");
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                SplashScreen splash = new SplashScreen();
                splash.show();
                splash.startGame();
            }
        });
        await(SplashScreen.class);
        await(HomePanel.class);
        assertTrue(!session.equals(account("0901000001", "sessionKey")));
    }

    @Test
    public void f_exitAsksFirstAndNoKeepsTheMainMenu() throws Exception {
        Navigation.getInstance().callSerially(new CommandActionTask(null, new CommandItem("", -1)));
        expectPopup(Strings.get(22));
        press(Strings.data(50));
        await(HomePanel.class);
    }

    private static String code(String phone) throws Exception {
        Field state = server.getClass().getDeclaredField("state");
        state.setAccessible(true);
        Field codes = state.getType().getDeclaredField("activationCodes");
        codes.setAccessible(true);
        return String.valueOf(((Map) codes.get(state.get(server))).get(phone));
    }
}
