package unnamed;

import java.util.Hashtable;

/**
 * Asks the server to send the activation code of a phone number again (code entry's resend command).
 */
public final class UnregisterRequest extends ApiRequest {
    private String phoneNumber;

    public UnregisterRequest(String phoneNumber, Closeable listener) {
        this.baseUrl = "http://register.chat.example/api/register.getActiveCode?";
        this.listener = listener;
        this.phoneNumber = phoneNumber;
    }

    protected final void parseResponse(JsonObject json) {
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("phone_num", this.phoneNumber);
        return buildQueryString(params);
    }
}
