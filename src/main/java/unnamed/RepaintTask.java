package unnamed;

/** Lays the sticker preview out again after its height limit changed. */
final class RepaintTask implements Runnable {
    private final MessageScreen owner;

    RepaintTask(MessageScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.revalidate();
        this.owner.repaint();
    }
}
