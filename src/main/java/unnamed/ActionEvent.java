package unnamed;

/**
 * An action: a fired button, a chosen soft-key command, a selected list row or a key.
 */
public class ActionEvent {
    private final Object source;
    private final int keyEvent;
    private boolean consumed;

    public ActionEvent(Object source) {
        this(source, -1);
    }

    public ActionEvent(Object source, int keyEvent) {
        this.source = source;
        this.keyEvent = keyEvent;
    }

    public final Object getSource() {
        return this.source;
    }

    /** The soft-key command, when the source is one. */
    public final MenuItem getCommand() {
        return this.source instanceof MenuItem ? (MenuItem) this.source : null;
    }

    /** The component that fired, when the source is one. */
    public final Component getComponent() {
        return this.source instanceof Component ? (Component) this.source : null;
    }

    public final MenuItem getItem() {
        return getCommand();
    }

    public final Component getTarget() {
        return getComponent();
    }

    public final int getKeyEvent() {
        return this.keyEvent;
    }

    public final void consume() {
        this.consumed = true;
    }

    public final boolean isConsumed() {
        return this.consumed;
    }
}
