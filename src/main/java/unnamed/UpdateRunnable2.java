package unnamed;

/** Lays the home screen out again once a tab's content has been swapped. */
final class UpdateRunnable2 implements Runnable {
    private final HomeScreen owner;

    UpdateRunnable2(HomeScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.refreshLayout();
        owner.repaint();
    }
}
