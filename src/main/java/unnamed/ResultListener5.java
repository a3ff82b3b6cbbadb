/*
 * Callbacks for a ProtocolClient starting, completing or being cancelled.
 */
package unnamed;

public interface ResultListener5 {
    void onStart(ProtocolClient client);

    void onComplete(ProtocolClient client);

    void onCancel(ProtocolClient client);
}
