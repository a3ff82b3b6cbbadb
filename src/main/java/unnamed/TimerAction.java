/*
 * Command whose result is always consumed. Only priority 1 acts: it stamps the owner's last time
 * with the current clock, clears pingPending and busy, and refreshes the owner's items.
 */
package unnamed;

public final class TimerAction extends CommandItem {
    private final InputField owner;

    TimerAction(InputField owner, String label, int commandId) {
        super(label, commandId);
        this.owner = owner;
    }

    public final void onResult(ActionEvent event) {
        event.consume();
        switch (this.getPriority()) {
            case 1:
                InputField.setLastTime(this.owner, System.currentTimeMillis());
                this.owner.pingPending = false;
                this.owner.busy = false;
                this.owner.refreshItems();
                break;
        }


    }
}
