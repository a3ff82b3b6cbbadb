package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class AlertHostTest {
    private static final Vector calls = new Vector();

    /** The program started in the emulator's headless phone: popups show on its screen stack. */
    @BeforeClass
    public static void phone() throws Exception {
        RunningPhone.startPastSplash();
    }

    private static final KeyListener2 listener = new KeyListener2() {
        public void onPress(int keyCode) {
            calls.addElement("press " + keyCode);
        }

        public void onRelease(int keyCode) {
            calls.addElement("release " + keyCode);
        }
    };

    private static void await(boolean popup) throws InterruptedException {
        for (int i = 0; i < 50 && (Navigation.getInstance().getCurrent() instanceof AlertPopup) != popup; i++) {
            Thread.sleep(100);
        }
        assertEquals(popup, Navigation.getInstance().getCurrent() instanceof AlertPopup);
    }

    /** Presses the popup's soft key with the given label, as the canvas does. */
    private static void press(String label) throws InterruptedException {
        Vector keys = Navigation.getInstance().getCurrent().getCommandBar().getCommands();
        for (int i = 0; i < keys.size(); i++) {
            MenuItem key = (MenuItem) keys.elementAt(i);
            if (label.equals(key.getLabel())) {
                Navigation.getInstance().callSerially(new CommandActionTask(null, key));
            }
        }
    }

    @Test
    public void confirmKeysCloseThePopupAndCallTheListenerWithTheAction() throws Exception {
        BaseScreen under = Navigation.getInstance().getCurrent();
        DefaultAlertHost host = new DefaultAlertHost();

        host.showConfirm("Delete", "Delete this chat?", 7, listener);
        await(true);
        assertTrue(host.isBusy());
        press(Strings.get(107));
        await(false);
        assertFalse(host.isBusy());
        assertSame(under, Navigation.getInstance().getCurrent());

        host.showConfirm("Delete", "Delete this chat?", 8, listener);
        await(true);
        press(Strings.get(50));
        await(false);
        assertEquals(2, calls.size());
        assertEquals("press 7", calls.elementAt(0));
        assertEquals("release 8", calls.elementAt(1));
    }

    @Test
    public void aClosedOneButtonPopupLeavesNoSoftKeyBehind() throws Exception {
        DefaultAlertHost host = new DefaultAlertHost();
        host.showTypedAlert("Lỗi", "Không gửi được.", javax.microedition.lcdui.AlertType.ERROR, null);
        await(true);
        Vector keys = Navigation.getInstance().getCurrent().getCommandBar().getCommands();
        assertEquals(1, keys.size());
        String label = ((MenuItem) keys.elementAt(0)).getLabel();
        press(label);
        await(false);
        java.lang.reflect.Field canvas = BaseScreen2.class.getDeclaredField("canvas");
        canvas.setAccessible(true);
        java.lang.reflect.Field shown = CommandCanvas.class.getDeclaredField("commands");
        shown.setAccessible(true);
        Vector commands = (Vector) shown.get(canvas.get(Navigation.getInstance().getPlatform()));
        for (int i = 0; i < commands.size(); i++) {
            assertTrue(label, !label.equals(((MenuCommand) commands.elementAt(i)).getLabel()));
        }
    }
}
