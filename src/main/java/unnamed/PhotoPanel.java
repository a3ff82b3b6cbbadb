/*
 * Renders one message as a photo cell, with a title label above and an image in the center,
 * arranged by setLayoutMode. drawContent picks the image URL and reads it from the Downloader
 * cache, or starts a download when the item context marks the index as pending. It then scales the
 * image to the 120 by 120 cell size and fills the title from the message's action code and
 * timestamp. As the download callback, onImageLoaded asks the bound item context to refresh once
 * the image is in the cache. The item context arrives through handleEvent; while it is null, no
 * downloads start.
 */
package unnamed;

public final class PhotoPanel extends Widget implements Paintable2 {

    private ImageCell centerImage;
    private TitleLabel titleLabel;
    private Bitmap loadingImage;
    private Bitmap fallbackImage;
    private Size2 previewSize;
    private Size2 cellSize;
    private ItemContext itemContext;

    public PhotoPanel(Bitmap loadingImage, Bitmap fallbackImage) {
        // previewSize (136 by 190) is reported to callers, while cellSize (120 by 120) sizes the
        // fetched and scaled image.
        this.previewSize = new Size2(136, 190);
        this.setLayout(new Header());
        this.cellSize = new Size2(120, 120);
        this.titleLabel = new TitleLabel(this);
        this.centerImage = new ImageCell(this);
        this.loadingImage = loadingImage;
        this.fallbackImage = fallbackImage;
    }

    public final Size2 getPreviewSize() {
        return this.previewSize;
    }

    public final int getPreviewHeight() {
        return this.previewSize.getHeight();
    }

    public final int getThumbHeight() {
        return this.previewSize.getHeight();
    }

    /**
     * Modes 1 and 3 set alignment and insets on both children, and any other value keeps their
     * current constraints. The title starts with the loading image as its icon and the center with
     * the fallback image.
     */
    public final void setLayoutMode(int flags) {
        if (flags == 1) {
            this.centerImage.getConstraints().setAlignment(1);
            this.centerImage.getConstraints().setInsets(8, 2, 0, 10);
            this.titleLabel.getConstraints().setAlignment(1);
            this.titleLabel.getConstraints().setInsets(8, 2, 0, 10);
        } else if (flags == 3) {
            this.centerImage.getConstraints().setAlignment(3);
            this.centerImage.getConstraints().setInsets(10, 4, 10, 0);
            this.titleLabel.getConstraints().setAlignment(3);
            this.titleLabel.getConstraints().setInsets(10, 4, 10, 0);
        }

        this.titleLabel.setIcon(this.loadingImage);
        this.centerImage.setImage(this.fallbackImage);
        this.titleLabel.setText((String)null);
        this.add("North", this.titleLabel);
        this.add("South", label);
        this.add("Center", this.centerImage);
    }

    private void setCenterImage(Bitmap image) {
        this.centerImage.setImage(image);
    }

    private void setTitleImage(Bitmap image) {
        this.titleLabel.setImage(image);
    }

    /**
     * Ignores null images and calls made while no item context is bound. It looks the image up
     * with the cell width and height 120, the same key drawContent reads.
     */
    public final void onImageLoaded(String url, Bitmap image) {
        if (image != null && this.itemContext != null) {
            Bitmap cached = Downloader.getInstance().getCachedImage(url, this.cellSize.getWidth(), 120);
            if (cached != null) {
                this.itemContext.refresh();
            }

        }
    }

    public final void onImageError(String url) {
    }

    public final void handleEvent(ItemContext itemContext) {
        this.itemContext = itemContext;
    }

    public final void drawContent(Message message, int index) {
        String fileName = message.getFileName();
        String query = "";
        // hasFileName is fixed here. It stays true even if the session key fails and the name is
        // emptied, or if an outgoing message replaces the name with its URL.
        boolean hasFileName = !fileName.equals("");
        if (hasFileName) {
            try {
            	// Appends the encoded session key as a query parameter; an invalid key clears the
            	// file name instead.
            	String sessionKey = SessionManager.getInstance().getSessionKey();
                query = query + "?session_key=" + ErrorText.encode(sessionKey, false);
            } catch (InvalidSessionKeyException e) {
                fileName = "";
            }
        }

        if (message.isOutgoing()) {
            fileName = message.getUrl();
        }

        Bitmap image;
        // A pending index is cleared before its download starts, so each pending mark starts one
        // download with this panel as callback; otherwise only the cache is read.
        if (this.itemContext != null && this.itemContext.getPendingState().isPending(index)) {
            PendingState pendingState = this.itemContext.getPendingState();
            pendingState.setPending(index, false);
            if (hasFileName) {
                image = Downloader.getInstance().download(fileName, query, this.cellSize.getWidth(), 120, AppStore.cacheDir, this);
            } else {
                image = Downloader.getInstance().download(fileName, query, this.cellSize.getWidth(), 120, AppStore.cacheDir, this);
            }
        } else if (hasFileName) {
            image = Downloader.getInstance().getCachedImage(fileName, this.cellSize.getWidth(), 120);
        } else {
            image = Downloader.getInstance().getCachedImage(fileName, this.cellSize.getWidth(), 120);
        }

        // A missing image shows the fallback bitmap.
        if (image != null) {
            Bitmap scaled = image.scaled(this.cellSize.getWidth(), this.cellSize.getHeight());
            this.setCenterImage(scaled);
        } else {
            this.setCenterImage(this.fallbackImage);
        }

        // Incoming messages get no title text or icon.
        if (!message.isOutgoing()) {
            this.titleLabel.setText("");
            this.setTitleImage((Bitmap)null);
        } else {
            int actionCode = message.getActionCode();
            // Codes -29, -13, -11 and -27 show icon "30". Codes -28, -15 and -16 show icon "6"
            // with string 100 when the error code is -201, else string 257. Codes -17 and -24 show
            // nothing, and any other code shows icon "6". For example, -15 with error -201 gives
            // string 100.
            if (actionCode != -29 && actionCode != -13 && actionCode != -11 && actionCode != -27) {
                if (actionCode != -28 && actionCode != -15 && actionCode != -16) {
                    if (actionCode != -17 && actionCode != -24) {
                        this.titleLabel.setText("");
                        this.setTitleImage(Assets.getIcon("6"));
                    } else {
                        this.titleLabel.setText("");
                        this.setTitleImage((Bitmap)null);
                    }
                } else {
                    if (message.getErrorCode() == -201) {
                        this.titleLabel.setText(Strings.getString(100));
                    } else {
                        this.titleLabel.setText(Strings.getString(257));
                    }

                    this.setTitleImage(Assets.getIcon("6"));
                }
            } else {
                this.setTitleImage(Assets.getIcon("30"));
                this.titleLabel.setText("");
            }

            if (message.isOutgoing()) {
                // -17 sets the loading state and -24 the error state; any other code clears both.
                this.titleLabel.setLoading(actionCode == -17);
                this.titleLabel.setError(actionCode == -24);
            }
        }

        // The subtitle is the message timestamp as relative time, set for both directions.
        this.titleLabel.setSubtitle(MediaTime.relativeTime(message.getTimestamp()));
        this.titleLabel.repaint();
    }
}
