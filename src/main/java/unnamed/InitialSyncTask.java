package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Loads the block list page by page (same shape as the friend list); shouldRetry() is true while
 * a full page came back, so the caller queues the task again for the next page.
 */
public final class InitialSyncTask extends ApiRequest {
    private int page;
    private int pageRecords;
    private int lastCount;
    private Vector items;

    public InitialSyncTask(Closeable listener, int pageRecords) {
        this.baseUrl = "http://api.messenger.example/api/friend/getblocklist?";
        this.listener = listener;
        this.items = new Vector();
        this.page = 1;
        this.pageRecords = pageRecords;
        this.pageSize = 80;
    }

    public final Vector getItems() {
        return this.items;
    }

    public final boolean shouldRetry() {
        if (this.lastCount == this.pageRecords) {
            ++this.page;
            return true;
        }
        return false;
    }

    public final void start() {
        if (this.listener != null) {
            this.listener.onRequestCancelled(this);
            this.listener = null;
        }
    }

    protected final void parseResponse(JsonObject json) {
        JsonArrayReader data = json.getArray("data");
        this.lastCount = data.length();
        for (int i = 0; i < this.lastCount; ++i) {
            JsonObject object = data.getObject(i);
            if (object == null) {
                continue;
            }
            PhoneNumber contact = new PhoneNumber();
            contact.parse(object.has("phoneNumber") ? object.getString("phoneNumber").trim() : "");
            contact.setUserId(object.has("userId") ? object.getLong("userId") : 0L);
            contact.setDisplayName(object.has("displayName") ? object.getString("displayName").trim() : "");
            if (contact.getUserId() != 0L) {
                this.items.addElement(contact);
            }
        }
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        params.put("page", String.valueOf(this.page));
        params.put("records", String.valueOf(this.pageRecords));
        return buildQueryString(params);
    }
}
