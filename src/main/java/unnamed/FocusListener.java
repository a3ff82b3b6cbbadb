package unnamed;

/**
 * Told when a component gains or loses the focus.
 */
public interface FocusListener {
    void focusGained(Component component);

    void focusLost(Component component);
}
