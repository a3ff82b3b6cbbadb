package unnamed;

import java.util.Hashtable;

/**
 * Deactivates the account of a phone number on the server.
 */
public final class UnregisterRequest extends ApiRequest {
    private String phoneNumber;

    public UnregisterRequest(String phoneNumber, Closeable listener) {
        this.baseUrl = "http://register.chat.example/api/register.unregister?";
        this.listener = listener;
        this.phoneNumber = phoneNumber;
    }

    protected final void parseResponse(JsonObject json) {
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("phone_num", this.phoneNumber);
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }
}
