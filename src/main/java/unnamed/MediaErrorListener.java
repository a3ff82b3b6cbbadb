/*
 * Callback that sets the message screen's pending action, which StatusIconPainter reads to choose
 * its icon. Code 6 sets -100; every other code, and any name, sets -101. On devices without touch,
 * codes 6 and 4 also relabel the back command. The menu bar and footer are then repainted so the
 * change appears.
 */
package unnamed;

final class MediaErrorListener implements Callback {

    private final MessageScreen owner;

    MediaErrorListener(MessageScreen screen) {
        this.owner = screen;
    }

    public final void onSelect(int code) {
        if (code == 6) {
            owner.pendingAction = -100;
            if (!AppStore.touchSupported) {
                owner.getMenuBar().setCommandLabel(Strings.getString(249), MessageScreen.getBackCommand(owner));
            }
        } else if (code == 4) {
            owner.pendingAction = -101;
            if (!AppStore.touchSupported) {
                owner.getMenuBar().setCommandLabel(Strings.getString(195), MessageScreen.getBackCommand(owner));
            }
        } else {
            owner.pendingAction = -101;
        }
        owner.getMenuBar().refresh();
        // The footer may be absent, so it is checked for null before repainting.
        if (MessageScreen.getFooter(owner) != null) {
            MessageScreen.getFooter(owner).repaint();
        }
    }

    /**
     * Numeric values are ignored.
     */
    public final void onValue(long value) {
    }

    public final void onName(String name) {
        owner.pendingAction = -101;
        if (MessageScreen.getFooter(owner) != null) {
            MessageScreen.getFooter(owner).repaint();
        }
    }
}
