package unnamed;

/** What a soft-key command is; events whose source is one came from a soft key. */
public abstract class MenuView {
}
