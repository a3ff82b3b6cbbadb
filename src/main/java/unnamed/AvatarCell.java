package unnamed;

/**
 * Grid cell button that shows a loading text, an image or a placeholder icon.
 */
public final class AvatarCell extends Button {

    /** Parent grid containing this cell. */
    private final PhotoGrid owner;

    /** User profile attached to this cell. */
    private UserProfile listener;

    /** Index set by the owner; -1 means the cell is still loading. */
    private int index;

    /** Data item associated with this cell. */
    private StickerData item;

    /**
     * Sets the index for this cell.
     *
     * @param index the index, or -1 while loading
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the owner's index for this cell.
     */
    public final int getPosition() {
        PhotoGrid ref = this.owner;
        return this != null ? ref.indexOf(this) : -1;
    }

    /**
     * Checks if this cell has an image assigned.
     *
     * @return true if an image is available, false otherwise
     */
    public final boolean hasImage() {
        return this.getImage() != null;
    }

    /**
     * Resets this cell to empty loading state.
     */
    public final void reset() {
        // -1 puts paint() back into the loading branch, whatever image was set.
        this.index = -1;
        // Cleared too, so that once an index is set again the placeholder icon shows until a new
        // image arrives.
        this.setImage((Bitmap) null);
        this.repaint();
    }

    public AvatarCell(PhotoGrid photoGrid) {
        // The single space gives the button a non-empty label. The state is drawn by paint(), not
        // by this text.
        super(" ");
        this.owner = photoGrid;
        this.index = -1;

        // Normal, focused and pressed borders get the same flat, two-pixel-padded look, so
        // pressing changes nothing. Focus is shown only by the frame drawn in paint().
        this.getNormalBorder().setBackground((Border) null);
        this.getNormalBorder().setRadius(0);
        this.getNormalBorder().setPadding(2, 2, 2, 2);

        this.getFocusBorder().setBackground((Border) null);
        this.getFocusBorder().setRadius(0);
        this.getFocusBorder().setPadding(2, 2, 2, 2);

        this.getPressedBorder().setBackground((Border) null);
        this.getPressedBorder().setRadius(0);
        this.getPressedBorder().setPadding(2, 2, 2, 2);

        // Square cell: the grid's cell width is used for both width and height.
        this.setSize(new Size2(
            PhotoGrid.getCellWidth(photoGrid),
            PhotoGrid.getCellWidth(photoGrid)));
    }

    /**
     * Constructs a new cell paired with a data item.
     * Sets cell dimensions based on grid configuration.
     *
     * @param photoGrid the parent grid
     * @param stickerData the data item for this cell
     */
    public AvatarCell(PhotoGrid photoGrid, StickerData stickerData) {
        // Same border and size setup as the other constructor. This one also sets the preferred
        // size and labels the cell with the item's title, or "" when stickerData is null.
        this.owner = photoGrid;
        this.index = -1;
        this.item = stickerData;

        String text = stickerData != null ? stickerData.getTitle() : "";
        this.setText(text);

        this.getNormalBorder().setBackground((Border) null);
        this.getNormalBorder().setRadius(0);
        this.getNormalBorder().setPadding(2, 2, 2, 2);

        this.getFocusBorder().setBackground((Border) null);
        this.getFocusBorder().setRadius(0);
        this.getFocusBorder().setPadding(2, 2, 2, 2);

        this.getPressedBorder().setBackground((Border) null);
        this.getPressedBorder().setRadius(0);
        this.getPressedBorder().setPadding(2, 2, 2, 2);

        this.setSize(new Size2(
            PhotoGrid.getCellWidth(photoGrid),
            PhotoGrid.getCellWidth(photoGrid)));

        this.setPreferredSize(new Size2(
            PhotoGrid.getCellWidth(photoGrid),
            PhotoGrid.getCellWidth(photoGrid)));
    }

    /**
     * Gets the user profile for this cell.
     *
     * @return the profile, or null if not set
     */
    public final UserProfile getListener() {
        return this.listener;
    }

    /**
     * Sets the user profile for this cell.
     *
     * @param listener the profile to set
     */
    public final void setListener(UserProfile listener) {
        this.listener = listener;
    }

    /**
     * Paints this cell based on its current state:
     * - Loading (index == -1): black background with "Đang tải..." text
     * - Image set: draws the image centered
     * - Empty: draws the placeholder icon
     * A frame is drawn on top when the cell is focused.
     *
     * @param painter the graphics context
     */
    public final void paint(CanvasPainter painter) {
        // -1 is the loading marker set by the constructors and reset(). Any other index draws
        // either the image or the placeholder.
        if (this.index == -1) {
            // Loading state: black background with loading text
            painter.setColor(0);
            painter.drawRect(this.getX(), this.getY(), PhotoGrid.getCellWidth(this.owner), this.getHeight());
            String loadingText = "Đang tải...";
            painter.setColor(0xFFFFFF);
            painter.setFont(Assets.boldFont);
            // Centres the text. For example, a width of 60 and a text width of 40 give an offset
            // of (60 - 40) / 2 = 10.
            painter.drawStringAt(loadingText,
                this.getX() + (this.getWidth() - painter.getFont().indexOf(loadingText)) / 2,
                this.getY() + (this.getHeight() - painter.getFont().length()) / 2);
        } else if (this.getImage() != null) {
            // In grid mode -3, paint a background rectangle behind the image
            if (PhotoGrid.getMode(this.owner) == -3) {
                int rectColor = 0xFFFFFF;
                // State 1 swaps the white backing for the highlight colour. This is only done in
                // grid mode -3.
                if (this.getState() == 1) {
                    rectColor = 0x3988C1;
                }
                painter.setColor(rectColor);
                painter.drawRect(this.getX(), this.getY(), PhotoGrid.getCellWidth(this.owner), this.getHeight());
            }

            // Paint the image, centered in the cell
            painter.drawImage(this.getImage(),
                this.getX() + (this.getWidth() - this.getImage().getWidth()) / 2,
                this.getY() + (this.getHeight() - this.getImage().getHeight()) / 2);
        } else {
            // Empty state: paint placeholder icon
            if (this.owner.background == null) {
                // The placeholder is created once and stored on the owner, so every cell of the
                // grid shares one bitmap.
                this.owner.background = Assets.createIcon("128");
            }
            painter.drawImage(this.owner.background,
                this.getX() + (this.getWidth() - this.owner.background.getWidth()) / 2,
                this.getY() + (this.getHeight() - this.owner.background.getHeight()) / 2);
        }

        // Focused cell: draw a two-pixel frame
        if (this.isFocused()) {
            // Two nested outlines, the second inset by one pixel on each side, give the two-pixel
            // frame.
            painter.setColor(0x1A4FE7);

            if (AppStore.landscape) {
                int arcWidth = PhotoGrid.getCellWidth(this.owner) - 1;
                int arcX = this.getX() + (this.getWidth() - PhotoGrid.getCellWidth(this.owner)) / 2;
                painter.fillArc(arcX, this.getY(), arcWidth, this.getHeight() - 1);
                painter.fillArc(arcX + 1, this.getY() + 1, arcWidth - 2, this.getHeight() - 3);
            } else {
                // Narrower frame, shifted by one pixel
                int arcWidth = PhotoGrid.getCellWidth(this.owner) - 4;
                // The portrait frame is three pixels narrower than the landscape one and starts
                // one pixel further right.
                int arcX = this.getX() + (this.getWidth() - PhotoGrid.getCellWidth(this.owner)) / 2 + 1;
                painter.fillArc(arcX, this.getY(), arcWidth, this.getHeight() - 1);
                painter.fillArc(arcX + 1, this.getY() + 1, arcWidth - 2, this.getHeight() - 3);
            }
        }
    }

    /**
     * Gets the data item associated with this cell.
     *
     * @return the data item, or null if none was given
     */
    public final StickerData getItem() {
        return this.item;
    }
}
