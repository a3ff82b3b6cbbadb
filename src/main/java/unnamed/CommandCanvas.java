/*
 * Full-screen game canvas that forwards key, pointer, size and visibility events to static
 * dispatchers on BaseScreen2, passing along the screen it was built for. It also maps a list of
 * MenuItem objects onto native MenuCommand soft keys. setCommands keeps the last two entries of
 * the command list as the back and OK keys, reuses them when the labels still match, and records
 * each command in commandIndex under its item's priority. A chosen command is not handled on the
 * event thread: commandAction hands the command's item to a CommandActionTask queued through
 * Navigation.callSerially.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class CommandCanvas extends GameCanvas implements Runnable, CommandListener {
    /**
     * Loop flag for run; while it stays false the thread keeps waiting.
     */
    private boolean running;
    /**
     * Current MenuCommands in order; after setCommands with two or more items, screen and menu
     * commands come first, then the back command, then the OK command last.
     */
    private Vector commands;
    /**
     * Maps a MenuItem priority, as a decimal string, to its MenuCommand; it is cleared and rebuilt
     * on every setCommands call.
     */
    private Hashtable commandIndex;
    /**
     * Graphics reused by getGraphics until the canvas size changes.
     */
    private Graphics cachedGraphics;
    private final BaseScreen2 screen;

    /**
     * Replaces the soft-key commands with one MenuCommand per MenuItem, in the vector's order.
     * With three old commands and three new items, b is true and n is 1, so only the first old
     * command is removed, and the old back and OK commands stay at the end for label matching.
     */
    public final void setCommands(final Vector vector) {
        final boolean b = this.commands.size() > 1;
        // fewer than two old commands: none of them is a soft key to keep, all go
        final int n = (vector == null || vector.size() <= 1 || !b) ? this.commands.size()
                : (this.commands.size() - 2);
        this.commandIndex.clear();
        if (this.commands != null) {
            for (int i = 0; i < n; ++i) {
                ((MenuCommand) this.commands.elementAt(0)).setSelected(false);
                this.commands.removeElementAt(0);
            }
        }
        this.setCommandListener(this);
        if (vector == null || vector.isEmpty()) {
        } else {
            // Priority base chosen so the last item gets priority 20: with three items n2 is 18,
            // and the items get 18, 19 and 20.
            final int n2 = 20 - vector.size() + 1;
            for (int n3 = 0; n3 < vector.size(); ++n3) {

                final MenuItem menuItem = (MenuItem) vector.elementAt(n3);
                MenuCommand command;
                // The second-to-last item becomes the back key; if the kept old back command shows
                // the same label, it is reused with the new item and no new command is created.
                if (n3 == vector.size() - 2) {
                    if (b && this.commands.size() > 1) {
                        command = (MenuCommand) this.commands
                                .elementAt(this.commands.size() - 2);
                        if (command.getLabel().equals(menuItem.getLabel())) {
                            command.item = menuItem;
                            command.setSelected(true);
                            this.commandIndex.put(new StringBuffer().append("").append(menuItem.getPriority())
                                            .toString(), command);
                            continue;
                        }
                        // When the labels differ, the old back command is unselected and dropped,
                        // and a fresh one goes in at position n3, ahead of the kept OK command.
                        command.setSelected(false);
                        this.commands.removeElementAt(this.commands
                                .size() - 2);
                    }
                    commands.insertElementAt(command = new MenuCommand(this, menuItem, Command.BACK,
                                    n2 + n3), n3);
                } else if (n3 == vector.size() - 1) {
                    // The last item becomes the OK key; it is reused when the kept old OK command
                    // has the same label, otherwise replaced and appended so it stays last. A
                    // single-item vector also lands here, since its only index is also size minus
                    // one.
                    if (b && this.commands.size() > 0) {
                        command = (MenuCommand) this.commands.elementAt(this.commands.size() - 1);
                        if (command.getLabel().equals(menuItem.getLabel())) {
                            command.item = menuItem;
                            command.setSelected(true);
                            this.commandIndex.put(new StringBuffer().append("").append(menuItem.getPriority())
                                            .toString(), command);
                            continue;
                        }
                        command.setSelected(false);
                        this.commands
                                .removeElementAt(this.commands.size() - 1);
                    }
                    commands.addElement(command = new MenuCommand(this, menuItem, Command.OK,
                                    n2 + n3));
                } else {
                    // the first screen command takes a soft key (its label fitted), the others go in the menu
                    commands.insertElementAt(command = n3 == 0 ? new MenuCommand(this, menuItem, Command.SCREEN, n2)
                            : new MenuCommand(this, menuItem, n2 + n3), n3);
                }
                // New commands are marked selected and indexed by priority; reused ones were
                // already indexed before their continue.
                command.setSelected(true);
                this.commandIndex.put(new StringBuffer().append("").append(menuItem.getPriority())
                                .toString(), command);
            }
        }
    }

    /**
     * Idles until running turns true, waking every 50 ms on the shared BaseScreen2 lock so the
     * loop rechecks the flag; an interrupt is printed and the loop goes on.
     */
    public final void run() {
        while (!running) {
            synchronized (BaseScreen2.getLock()) {
                try {
                    BaseScreen2.getLock().wait(50L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Only MenuCommands are acted on, and the work is queued via Navigation.callSerially instead
     * of running inside the command callback.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command instanceof MenuCommand) {
            Navigation.getInstance().callSerially(new CommandActionTask(this,
                            ((MenuCommand) command).item));
        }
    }

    CommandCanvas(final BaseScreen2 screen) {
        // Passing false keeps key events flowing to keyPressed, keyReleased and keyRepeated
        // instead of suppressing them in favour of getKeyStates.
        super(false);
        this.screen = screen;
        this.commands = new Vector();
        this.commandIndex = new Hashtable();
    }

    /**
     * GameCanvas hands out a new Graphics on each getGraphics call, so one is cached and fetched
     * again only when its clip no longer matches the canvas size, as after a resize.
     */
    public final Graphics getGraphics() {
        if (this.cachedGraphics == null
                || this.cachedGraphics.getClipWidth() != this.getWidth()
                || this.cachedGraphics.getClipHeight() != this.getHeight()) {
            this.cachedGraphics = super.getGraphics();
        }
        return this.cachedGraphics;
    }

    public final void setTitle(final String title) {
        super.setTitle(title);
    }

    protected final void keyPressed(final int keyCode) {
        BaseScreen2.dispatchKeyPressed(this.screen, keyCode);
    }

    protected final void keyReleased(final int keyCode) {
        BaseScreen2.dispatchKeyReleased(this.screen, keyCode);
    }

    protected final void keyRepeated(final int keyCode) {
        BaseScreen2.dispatchKeyRepeated(this.screen, keyCode);
    }

    protected final void pointerDragged(int n, int n2) {
        BaseScreen2.setDragPoint(n, n2);
        BaseScreen2.dispatchPointerDragged(this.screen, n, n2);
    }

    protected final void pointerPressed(int n, int n2) {
        // The global pointer-down state is set on BaseScreen2 and Navigation before the screen
        // sees the press.
        BaseScreen2.setPointerDown(true);
        Navigation.getInstance().setPointerPressed(true);
        BaseScreen2.dispatchPointerPressed(this.screen, n, n2);
    }

    protected final void pointerReleased(int n, int n2) {
        BaseScreen2.setPointerDown(false);
        // The release position is stored only while BaseScreen2 is tracking the pointer.
        if (BaseScreen2.isTrackingPointer()) {
            BaseScreen2.setReleasePoint(n, n2);
        }
        BaseScreen2.dispatchPointerReleased(this.screen, n, n2);
    }

    protected final void sizeChanged(final int n, final int n2) {
        BaseScreen2.dispatchSizeChanged(this.screen, n, n2);
    }

    public final boolean isShown() {
        return super.isShown();
    }

    protected final void hideNotify() {
        // Clears held keys and stores -1,-1 as the release point, so no stale input carries into
        // the next show.
        BaseScreen2.resetKeys();
        BaseScreen2.setReleasePoint(-1, -1);
        BaseScreen2.dispatchHide(this.screen);
    }

    protected final void showNotify() {
        // Showing the canvas clears any pendingDisplay on the screen before the show event is
        // dispatched.
        if (this.screen.pendingDisplay != null) {
            this.screen.pendingDisplay = null;
        }
        BaseScreen2.dispatchShow(this.screen);
    }
}
