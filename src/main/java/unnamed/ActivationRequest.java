package unnamed;

import java.util.Hashtable;

/**
 * Asks the server to send an activation code to a phone number (errors 2001, 2005, 2011, 2012; 2019 = already active).
 */
public final class ActivationRequest extends ApiRequest {
    private String phoneNumber;

    public ActivationRequest(String phoneNumber, Closeable listener) {
        this.baseUrl = "http://register.chat.example/api/register.getActiveCode?";
        this.listener = listener;
        this.phoneNumber = phoneNumber;
    }

    protected final void parseResponse(JsonObject json) {
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("phone_num", this.phoneNumber);
        String imei;
        if ((imei = System.getProperty("com.nokia.mid.imei")) == null) {
            imei = "";
        }
        params.put("IMEI", imei);
        return buildQueryString(params);
    }
}
