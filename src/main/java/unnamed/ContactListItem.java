package unnamed;

/**
 * List item that shows an icon, a title and an optional status icon on the right.
 * Supports two display modes (156 and 157).
 */
public final class ContactListItem extends Container implements Paintable2, ImageListener {

    /** Background item returned for null models. */
    private BaseItem background = new BaseItem();

    /** Optional listener repainted when an image arrives. */
    private Component listener = null;

    /** Title text drawn next to the avatar. */
    private String subtitle;

    /** Item count shown after the title. */
    private int count = 0;

    /** Bitmap for the avatar/icon image. */
    private Bitmap avatar;

    /** Status type selecting the icon drawn on the right. */
    private int type = -1;

    /** Icon displayed on the right side of the item. */
    private Bitmap iconRight = null;

    /** Primary badge icon (shown for some item types). */
    private Bitmap badgeFirst = null;

    /** Secondary badge icon (shown for default category items). */
    private Bitmap badgeSecond = null;

    /** Current badge icon width for layout calculations. */
    private int badgeWidth = 0;

    /** Display mode (156 or 157). */
    private int mode = 156;

    /** Text-only item returned for Integer models. */
    private BaseItem menuItem = new BaseItem("");

    /** Whether this item is enabled/clickable. */
    private boolean enabled = true;

    /** Caption item for the "load more" entry. */
    private CaptionItem loadMore;

    /** Size dimensions for this list item. */
    private Size2 size = new Size2(AppStore.displayWidth, 55);

    /**
     * Sets the display mode for this item.
     *
     * @param newMode the mode (156 or 157)
     */
    public final void setMode(int newMode) {
        // paint() and getCell() read this value. Only 156 and 157 have a branch in getCell(). Any
        // other mode returns this item with whatever state the previous call left.
        this.mode = newMode;
    }

    /**
     * Sets the optional listener for this item's interactions.
     *
     * @param newListener the new listener
     */
    public final void setListener(Component newListener) {
        this.listener = newListener;
    }

    /**
     * Constructs a new instance with default styling.
     */
    public ContactListItem() {
        // The "load more" entry is a separate item, so getCell() can return it without disturbing
        // this item's fields.
        this.loadMore = new CaptionItem();
        this.loadMore.setTitle("Tải thêm");
        this.background.getNormalBorder().setRadius(255);
        this.background.getNormalBorder().setBackgroundColor(0xCBD6E8);
        this.setHeight(55);
        this.setWidth(55);
        this.badgeFirst = Assets.createIcon("148");
        this.iconRight = Assets.createIcon("149");
        this.badgeSecond = Assets.createIcon("169");
        if (this.badgeFirst != null) {
            // Only the first badge's width is recorded. It is the space getCell() reserves for
            // every badge type.
            this.badgeWidth = this.badgeFirst.getWidth();
        }
    }

    /**
     * Returns the size of this list item.
     *
     * @return the size
     */
    public final Size2 getSize() {
        return this.size;
    }

    /**
     * Returns the height of this list item.
     *
     * @return the height in pixels
     */
    public final int getHeight() {
        return this.size.getHeight();
    }

    /**
     * Returns the preferred height for layout calculations.
     *
     * @return the preferred height
     */
    public final int getPreferredHeight() {
        return this.size.getHeight();
    }

    /** A list measures its rows by the preferred size: this item's size. */
    protected final Size2 calcPreferredSize() {
        // Returns a new Size2, so callers cannot resize this item through the result.
        return new Size2(this.size.getWidth(), this.size.getHeight());
    }

    /**
     * Paints the list item with icon, title, and optional status/badge.
     *
     * @param painter the graphics context
     */
    public final void paint(CanvasPainter painter) {
        int xPos = this.getX() + 5;
        int yPos = this.getY();

        if (this.avatar == null) {
            // Falls back to the default 35x35 icon whenever no avatar is set, so the text offset
            // below always has a width to work from.
            this.avatar = Assets.getIcon("8").scale(35, 35);
        }

        // Paint the avatar icon first
        painter.drawImage(this.avatar, xPos, yPos + (this.size.getHeight() - this.avatar.getHeight()) / 2);

        // Calculate text item position
        int textXPos = xPos + (this.avatar.getWidth() + 5);

        // Set text color (black)
        painter.setColor(0);

        // Draw title with tiny font
        if (this.subtitle != null) {
            painter.setFont(Assets.tinyFont);
            String subtitle = this.subtitle;
            painter.drawStringAt(subtitle, textXPos, yPos + (
                this.size.getHeight() - painter.getFont().length()) / 2);
        }

        // Paint type-specific badges/icons if applicable
        if (this.type != 0) {
            // A type of 0 draws no icon. A value that matches none of the three constants draws
            // nothing either.
            if (this.type == StickerCategory.BADGE_FIRST) {
                // Draw first badge icon at right side
                Bitmap badgeIcon = this.badgeFirst;
                // Right-aligned with a 5-pixel margin. The same rule applies to all three icons.
                int badgeX = this.getWidth() - this.badgeFirst.getWidth() - 5;
                painter.drawImage(badgeIcon, badgeX, yPos + (this.size.getHeight() - this.badgeFirst.getHeight()) / 2);
            } else if (this.type == StickerCategory.ICON_RIGHT) {
                // Draw right icon at right side
                Bitmap iconIcon = this.iconRight;
                int iconX = this.getWidth() - this.iconRight.getWidth() - 5;
                painter.drawImage(iconIcon, iconX, yPos + (this.size.getHeight() - this.iconRight.getHeight()) / 2);
            } else if (this.type == StickerCategory.BADGE_SECOND) {
                // Draw second badge icon at right side
                Bitmap badgeIcon2 = this.badgeSecond;
                int badgeX2 = this.getWidth() - this.badgeSecond.getWidth() - 5;
                painter.drawImage(badgeIcon2, badgeX2, yPos + (this.size.getHeight() - this.badgeSecond.getHeight()) / 2);
            }
        }
    }

    /**
     * Configures the item for the given model and returns the cell to display.
     *
     * @param itemOwner the item container
     * @param model the data model (Integer for text-only, or object for actual content)
     * @param index the item index in the list
     * @param isSelected unused
     * @param isPendingSelected unused
     * @return the cell to display
     */
    public final Component getCell(ItemContext itemOwner, Object model,
                                    int index, boolean isSelected, boolean isPendingSelected) {
        // One instance renders every row. All fields are overwritten for each model, and the
        // returned component is configured for this call only.
        if (model != null) {
            // Reset on every call, because Integer models 110 and 111 disable the item and the
            // flag would otherwise stick.
            this.enabled = true;

            if (this.mode == 156) {
                // Mode 156: group title and icon
                StickerGroup group = (StickerGroup) model;
                this.subtitle = group.getTitle();
                String iconUrl = group.getIconUrl();

                if (iconUrl != null && !iconUrl.equals("")) {
                    // The pending flag is cleared once the download is started. Later renders of
                    // the same row then use the cached copy instead of starting another download.
                    if (itemOwner.getPending().contains(index)) {
                        // Load icon from URL
                        this.avatar = Downloader.getInstance().load(iconUrl, "", 25, 100, AppStore.cacheDir, this);
                        itemOwner.getPending().set(index, false);
                    } else {
                        // Load cached icon
                        this.avatar = Downloader.getInstance().loadCached(iconUrl, 25, 100);
                    }
                } else {
                    // Use default icon if no URL provided
                    this.avatar = Assets.getIcon("8").scale(35, 35);
                }

            } else if (this.mode == 157) {
                // Mode 157: category item or text-only item

                if (model instanceof Integer) {
                    // Integer models select a text-only item
                    int itemId = ((Integer) model).intValue();
                    if (itemId == 110) {
                        this.enabled = false;
                        this.menuItem.setText(Strings.get(364));
                    } else if (itemId == 111) {
                        this.enabled = false;
                        this.menuItem.setText(Strings.get(365));
                    } else if (itemId == 113) {
                        // The "load more" row returns its own caption item, leaving menuItem's
                        // text unchanged.
                        return this.loadMore;
                    }
                    // Any other Integer id returns menuItem with whatever text it last had.
                    return this.menuItem;
                }

                // Category item mode
                StickerCategory category = (StickerCategory) model;
                this.subtitle = category.getTitle();
                String iconUrl = category.getIconUrl();
                this.count = category.getCount();

                // A negative count means no " (n)" suffix is shown. For example, a count of 3
                // gives " (3)".
                String textDisplay = this.count < 0 ? null :
                    new StringBuffer().append(" (").append(String.valueOf(this.count)).append(")").toString();

                // Load category icon
                if (iconUrl != null && !iconUrl.equals("")) {
                    if (itemOwner.getPending().contains(index)) {
                        // Load from URL
                        this.avatar = Downloader.getInstance().load(iconUrl, "", 35, 100, AppStore.cacheDir, this);
                        itemOwner.getPending().set(index, false);
                    } else {
                        // Use cached
                        this.avatar = Downloader.getInstance().loadCached(iconUrl, 35, 100);
                    }
                } else {
                    // Use default
                    this.avatar = Assets.getIcon("8").scale(35, 35);
                }

                // Determine type/badge to display
                if (!category.isBadged()) {
                    this.type = category.getType();
                } else {
                    // Badged categories show the second badge when they are the default category,
                    // and no icon otherwise.
                    this.type = category.isDefault() ? StickerCategory.BADGE_SECOND : 0;
                }

                // Calculate maximum text width considering icon, type badge, and padding
                int maxTextWidth = AppStore.displayWidth - 5 - 35 - 10 - 5;

                // Reserve space for count text
                if (textDisplay != null) {
                    maxTextWidth -= Assets.tinyFont.indexOf(textDisplay);
                }

                // Reserve space for type badge
                if (this.type != 0) {
                    // Ten pixels of gap are kept beside the badge.
                    maxTextWidth -= this.badgeWidth + 10;
                }

                // Truncate title if needed
                if (this.subtitle != null) {
                    if (Assets.tinyFont.indexOf(this.subtitle) > maxTextWidth) {
                        // The title is cut to one wrapped line first and the count is appended
                        // afterwards, so the count is never cut off.
                        String[] wrapped = TextUtil.wrap(this.subtitle, maxTextWidth, 1, Assets.tinyFont, true);
                        if (wrapped != null && wrapped.length > 0) {
                            this.subtitle = wrapped[0].trim();
                            if (textDisplay != null) {
                                this.subtitle = new StringBuffer().append(this.subtitle).append(textDisplay).toString();
                            }
                        } else {
                            // If wrapping yields no line, the title is blanked and the count is
                            // dropped as well.
                            this.subtitle = "";
                        }
                    } else if (textDisplay != null) {
                        this.subtitle = new StringBuffer().append(this.subtitle).append(textDisplay).toString();
                    }
                }
            }

            return this;
        }

        // Null model: return the background item
        return this.background;
    }

    /**
     * Returns the background item while this item is enabled, otherwise null.
     *
     * @return the background item or null
     */
    public final Component getEmptyItem() {
        // Returns null for rows that the previous getCell() call disabled.
        return this.enabled ? this.background : null;
    }

    /**
     * Repaints the listener when an image has been delivered.
     *
     * @param url the URL of the loaded image
     * @param image the loaded bitmap
     */
    public final void onImageLoaded(String url, Bitmap image) {
        // Only a non-null image triggers a repaint. Without a listener, the new avatar shows at
        // the next repaint.
        if (image != null && this.listener != null) {
            this.listener.repaint();
        }
    }

    /**
     * Does nothing.
     *
     * @param label ignored
     */
    public final void onImageError(String label) {
    }
}
