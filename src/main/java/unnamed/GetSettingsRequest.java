package unnamed;

import java.util.Hashtable;

/**
 * Reads the account's privacy options: data is an object of option number (1-7) to value.
 */
public final class GetSettingsRequest extends ApiRequest {
    private LongHashMap settings = new LongHashMap();

    public GetSettingsRequest(Closeable listener) {
        this.baseUrl = "http://api.messenger.example/api/setting/get?";
        this.listener = listener;
    }

    public final LongHashMap getSettings() {
        return this.settings;
    }

    protected final void parseResponse(JsonObject json) {
        JsonObject data = json.getObject("data");
        for (int option = 1; option <= 7; ++option) {
            String key = String.valueOf(option);
            if (data.has(key)) {
                this.settings.put(option, data.getInt(key));
            }
        }
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }
}
