package unnamed;

/**
 * One row of the notification list as the server sends it: body text, the
 * application id (the notice type), a subtitle and an icon URL.
 */
public final class NoticeItem {
    private final String body;
    private final int appId;
    private final String subtitle;
    private final String iconUrl;
    private ItemList tags;
    // the photo a comment or like notice (types 1 and 2) is about
    private long imageId;
    private String time = "";
    private long senderId;

    public NoticeItem(String body, int appId, String subtitle, String iconUrl) {
        this.body = body;
        this.appId = appId;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
    }

    public final int getType() {
        return this.appId;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    /** The body laid out in lines beside the 35-pixel icon. */
    public final ItemList getTags() {
        if (this.tags == null && this.body != null) {
            this.tags = new ItemList(this.body, AppStore.displayWidth - 47, true, -1, Assets.normalFont, 0);
        }
        return this.tags;
    }

    public final void setPhoto(long imageId, String time, long senderId) {
        this.imageId = imageId;
        this.time = time;
        this.senderId = senderId;
    }

    public final long getImageId() {
        return this.imageId;
    }

    public final String getTime() {
        return this.time;
    }

    public final long getSenderId() {
        return this.senderId;
    }
}
