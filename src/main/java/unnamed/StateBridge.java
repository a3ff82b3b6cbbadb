package unnamed;

/**
 * Callback adapter that updates the owner's busy flag and forwards
 * every event to the owner's callback.
 */
final class StateBridge implements Callback {

    /** Owner whose busy flag and callback are used. */
    private final CallbackOwner app;

    /**
     * Creates a new StateBridge for the given owner.
     *
     * @param appInstance the owner
     */
    StateBridge(CallbackOwner appInstance) {
        this.app = appInstance;
    }

    /**
     * Handles a status code: 6 marks the owner busy, any other code clears
     * the flag. The code is then forwarded to the owner's callback.
     *
     * @param selectionCode the status code
     */
    public final void onSelect(int selectionCode) {
        // Only 6 sets the busy flag. Every other code, 4 included, clears it.
        if (selectionCode == 6) {
            CallbackOwner.setBusy(this.app, true);
        } else if (selectionCode == 4) {
            CallbackOwner.setBusy(this.app, false);
        } else {
            CallbackOwner.setBusy(this.app, false);
        }

        // Forward the callback to the owner
        if (CallbackOwner.getCallback(this.app) != null) {
            CallbackOwner.getCallback(this.app).onSelect(selectionCode);
        }
    }

    /**
     * Clears the owner's busy flag and forwards the string.
     *
     * @param value the callback string value
     */
    public final void onName(String value) {
        // A name result always ends the busy state.
        CallbackOwner.setBusy(this.app, false);
        if (CallbackOwner.getCallback(this.app) != null) {
            CallbackOwner.getCallback(this.app).onName(value);
        }
    }

    /**
     * Forwards the value to the owner's callback.
     *
     * @param value the callback numeric value
     */
    public final void onValue(long value) {
        // Values are forwarded without touching the busy flag.
        if (CallbackOwner.getCallback(this.app) != null) {
            CallbackOwner.getCallback(this.app).onValue(value);
        }
    }
}
