/*
 * Task that shows the owner's menu as a popup, positioned vertically from the space left below the
 * owner's input field, after wiring the owner as the menu's listener.
 */
package unnamed;

/**
 * List show runnable.
 */
final class ListShowRunnable implements Runnable {
    private final InputScreen owner;

    ListShowRunnable(InputScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        if (InputScreen.menuOf(this.owner).getItems().size() <= 0) {
            System.out.println("Not support to show a empty list!");
            return;
        }
        InputScreen.menuOf(this.owner).setListener((ResultListener4) this.owner);
        // Example: display height 320, padding 20 and a combined input height of 100 leave 200,
        // giving y = 96; a negative result is replaced by 10.
        int dh = InputScreen.inputOf(this.owner).getHeight() + this.owner.insertSpacer();
        int remain = (AppStore.displayHeight - Metrics.padding) - dh;
        int y = (remain / 2) - 4;
        if (y < 0) {
            y = 10;
        }
        this.owner.showAt(y, y, 15, 15, false);
    }
}
