package unnamed;

import java.util.Hashtable;

/** Reports a user as a spammer. */
class SpamReportRequest extends ApiRequest {
    private long userId;

    SpamReportRequest(Closeable listener, long userId) {
        this.baseUrl = "http://buddy.service.example/api/user/reportSpam?";
        this.listener = listener;
        this.userId = userId;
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
        return this.buildQueryString(qs);
    }
}
