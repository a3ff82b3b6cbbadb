package unnamed;

/** Repaints a profile header item after its avatar arrives. */
final class OptionItemUpdate implements Runnable {
    private final OptionItem item;

    OptionItemUpdate(OptionItem item) {
        this.item = item;
    }

    public final void run() {
        this.item.repaint();
    }
}
