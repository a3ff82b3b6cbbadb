/*
 * Renders one contact row for a list: getCell copies a NearbyUser's status, quoted title, number,
 * display name, icons and avatar into this single item's fields and returns the same instance, and
 * paint then draws whatever those fields hold. Because the one instance serves every row, each
 * getCell call overwrites the fields for the row being drawn, except the avatar, which is replaced
 * only on the image branch. A row whose id is -113 gets the separate caption placeholder instead.
 * Finished avatar downloads call back into onImageLoaded, which asks the attached cell to refresh.
 */
package unnamed;

public final class ContactItem extends Container implements Paintable2, ImageListener {
    private char quoteChar = '"';
    private String statusText = null;
    private String displayName = null;
    private String number = null;
    private String title = "";
    private Bitmap presenceIcon = null;
    private Bitmap avatar = null;
    private Bitmap primaryIcon = null;
    private Bitmap secondaryIcon = null;
    private Bitmap leftIcon = null;
    private Bitmap rightIcon = null;
    private CaptionItem emptyItem;
    private BaseItem styles = new BaseItem();
    private Component listener = null;
    private Bitmap onlineIcon;
    /**
     * Every row reports this fixed size, the full display width by 65 pixels, through the three
     * preferred-size methods below.
     */
    private Size2 bounds = new Size2(AppStore.displayWidth, 65);

    public final void setListener(Component cell) {
        listener = cell;
    }

    public ContactItem() {
        setLayout(new BorderLayoutManager());
        emptyItem = new CaptionItem();
        // The default avatar starts as icon "8" at 35x35, the same fallback getCell uses when a
        // download yields nothing.
        avatar = Assets.getIcon("8").scale(35, 35);
        styles.getStyle().setAlpha(255);
        styles.getStyle().setBackgroundColor(13358824);
        setX(65);
        setY(65);

        onlineIcon = Assets.createIcon("18");
        primaryIcon = Assets.createIcon("152");
        secondaryIcon = Assets.createIcon("153");
        rightIcon = Assets.createIcon("154");
    }

    public final Size2 calcPreferredSize() {
        return bounds;
    }

    public final int getPreferredHeight() {
        return bounds.getHeight();
    }

    public final int getPreferredWidth() {
        return bounds.getWidth();
    }

    public final void paint(CanvasPainter g) {
        // The text column starts 5 pixels in and moves right past the avatar plus a 10-pixel gap;
        // with a 35-pixel avatar the text starts at getX() + 50.
        int width = getX() + 5;
        int textTop = getY();

        if (avatar != null) {
            Bitmap icon = avatar;
            g.drawImage(icon, width, textTop + ((bounds.getHeight() - avatar.getHeight()) / 2));
            width += avatar.getWidth() + 10;
        }

        TextFont boldFont = Assets.boldFont;
        TextFont tinyFont = Assets.tinyFont;
        // status line plus two bold lines, centred vertically
        int totalHeight = tinyFont.getHeight() + ((boldFont.getHeight() << 1) + 5);
        textTop = getY();
        // Example: with a 12-pixel tiny font and a 14-pixel bold font the block is 12 + 28 + 5 =
        // 45 high, so it starts (65 - 45) / 2 = 10 pixels below the top.
        int y = textTop + ((bounds.getHeight() - totalHeight) / 2);

        if (statusText != null) {
            g.setColor(0);
            g.setFont(Assets.tinyFont);
            g.drawStringAt(statusText, width, y);
        }

        int iconOffset = y + Assets.tinyFont.getHeight();
        g.setColor(8421504);
        g.setFont(Assets.boldFont);
        g.drawStringAt(title, width, iconOffset);
        iconOffset += Assets.boldFont.getHeight();
        int iconWidth = 0;

        // Both icons are needed; they are centred in a band one bold line plus 5 pixels high, the
        // left one at the text column and the right one ending at mid-screen.
        if (rightIcon != null && leftIcon != null) {
            int iconHeight = rightIcon.getHeight();
            iconHeight = iconOffset + ((Assets.boldFont.getHeight() + 5 - iconHeight) / 2);
            iconWidth = rightIcon.getWidth();
            g.drawImage(leftIcon, width, iconHeight);
            g.drawImage(rightIcon, AppStore.displayWidth / 2 - rightIcon.getWidth(), iconHeight);
        }

        iconOffset += 2;
        g.setColor(0);

        if (displayName != null) {
            g.drawStringAt(displayName, AppStore.displayWidth / 2, iconOffset);
        }

        if (number != null) {
            // The number sits after the right icon's width, which stays 0 when the icons are not
            // drawn.
            g.drawStringAt(number, width + iconWidth, iconOffset);
        }

        if (presenceIcon != null) {
            Bitmap icon = presenceIcon;
            // The presence icon is right-aligned 2 pixels from the item's right edge and centred
            // vertically in the 65-pixel row.
            g.drawImage(icon, (getX() + (getWidth() - presenceIcon.getWidth())) - 2,
                        getY() + ((bounds.getHeight() - presenceIcon.getHeight()) / 2));
        }
    }

    public final Component getCell(ItemContext item, Object data, int index, boolean selected, boolean forceFetch) {
        if (data != null) {
            NearbyUser contact;

            // Id -113 marks a placeholder entry, answered with the empty caption item instead of
            // this row.
            if ((contact = (NearbyUser) data).getId() == -113L) {
                return emptyItem;
            }

            displayName = contact.getDisplayName();
            String synced;

            // A non-empty name from the sync manager overwrites the contact's own name.
            if (!(synced = DataSyncManager.getInstance().getDisplayName(contact.getId())).equals("")) {
                contact.setName(synced);
            }

            // The online marker is shown only for non-zero ids that the sync manager still lists
            // as pending.
            if (contact.getId() != 0L && DataSyncManager.getInstance().containsPending(contact.getId())) {
                presenceIcon = onlineIcon;
            } else {
                presenceIcon = null;
            }

            // Text width is bounded by the row offset less 10, and less another icon width plus 5
            // when the marker shows; with offset 200 and a 16-pixel icon that is 169.
            int maxWidth = LayoutHelper.rowOffset - 10;

            if (presenceIcon != null) {
                maxWidth = maxWidth - presenceIcon.getWidth() - 5;
            }

            statusText = contact.getStatus();

            if (statusText != null && !statusText.equals("")) {
                statusText = statusText.trim();

                // Over-wide status text is cut to the first line that TextUtil.wrap produces at
                // that width.
                if (Assets.tinyFont.stringWidth(statusText) > maxWidth) {
                    statusText = TextUtil.wrap(statusText, maxWidth, 1, Assets.tinyFont, true)[0];
                }
            }

            title = contact.getTitle();

            // An empty title falls back to string resource 368 before it is wrapped and quoted.
            if (title.equals("")) {
                title = Strings.data(368);
            }

            // The title is wrapped 5 pixels narrower than the status so the two quote marks still
            // fit.
            title = new StringBuffer().append(quoteChar)
                    .append(TextUtil.wrap(title, maxWidth - 5, 1, Assets.boldFont, true)[0])
                    .append(quoteChar).toString();

            if (contact.isPrimary()) {
                leftIcon = primaryIcon;
            } else {
                leftIcon = secondaryIcon;
            }

            number = contact.getNumber();

            // The avatar is replaced only when notifyLight is on and the caller did not pass
            // forceFetch; otherwise it keeps the last value set.
            if (AppStore.notifyLight && !forceFetch) {
                String url = "";

                if (AppStore.displayNames.containsKey(contact.getId())) {
                    url = AppStore.getDisplayName(contact.getId());
                }

                Bitmap fetched;

                // A set load flag starts a load with this item as the listener and is cleared, so
                // that index triggers the load once; later paints use fetch instead.
                if (item.getLoadFlags().get(index)) {
                    fetched = Downloader.getInstance().load(url, 35, 100, AppStore.cacheDir, this);
                    item.getLoadFlags().set(index, false);
                } else {
                    fetched = Downloader.getInstance().fetch(url, 35, 100);
                }

                if (fetched != null) {
                    avatar = fetched.scale(35, 35);
                } else {
                    avatar = Assets.getIcon("8").scale(35, 35);
                }
            }
        }

        return this;
    }

    /**
     * The empty view is a fully opaque BaseItem with a fixed background colour.
     */
    public final Component getEmptyItem() {
        return styles;
    }

    public final void onImageLoaded(String url, Bitmap image) {
        // A load callback triggers a repaint only when an image arrived and a cell was attached
        // through setListener.
        if (image != null && listener != null) {
            listener.refresh();
        }
    }

    public final void onImageError(String text) {
    }
}
