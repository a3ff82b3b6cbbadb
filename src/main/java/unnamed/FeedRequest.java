package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a feed post for the comment screen: time, likes, comment count, text and the picture it
 * carries, if any (feed?method=Photo.getInfo&feedId=).
 */
public final class FeedRequest extends ApiRequest {
    private final long userId;
    private final long feedId;
    private String time = "";
    private boolean liked;
    private int likeCount;
    private int commentCount;
    private String description = "";
    private String imageUrl = "";
    private long imageId = -1L;
    private final Vector comments = new Vector();

    public FeedRequest(long userId, long feedId, Closeable listener) {
        this.baseUrl = "http://api.chat.example/api/feed?";
        this.userId = userId;
        this.feedId = feedId;
        this.listener = listener;
        this.pageSize = 50;
    }

    public final String getTime() {return this.time;}
    public final boolean isLiked() {return this.liked;}
    public final int getTotalComments() {return this.commentCount;}
    public final int getCommentCount() {return this.commentCount;}
    public final int getLikeCount() {return this.likeCount;}
    public final String getDescription() {return this.description;}
    public final boolean hasImage() {return this.imageUrl != null && !this.imageUrl.equals("");}
    public final String getImageUrl() {return this.imageUrl;}
    public final long getImageId() {return this.imageId;}
    public final Vector getComments() {return this.comments;}

    protected final void parseResponse(JsonObject response) {
        JsonObject data = response.getObject("data");
        if (data.has("time")) {
            this.time = MediaTime.formatDate(data.getLong("time"), "HH:mm dd/MM/yyyy");
        }
        this.liked = data.has("liked") && data.getBoolean("liked");
        this.likeCount = data.has("likes") ? data.getInt("likes") : 0;
        this.commentCount = data.has("comments") ? data.getInt("comments") : 0;
        this.description = data.has("desc") ? data.getString("desc") : "";
        this.imageUrl = data.has("url") ? data.getString("url") : "";
        this.imageId = data.has("id") ? data.getLong("id") : -1L;
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("method", "Photo.getInfo");
        params.put("feedId", String.valueOf(this.feedId));
        params.put("uid", String.valueOf(this.userId));
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }
}
