package unnamed;

/**
 * Reads the phone book and uploads it when it changed, off the event thread.
 */
final class StartupThread extends Thread {
    private final App2 app;

    StartupThread(App2 app) {
        this.app = app;
    }

    public final void run() {
        this.app.loadContacts();
        this.app.syncContacts();
    }
}
