package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreenEventsTest {
    private static final Vector seen = new Vector();

    /** The program started in the emulator's headless phone: its event thread dispatches keys and commands. */
    @BeforeClass
    public static void phone() throws Exception {
        RunningPhone.startPastSplash();
    }

    private static final class KeyCell extends Component {
        public void keyPressed(int keyCode) {
            seen.addElement(this);
            seen.addElement(new Integer(keyCode));
        }
    }

    private static BaseScreen current(BaseScreen screen) throws InterruptedException {
        Navigation.getInstance().setCurrent(screen, false);
        for (int i = 0; i < 50 && Navigation.getInstance().getCurrent() != screen; i++) {
            Thread.sleep(100);
        }
        assertSame(screen, Navigation.getInstance().getCurrent());
        return screen;
    }

    private static void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 50 && seen.size() < count; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void keyPressReachesTheFocusedComponentAndDownMovesTheFocus() throws Exception {
        seen.removeAllElements();
        BaseScreen screen = current(new BaseScreen("keys") {
        });
        KeyCell first = new KeyCell(), second = new KeyCell();
        screen.addComponent(first);
        screen.addComponent(second);
        screen.setFocused(first);
        BaseScreen2.dispatchKeyPressed(null, '5');
        BaseScreen2.dispatchKeyPressed(null, -2);
        awaitEvents(4);
        Thread.sleep(200);
        assertEquals(4, seen.size());
        assertSame(first, seen.elementAt(0));
        assertEquals(new Integer('5'), seen.elementAt(1));
        assertSame(first, seen.elementAt(2));
        assertSame(second, screen.getFocused());
    }

    @Test
    public void softKeyCommandActsThenReachesTheScreenUnlessConsumed() throws Exception {
        seen.removeAllElements();
        BaseScreen screen = current(new BaseScreen("commands") {
        });
        screen.setCommandListener(new ResultListener4() {
            public void onResult(ActionEvent result) {
                seen.addElement(result.getCommand());
            }
        });
        MenuItem send = new MenuItem("Send");
        MenuItem swallow = new MenuItem("Swallow") {
            public void onResult(ActionEvent result) {
                result.consume();
            }
        };
        Navigation.getInstance().callSerially(new CommandActionTask(null, swallow));
        Navigation.getInstance().callSerially(new CommandActionTask(null, send));
        awaitEvents(1);
        Thread.sleep(200);
        assertEquals(1, seen.size());
        assertSame(send, seen.elementAt(0));
    }
}
