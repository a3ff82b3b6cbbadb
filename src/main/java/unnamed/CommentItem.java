/*
 * Renders comment rows in a list, and one shared instance serves every row. getCell fills a
 * SongInfo item's title, artwork rows, album and avatar into this instance and returns it. It
 * returns a header label for Integer items and a highlight item for null. The row height kept in
 * background is what getHeight, getSize and calcPreferredSize report. Avatars load through
 * Downloader with this as image listener, and onImageLoaded asks the view given to setListener to
 * update.
 */
package unnamed;

public final class CommentItem extends Container implements Paintable2, ImageListener {
    private BaseItem highlight;
    private String text;
    private Bitmap avatar;
    /**
     * An Integer item equal to this resets the header label and marks the cell inactive, so
     * getEmptyItem then returns null.
     */
    public static int NO_ITEM = Integer.MIN_VALUE;
    private boolean active;
    private HeaderLabel2 commentLabel;
    private Size2 background;
    private String subtitle;
    private ItemList content;
    private Component listener;

    public final void setListener(Component view) {
        this.listener = view;
    }

    public CommentItem() {
        this.active = false;
        this.highlight = new BaseItem();
        this.avatar = null;
        this.commentLabel = new HeaderLabel2(this, " Bình luận");
        this.text = "";
        this.subtitle = "";
        // Height starts at the larger of 35 pixels and three bold-font lines; with a 14-pixel font
        // that is 42.
        this.background = new Size2(240, Math.max(35, 3 * Assets.boldFont.getHeight()));
        this.highlight.getStyle().setAlpha(255);
        this.highlight.getStyle().setColor(13358824);
        int minHeight = Math.max(35, 3 * Assets.boldFont.getHeight());
        this.background.setHeight(minHeight);
    }

    public final int getPreferredHeight() {
        return this.background.getHeight();
    }

    public final int getHeight() {
        return this.background.getHeight();
    }

    public final Size2 getSize() {
        return this.background;
    }

    /** The list measures each row by its preferred size: the comment's own height. */
    protected final Size2 calcPreferredSize() {
        return this.background;
    }

    public final void paint(CanvasPainter painter) {
        int x = this.getX();
        int y = this.getY();
        if (this.avatar == null) {
            this.avatar = Assets.getIcon("8")
                    .resize(35, 35);
        } else {
            this.avatar = this.avatar.resize(35, 35);
        }

        x += 5;
        y += 5;
        // The avatar sits 5 pixels in and 10 down; text starts 45 pixels in, past the 5-pixel
        // inset, the 35-pixel avatar and a 5-pixel gap.
        painter.drawImage(this.avatar, x, y + 5);
        x += 5 + this.avatar.getWidth();
        painter.setColor(0);
        painter.setFont(Assets.normalFont);
        if (this.text != null) {
            // The 45 pixels held back are the avatar plus both insets; longer text is cut to its
            // first wrapped line and stored back into text.
            int maxWidth = this.getWidth() - 35 - 10;
            if (painter.getFont().stringWidth(this.getText()) > maxWidth) {
                this.text = ItemList.wrap(this.text, maxWidth, 1, painter.getFont(), true)[0];
            }

            painter.drawStringAt(this.getText(), x, y);
        }

        painter.setFont(Assets.boldFont);
        // Artwork rows start one bold line plus 5 pixels below the text line.
        y += 5 + Assets.boldFont.getHeight();
        if (this.content != null) {
            LayoutRow.drawRowsLeft(painter, x, y, this.content, false);
            this.content.getHeight();
        }

        if (this.subtitle != null) {
            painter.setColor(10066329);
            String boldSub = this.subtitle;
            // Right-aligns the album 5 pixels from the edge and 5 above the bottom, measured with
            // the bold font set earlier.
            int subX = this.getX() + (this.getWidth() - painter.getFont().stringWidth(this.subtitle)) - 5;
            int subY = this.getY();
            painter.drawStringAt(
                    boldSub, subX, subY + this.background.getHeight() - painter.getFont().getHeight() - 5
            );
        }

    }

    /**
     * The same instance is returned for every SongInfo, so its fields hold only the most recent
     * item's values.
     */
    public final Component getCell(ItemContext holder, Object item, int index, boolean selected, boolean skipImage) {
        if (item != null) {
            this.active = true;
            if (item instanceof Integer) {
                int dungVaBinhLuan = ((Integer) item).intValue();
                if (dungVaBinhLuan == NO_ITEM) {
                    this.active = false;
                    this.commentLabel.setText(" Bình luận");
                }

                return this.commentLabel;
            } else {
                SongInfo songInfo = (SongInfo) item;
                this.text = songInfo.getTitle();
                this.content = songInfo.getArtwork();
                int height = 0;
                if (this.content != null) {
                    // Height covers the artwork plus two bold lines and 10 pixels, and is at least
                    // 35: artwork of 40 and a 14-pixel font give 78.
                    height = this.content.getHeight()
                            + Assets.boldFont.getHeight()
                            + Assets.boldFont.getHeight() + 10;
                }

                height = Math.max(35, height);
                this.background.setHeight(height);
                this.subtitle = songInfo.getAlbum();
                if (AppStore.notifyLight && !skipImage) {
                    String imageUrl = songInfo.getArtist();
                    // Only the first request for an index downloads, after which its load flag is
                    // cleared. Later calls use the downloader cache, and a missing image falls
                    // back to the "8" icon.
                    if (holder.getLoadFlags().needsLoad(index)) {
                        this.avatar = Downloader.getInstance()
                                .download(imageUrl, 35, 100, AppStore.cacheDir, this);
                        holder.getLoadFlags().setLoad(index, false);
                    } else {
                        this.avatar = Downloader.getInstance()
                                .cached(imageUrl, 35, 100);
                    }

                    if (this.avatar != null) {
                        this.avatar = this.avatar.resize(35, 35);
                    } else {
                        this.avatar = Assets.getIcon("8")
                                .resize(35, 35);
                    }
                }

                return this;
            }
        } else {
            return this.highlight;
        }
    }

    /**
     * Trims text and stores the result back, turning null into an empty string.
     */
    public final String getText() {
        if (this.text != null) {
            this.text = this.text.trim();
        } else {
            this.text = "";
        }

        return this.text;
    }

    public final Component getEmptyItem() {
        return this.active ? this.highlight : null;
    }

    /**
     * setListener must have been called first, since update is called on that view for every
     * non-null image.
     */
    public final void onImageLoaded(String url, Bitmap image) {
        if (image != null) {
            this.listener.update();
        }

    }

    public final void onImageError(String url) {
    }
}
