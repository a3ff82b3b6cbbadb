/*
 * Callback pair: completion, and a status code for an InputScreen request.
 */
package unnamed;

public interface ResponseListener {
    public abstract void           onFinished();
    public abstract void onResponse(InputScreen requestId, int statusCode);
}
