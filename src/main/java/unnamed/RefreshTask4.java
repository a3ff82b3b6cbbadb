/*
 * Runnable that refreshes the message screen's menu bar when it is run.
 */
package unnamed;

final class RefreshTask4 implements Runnable {

    private final MessageScreen owner;

    RefreshTask4(MessageScreen screen) {
        this.owner = screen;
    }

    public final void run() {
        owner.getMenuBar().refresh();
    }
}
