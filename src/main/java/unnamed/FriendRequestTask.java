package unnamed;

import java.util.Hashtable;

/** Asks a user to become a friend, with a greeting. */
public final class FriendRequestTask extends ApiRequest {
    private long userId;
    private String message;

    public FriendRequestTask(Closeable listener, long userId, String message) {
        this.baseUrl = "http://buddy.service.example/api/friend/request?";
        this.listener = listener;
        this.userId = userId;
        this.message = message;
    }

    protected final void parseResponse(final JsonObject jsonObject) {
        final JsonObject object = jsonObject.getObject("data");
        if (object.has("code")) {
            this.status = object.getInt("code");
            if (this.status == 0) {
                this.status = -603;
            }
        } else {
            this.status = -604;
        }
    }

    protected final String buildPath() {
        final Hashtable qs = new Hashtable();
        qs.put("session_key", SessionManager.getInstance().getSessionKey());
        qs.put("userId", String.valueOf(this.userId));
        qs.put("message", this.message);
        return this.buildQueryString(qs);
    }
}
