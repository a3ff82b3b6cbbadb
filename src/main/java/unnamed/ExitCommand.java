/*
 * A button whose pointer press tells the host ChatScreen to start capture, and whose key repeat
 * calls BaseScreen2.exit.
 */
package unnamed;

final class ExitCommand extends Button  {

    private final ChatScreen host;

    ExitCommand(PagingPanel panel, String string, ChatScreen screen) {
        super(string);
        this.host = screen;
    }

    public final void pointerPressed(int x, int y) {
        host.startCapture();
    }

    public final void keyRepeated(int keyCode) {
        BaseScreen2.exit();
    }

}
