package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.microemu.cldc.file.OverwritingFileSystem;

import server.ZaloServer;

/**
 * The program started in MicroEmulator's headless phone against the replacement server running in the test's JVM,
 * and the steps a user takes on its screens: wait for a screen or popup, press a soft key, select a component.
 */
final class Phone {
    static ZaloServer server;
    /** The phone's file roots E: and C: (MicroEmulator's JSR-75 file system, written in place as on the phone). */
    static File fileRoot;

    private Phone() {
    }

    /** Starts the seeded server on free ports and the program pointed at it; returns once the splash has gone. */
    static void start() throws Exception {
        Map settings = new LinkedHashMap();
        settings.put("http", String.valueOf(freePort()));
        settings.put("socket", String.valueOf(freePort()));
        settings.put("upload", String.valueOf(freePort()));
        settings.put("files", Files.createTempDirectory("files").toString());
        settings.put("seed", new File("stubs/server/seed.txt").getPath());
        server = new ZaloServer(settings);
        server.start();
        fileRoot = fileRoots();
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
        for (int i = 0; i < 150 && (current() == null || current() instanceof SplashScreen); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    /**
     * Makes the phone's file roots E: and C: in a folder of the test's own, with the app's folders as the start
     * leaves them, and registers MicroEmulator's JSR-75 file system (written in place as on the phone) on it.
     */
    static File fileRoots() throws Exception {
        File root = Files.createTempDirectory("phone").toFile();
        new File(root, "C:/Zalo").mkdirs();
        String[] folders = { "cache", "draw", "images", "voices", "files", "album", "audio", "scale", "sticker", "data" };
        for (int i = 0; i < folders.length; i++) {
            new File(root, "E:/Zalo/" + folders[i]).mkdirs();
        }
        Map parameters = new HashMap();
        parameters.put("fsRoot", root.getPath() + "/");
        new OverwritingFileSystem().registerImplementation(parameters);
        return root;
    }

    /** Starts as above and activates the seeded account of the phone number, up to the main menu. */
    static void startSignedIn(String phone) throws Exception {
        start();
        typeNumber(phone, true);
        await(AlertPopup.class);
        press(Strings.data(275));
        await(MainMenuScreen.class);
        enterCode(code(phone));
        await(HomePanel.class);
    }

    static void stop() {
        server.stop();
    }

    private static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    static BaseScreen current() {
        return Navigation.getInstance() == null ? null : Navigation.getInstance().getCurrent();
    }

    /** The first component of the type under the parent, depth first. */
    static Component find(Container parent, Class type) {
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

    /** The first button under the parent with the text. */
    static Button button(Container parent, String text) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (c instanceof Button && !(c instanceof ContentItem) && text.equals(((Button) c).getText())) {
                return (Button) c;
            }
            if (c instanceof Container && button((Container) c, text) != null) {
                return button((Container) c, text);
            }
        }
        return null;
    }

    /** Waits up to ten seconds for a screen of the type to be current. */
    static void await(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
            Thread.sleep(100);
        }
        assertTrue(describe(current()), type.isInstance(current()));
    }

    private static String describe(BaseScreen screen) {
        return screen == null ? "none" : screen.getClass().getName() + ": " + popupMessage(screen);
    }

    private static String popupMessage(BaseScreen screen) {
        if (!(screen instanceof AlertPopup)) {
            return "";
        }
        try {
            Field f = AlertPopup.class.getDeclaredField("message");
            f.setAccessible(true);
            return (String) f.get(screen);
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** Waits for a popup whose text starts with the given text. */
    static void expectPopup(String text) throws Exception {
        String shown = null;
        for (int i = 0; i < 100 && (shown == null || !shown.startsWith(text)); i++) {
            Thread.sleep(100);
            if (current() instanceof AlertPopup) {
                shown = popupMessage(current());
            }
        }
        assertTrue(shown, shown != null && shown.startsWith(text));
    }

    /** Presses the current screen's soft key with the given label, as the canvas does, and waits for it to go. */
    static void press(String label) throws InterruptedException {
        BaseScreen screen = current();
        Vector keys = screen.getCommandBar().getCommands();
        for (int i = 0; i < keys.size(); i++) {
            MenuItem key = (MenuItem) keys.elementAt(i);
            if (label.equals(key.getLabel())) {
                Navigation.getInstance().callSerially(new CommandActionTask(null, key));
            }
        }
        for (int i = 0; i < 100 && current() == screen; i++) {
            Thread.sleep(50);
        }
    }

    /** Runs the current screen's command with the id, as its menu does. */
    static void command(int id) {
        Navigation.getInstance().callSerially(new CommandActionTask(null, new CommandItem("", id)));
    }

    /** Runs the step on the program's event thread, where the phone's keys and text box act, and waits for it. */
    static void onEventThread(final Runnable step) throws InterruptedException {
        final boolean[] done = new boolean[1];
        Navigation.getInstance().callSerially(new Runnable() {
            public void run() {
                try {
                    step.run();
                } finally {
                    synchronized (done) {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            if (!done[0]) {
                done.wait(10000);
            }
        }
    }

    /** Focuses a component of the screen and presses and releases the select key on it. */
    static void select(final BaseScreen screen, final Component c) throws InterruptedException {
        onEventThread(new Runnable() {
            public void run() {
                try {
                    screen.setFocused(c);
                } catch (NullPointerException e) {
                    // MicroEmulator's EventDispatcher.put can race its own thread, which drops the pending
                    // paint unlocked, while the commands change: the focus is moved again
                    screen.setFocused(null);
                    screen.setFocused(c);
                }
                BaseScreen2.dispatchKeyPressed(null, -5);
                BaseScreen2.dispatchKeyReleased(null, -5);
            }
        });
        Thread.sleep(300);
    }

    /** Types the text into the text field, as the phone's text box hands it back. */
    static void type(final InputField field, final String text) throws InterruptedException {
        onEventThread(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    /** Types the number on the activation screen, ticks the terms box if asked and presses "Đồng ý". */
    static void typeNumber(String number, boolean tick) throws InterruptedException {
        await(ActivationScreen.class);
        ActivationScreen screen = (ActivationScreen) current();
        type((InputField) find(screen, InputField.class), number);
        if (tick) {
            select(screen, find(screen, ContentItem.class));
        }
        select(screen, button(screen, Strings.data(107)));
    }

    /** Types the code on the code-entry screen and presses its login command. */
    static void enterCode(String code) throws Exception {
        await(MainMenuScreen.class);
        type((InputField) find(current(), InputField.class), code);
        command(-540);
    }

    /** The server's state object. */
    static Object state() throws Exception {
        Field state = server.getClass().getDeclaredField("state");
        state.setAccessible(true);
        return state.get(server);
    }

    /** The activation code the server "sent by SMS" to the number. */
    static String code(String phone) throws Exception {
        Field codes = state().getClass().getDeclaredField("activationCodes");
        codes.setAccessible(true);
        return String.valueOf(((Map) codes.get(state())).get(phone));
    }

    /** A field of the server's account for the phone number. */
    static Object account(String phone, String name) throws Exception {
        Method byPhone = state().getClass().getDeclaredMethod("byPhone", String.class);
        byPhone.setAccessible(true);
        Object user = byPhone.invoke(state(), phone);
        Field f = user.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(user);
    }
}
