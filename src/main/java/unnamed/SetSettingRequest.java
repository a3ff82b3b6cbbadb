package unnamed;

import java.util.Hashtable;

/**
 * Sets one of the account's privacy options (1-7) to a value.
 */
public final class SetSettingRequest extends ApiRequest {
    private int option;
    private int value;

    public SetSettingRequest(int option, int value, Closeable listener) {
        this.baseUrl = "http://api.messenger.example/api/setting/set?";
        this.listener = listener;
        this.option = option;
        this.value = value;
    }

    public final int getOption() {
        return this.option;
    }

    public final int getValue() {
        return this.value;
    }

    protected final void parseResponse(JsonObject json) {
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("option", String.valueOf(this.option));
        params.put("value", String.valueOf(this.value));
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }
}
