package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/** One page of a photo's comments (photo, PhotoComment.list), oldest first, as comment rows. */
public final class CommentPageRequest extends ApiRequest {
    private long imageId;
    private int page;
    private int count;
    private Vector comments = new Vector();

    public CommentPageRequest(long imageId, int page, int count, Closeable listener) {
        this.baseUrl = "http://photo.chat.example/api/photo?";
        this.imageId = imageId;
        this.page = page;
        this.count = count;
        this.listener = listener;
    }

    public final Vector getComments() {
        return this.comments;
    }

    protected final void parseResponse(JsonObject json) {
        JsonArrayReader data = json.getArray("data");
        for (int i = 0; i < data.length(); ++i) {
            JsonObject item = data.getObject(i);
            if (item == null) {
                continue;
            }
            long ownerId = item.has("oid") ? item.getLong("oid") : 0L;
            String name = ownerId != 0L ? DataSyncManager.getInstance().getDisplayName(ownerId) : "";
            if (name.equals("")) {
                name = item.has("fdn") ? item.getString("fdn") : "";
            }
            String avatar = item.has("avt") ? item.getString("avt") : "";
            String time = item.has("time") ? MediaTime.relativeTime(item.getLong("time")) : "";
            String content = item.has("con") ? item.getString("con") : "";
            this.comments.addElement(new SongInfo(name, avatar, time, content));
        }
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("method", "PhotoComment.list");
        params.put("photoId", String.valueOf(this.imageId));
        params.put("page", String.valueOf(this.page));
        params.put("count", String.valueOf(this.count));
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }
}
