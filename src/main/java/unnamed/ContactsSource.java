package unnamed;

/**
 * Row of the friend-request list: the sender's avatar and name, the greeting
 * sent with the request and when it came.
 */
final class ContactsSource extends BaseItem implements ImageListener, Paintable2 {
    private HighlightListView list;
    private final BaseItem emptyItem = new BaseItem("");
    private Bitmap avatar;
    private String name = "";
    private String body = "";
    private String timeText = "";

    ContactsSource() {
        this.setPreferredH(50);
    }

    /** The list whose rows this draws; it is repainted when an avatar arrives. */
    final void attach(HighlightListView list) {
        this.list = list;
    }

    public final Component getCell(ItemContext owner, Object value, int index, boolean selected, boolean focused) {
        if (value instanceof TextMessage) {
            TextMessage request = (TextMessage) value;
            String synced = DataSyncManager.getInstance().getDisplayName(request.getId());
            this.name = synced.equals("") ? request.getName() : synced;
            request.prepareBody();
            this.body = request.getBody();
            this.timeText = request.getTime() > 0L ? MediaTime.relativeTime(request.getTime()) : "";
            String url = AppStore.avatarUrls.containsKey(request.getId()) ? AppStore.getAvatarUrl(request.getId()) : "";
            Bitmap fetched;
            if (owner.getLoadFlags().get(index)) {
                fetched = Downloader.getInstance().load(url, 35, 100, AppStore.cacheDir, this);
                owner.getLoadFlags().set(index, false);
            } else {
                fetched = Downloader.getInstance().fetch(url, 35, 100);
            }
            this.avatar = fetched != null ? fetched.scale(35, 35) : Assets.getIcon("8").scale(35, 35);
        }
        return this;
    }

    public final Component getEmptyItem() {
        return this.emptyItem;
    }

    public final void paint(CanvasPainter g) {
        int x = this.getX() + 5;
        int y = this.getY();
        if (this.avatar != null) {
            g.drawImage(this.avatar, x, y + (this.getHeight() - this.avatar.getHeight()) / 2);
            x += this.avatar.getWidth() + 5;
        }
        g.setColor(0x000000);
        g.setFont(Assets.boldFont);
        g.drawStringAt(this.name, x, y + 4);
        if (!this.timeText.equals("")) {
            g.setFont(Assets.tinyFont);
            g.setColor(0x808080);
            g.drawStringAt(this.timeText, this.getX() + this.getWidth() - Assets.tinyFont.stringWidth(this.timeText) - 4, y + 4);
        }
        if (this.body != null && !this.body.equals("")) {
            g.setFont(Assets.tinyFont);
            g.setColor(0x555555);
            g.drawStringAt(this.body, x, y + 6 + Assets.boldFont.getHeight());
        }
    }

    public final void onImageLoaded(String url, Bitmap image) {
        if (image != null && this.list != null) {
            this.list.repaint();
        }
    }

    public final void onImageError(String url) {
    }
}
