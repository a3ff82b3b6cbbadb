package unnamed;

import java.util.Vector;

/**
 * A label that can be pressed: fire (or a tap) sends an ActionEvent to its listeners and to its command.
 */
public class Button extends BaseItem {
    public static final int STATE_ROLLOVER = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_DEFAULT = 2;

    private final Vector listeners = new Vector();
    private MenuItem command;
    private int state = STATE_DEFAULT;

    public Button() {
        this("");
    }

    public Button(String text) {
        super(text);
        setFocusable(true);
    }

    public Button(Bitmap icon) {
        this("");
        setIcon(icon);
    }

    public Button(MenuItem command) {
        this(command.getLabel());
        this.command = command;
    }

    public final MenuItem getCommand() {
        return this.command;
    }

    public final void setCommand(MenuItem command) {
        this.command = command;
        setText(command.getLabel());
    }

    public final void setLabel(MenuItem command) {
        setCommand(command);
    }

    public final void addActionListener(ResultListener4 listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.addElement(listener);
        }
    }

    public final void removeActionListener(ResultListener4 listener) {
        this.listeners.removeElement(listener);
    }

    public final void setListener(ResultListener4 listener) {
        addActionListener(listener);
    }

    public final void setActionListener(ResultListener4 listener) {
        addActionListener(listener);
    }

    public final void setResultListener(ResultListener4 listener) {
        addActionListener(listener);
    }

    public final int getState() {
        return this.state;
    }

    /** True while the button holds the focus. */
    public boolean isSelected() {
        return hasFocus();
    }

    public final boolean hasContent() {
        return getText() != null && getText().length() > 0 || getIcon() != null;
    }

    public Style getCurrentStyle() {
        if (this.state == STATE_PRESSED) {
            return getPressedStyle();
        }
        return super.getCurrentStyle();
    }

    public final void setLocked(boolean locked) {
        setEnabled(!locked);
    }

    /** Sends an ActionEvent to the listeners, then the command to its screen (the command, then the screen's listener). */
    public void fireAction() {
        ActionEvent event = new ActionEvent(this.command != null ? (Object) this.command : this);
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ResultListener4) this.listeners.elementAt(i)).onResult(event);
            if (event.isConsumed()) {
                return;
            }
        }
        if (this.command != null && getScreen() != null) {
            getScreen().dispatchCommand(this.command);
        } else if (this.command != null) {
            this.command.onResult(event);
        }
    }

    public final void performAction() {
        requestFocus();
    }

    public final void activate() {
        fireAction();
    }

    public void pressed() {
        this.state = STATE_PRESSED;
        repaint();
    }

    public void released() {
        this.state = STATE_ROLLOVER;
        repaint();
        fireAction();
    }

    public void keyPressed(int keyCode) {
        if (keyCode == -5 && isEnabled()) {
            pressed();
        }
    }

    public void keyReleased(int keyCode) {
        if (keyCode == -5 && isEnabled() && this.state == STATE_PRESSED) {
            released();
        }
    }

    public void pointerPressed(int px, int py) {
        if (isEnabled()) {
            pressed();
        }
    }

    public void pointerReleased(int px, int py) {
        if (this.state != STATE_PRESSED) {
            return;
        }
        if (contains(px, py)) {
            released();
        } else {
            this.state = hasFocus() ? STATE_ROLLOVER : STATE_DEFAULT;
            repaint();
        }
    }

    protected void focusGained() {
        this.state = STATE_ROLLOVER;
    }

    protected void focusLost() {
        this.state = STATE_DEFAULT;
    }
}
