package unnamed;

import java.util.Hashtable;

/**
 * One change to a friend: 10 add, 11 delete, 12 block, 13 unblock. The reply's data.code is the
 * result (0 ok; -1..-5 the failures the friend screens explain).
 */
public final class ChangeTask extends ApiRequest {
    private int action;
    private BaseEntry entry;

    public ChangeTask(int action, BaseEntry entry, Closeable listener) {
        this.baseUrl = "http://api.messenger.example/api/friend/change?";
        this.listener = listener;
        this.action = action;
        this.entry = entry;
    }

    public final int getAction() {
        return this.action;
    }

    public final BaseEntry getEntry() {
        return this.entry;
    }

    public final long getRecordId() {
        return this.entry.getId();
    }

    protected final void parseResponse(JsonObject json) {
        JsonObject data = json.getObject("data");
        int code = data.has("code") ? data.getInt("code") : 0;
        if (code != 0) {
            this.status = code;
        }
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("action", String.valueOf(this.action));
        params.put("userId", String.valueOf(this.entry.getId()));
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }
}
