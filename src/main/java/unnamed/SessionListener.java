/*
 * Callbacks for session events, each with a type, mask and count, and for closing.
 */
package unnamed;

public interface SessionListener {
    void onEvent(int eventType, long mask, int argCount);

    void onClose();
}
