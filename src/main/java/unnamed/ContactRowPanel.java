/*
 * Fills one message row in a list: a 35x35 thumbnail, the title, a relative timestamp and a state
 * popup icon are pushed into a ComboItem placed in the centre of a border layout. drawContent is
 * the per-row entry point. It reads the host's image-pending flags, so handleEvent must have set
 * the host before any row is drawn. Downloads started with this panel as callback come back
 * through onImageLoaded, which repaints the host. measure sizes the row from the title's bold
 * width, the prefix icon and the message's own dimensions.
 */
package unnamed;

public final class ContactRowPanel extends Widget implements Paintable2 {
    private ComboItem view;
    private Bitmap prefixIcon = null;
    private Bitmap statusIcon = null;
    private Bitmap defaultIcon = null;
    private ItemContext host;
    private final Size2 iconSize;

    public final void handleEvent(ItemContext owner) {
        this.host = owner;
    }

    /**
     * While the panel is not visible, modes 1 and 3 set the alignment and put the 10 px padding on
     * opposite sides; any other mode leaves the style as it is. While visible, one fixed padding
     * is used whatever the mode. Both paths then add the two children.
     */
    public final void setMode(int mode) {
        if (!this.getVisible()) {
            if (mode == 1) {
                this.view.getStyle().setAlign(1);
                this.view.getStyle().setPadding(8, 2, 0, 10);
            } else if (mode == 3) {
                this.view.getStyle().setAlign(3);
                this.view.getStyle().setPadding(8, 2, 10, 0);
            }
        } else {
            this.view.getStyle().setPadding(7, 2, 10, 0);
        }
        this.add("South", this.label);
        this.add("Center", this.view);
    }

    public ContactRowPanel(Bitmap loadingPlaceholder, Bitmap voicePrefixIcon, Bitmap uploadStatusIcon) {
        this.setLayout(new BorderLayoutManager());
        this.iconSize = new Size2(35, 35);
        this.view = new ComboItem(this);
        this.defaultIcon = loadingPlaceholder;
        this.prefixIcon = voicePrefixIcon;
        this.statusIcon = uploadStatusIcon;
    }

    /**
     * Example: title width 100, prefix icon width 16 and message height 90 give max(136, 90) =
     * 136. Adding the 35 px icon and 20 px gap gives 191. The height is at least 75.
     */
    public final Size2 measure(Message message) {
        int minWidth = Math.max(
                (Fonts.boldFont.stringWidth(message.getTitle()) + this.prefixIcon.getWidth()) + 20,
                message.getHeight());
        minWidth = minWidth + 35 + 20;
        int minHeight = Math.max(75, (Fonts.boldFont.getHeight() + message.getWidth()) + 40);
        return new Size2(minWidth, minHeight);
    }

    public final void drawContent(Message item, int position) {
        ComboItem view;
        // A server code of -1 means no border colour, so 0 is set instead.
        if (item.getServerCode() != -1) {
            (view = this.view).getStyle().setBorderColor(item.getServerCode());
        } else {
            (view = this.view).getStyle().setBorderColor(0);
        }

        String fileName = item.getFileName();
        String heading = item.getTitle();
        Bitmap img;
        // The pending flag starts a network load once per position and is then cleared, so later
        // repaints of the same row only read the cache.
        if (this.host.getImageFlags().isPending(position)) {
            img = Downloader.getInstance().load(fileName, 35, 100, AppStore.cacheDir, this);
            this.host.getImageFlags().setPending(position, false);
        } else {
            img = Downloader.getInstance().loadCached(fileName, 35, 100);
        }
        if (img != null) {
            img = img.scale(35, 35);
        } else {
            img = Fonts.getIcon("8").scale(35, 35);
        }
        if (img != null) {
            this.view.setValueIcon(img);
        } else {
            this.view.setValueIcon(this.defaultIcon.scale(this.iconSize.getWidth(), this.iconSize.getHeight()));
        }
        Size2 size = measure(item);
        this.view.setContent(item.getLayout(), MediaTime.relativeTime(item.getTimestamp()), size);

        int stateType;
        // Action codes -11 and -13 show icon "30", -15 shows icon "6", and any other code clears
        // the popup. The same code also sets the arrow (-17) and the marker (-24).
        if ((stateType = item.getActionCode()) != -11 && stateType != -13) {
            if (stateType == -15) {
                this.view.setPopup(Fonts.getIcon("6"));
            } else {
                this.view.setPopup((Bitmap) null);
            }
        } else {
            this.view.setPopup(Fonts.getIcon("30"));
        }
        this.view.setHasIcon(item.getCategory() == 1);
        view = this.view;
        view.setValue(heading);
        this.view.setShowArrow(stateType == -17);
        this.view.setShowMarker(stateType == -24);
    }

    /**
     * The row repaints only when an image actually arrived and a host is attached. Load errors are
     * ignored.
     */
    public final void onImageLoaded(String url, Bitmap img) {
        if (img != null && this.host != null) {
            this.host.repaint();
        }
    }

    public final void onImageError(String fullText) {
    }

    static Bitmap getPrefixIcon(ContactRowPanel panel) {
        return panel.prefixIcon;
    }

    static Bitmap getStatusIcon(ContactRowPanel panel) {
        return panel.statusIcon;
    }
}
