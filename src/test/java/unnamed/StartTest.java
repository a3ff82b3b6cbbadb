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
    private static void press(String label) {
        Vector keys = Navigation.getInstance().getCurrent().getCommandBar().getCommands();
        for (int i = 0; i < keys.size(); i++) {
            MenuItem key = (MenuItem) keys.elementAt(i);
            if (label.equals(key.getLabel())) {
                Navigation.getInstance().callSerially(new CommandActionTask(null, key));
            }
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

    @Test
    public void a_firstRunShowsTheActivationScreenAfterTheSplash() {
        assertTrue(String.valueOf(first), first instanceof ActivationScreen);
    }

    @Test
    public void c_validNumberSendsTheActivationRequestAndOpensCodeEntry() throws Exception {
        await(ActivationScreen.class);
        send("0901000001", true);
        await(AlertPopup.class);
        press(Strings.data(275));
        await(MainMenuScreen.class);
        Field codes = server.getClass().getDeclaredField("state").getType().getDeclaredField("activationCodes");
        Field state = server.getClass().getDeclaredField("state");
        state.setAccessible(true);
        codes.setAccessible(true);
        assertTrue(((Map) codes.get(state.get(server))).containsKey("0901000001"));
    }

    @Test
    public void d_theCodeFromTheSmsRegistersAndOpensTheMainMenu() throws Exception {
        await(MainMenuScreen.class);
        MainMenuScreen screen = (MainMenuScreen) Navigation.getInstance().getCurrent();
        ((InputField) find(screen, InputField.class)).setText(code("0901000001"));
        Navigation.getInstance().callSerially(new CommandActionTask(null, new CommandItem("", -540)));
        await(HomePanel.class);
        assertEquals("0901000001", AppStore.deviceKey);
    }

    private static String code(String phone) throws Exception {
        Field state = server.getClass().getDeclaredField("state");
        state.setAccessible(true);
        Field codes = state.getType().getDeclaredField("activationCodes");
        codes.setAccessible(true);
        return String.valueOf(((Map) codes.get(state.get(server))).get(phone));
    }
}
