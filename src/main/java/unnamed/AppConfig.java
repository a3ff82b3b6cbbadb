/*
 * Keeps one shared AppConfig, created on the first getInstance call, holding a buffer size that
 * starts at 200 and can be set.
 */
package unnamed;

public final class AppConfig {

    private int bufferSize = 200;
    private Runnable pendingTask = null;
    private static AppConfig instance = null;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public final void setBufferSize(int size) {
        bufferSize = size;
    }
}
