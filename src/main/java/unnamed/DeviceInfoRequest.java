package unnamed;

import java.util.Hashtable;

/**
 * Uploads the phone book: the zlib-compressed JSON list [{"phone","name"}] is POSTed as the body
 * (error 21: the server already has this list).
 */
public final class DeviceInfoRequest extends ApiRequest {

    public DeviceInfoRequest(byte[] compressedContacts, Closeable listener) {
        this.baseUrl = "http://friend.chat-service.example/api/contact/upload?";
        this.listener = listener;
        this.body = compressedContacts;
    }

    protected final void parseResponse(JsonObject json) {
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }
}
