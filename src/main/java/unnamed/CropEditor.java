/*
 * Shows a picture scaled to fit a given area and lets the user place a square selection on it for
 * cropping. loadImage decodes and scales the file, resets the state and sizes the selection. paint
 * centres the picture lazily (an offset of -1 means "not placed yet"), keeps bounds equal to the
 * drawn picture and draws the selection. Pointer and key handlers move, grow, shrink or rotate the
 * selection, and near the container's edges they pan the picture by shifting offsetX/offsetY.
 * getCroppedImage cuts the selection out in picture coordinates, and the shared Editor supplies
 * stepSize, stepMode and the rotating flag.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

final class CropEditor extends Container {
    private Bitmap image;
    /**
     * Set true only after a decoded picture of at least 50x50 has been scaled; pointer, grow and
     * rotate handling and the selection drawing all wait for it.
     */
    public boolean ready;
    /**
     * Size of the decoded picture before scaling, swapped by rotateImage on quarter turns; the
     * ratio getters divide it by the displayed size.
     */
    private double imageWidth;
    private double imageHeight;
    /**
     * Screen position of the picture's top-left corner; -1 makes the next paint centre the
     * picture, and panning shifts it.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Accumulated rotation in degrees, kept between 0 and 360 in steps of 90 by the two rotate
     * methods.
     */
    private int rotation;
    /**
     * Screen rectangle of the drawn picture; moveSelectionTo and expandSelection keep the
     * selection inside it.
     */
    private Rect bounds;
    /**
     * Last pointer position, or -1 when no pointer is down.
     */
    private int lastX;
    private int lastY;
    /**
     * Four 10-pixel strips along the container's sides, built once in paint; a drag that touches
     * one pans the picture that way.
     */
    private Rect leftEdge;
    private Rect rightEdge;
    private Rect topEdge;
    private Rect bottomEdge;
    private final Editor editor;
    public final Selection getSelection() {
        return selection;
    }
    private Selection selection;

    /**
     * Grows the selection by 20 in both directions while it is smaller than bounds on both axes.
     * If a step would overflow, it becomes a square of the shorter bounds side: with bounds
     * 200x150 and a 140x140 selection, 160 exceeds 150, so the result is 150x150.
     */
    public final void expandSelection() {
        if (ready) {
                int boundsWidth = bounds.getSize().getWidth();
                int boundsHeight = bounds.getSize().getHeight();

                if (selection.getSize().getWidth() < boundsWidth && selection.getSize().getHeight() < boundsHeight) {
                        int i = selection.getSize().getWidth() + 20;
                        int i1 = selection.getSize().getHeight() + 20;

                        if (i <= boundsWidth && i1 <= boundsHeight) {
                                selection.getSize().setWidth(i);
                                selection.getSize().setHeight(i1);
                        } else {
                                int min = Math.min(boundsWidth, boundsHeight);
                                selection.getSize().setWidth(min);
                                selection.getSize().setHeight(min);
                        }

                        // Growth keeps the top-left corner, so the right or bottom edge can now
                        // pass bounds; the position is pushed back inside.
                        int x = selection.getX();
                        int y = selection.getY();
                        if (x < bounds.getX()) {
                                x = bounds.getX();
                        }
                        if (y < bounds.getY()) {
                                y = bounds.getY();
                        }
                        if (x + selection.getSize().getWidth() > bounds.getX() + bounds.getSize().getWidth()) {
                                x = bounds.getX() + bounds.getSize().getWidth() - selection.getSize().getWidth();
                        }
                        if (y + selection.getSize().getHeight() > bounds.getY() + bounds.getSize().getHeight()) {
                                y = bounds.getY() + bounds.getSize().getHeight() - selection.getSize().getHeight();
                        }
                        selection.setX(x);
                        selection.setY(y);
                }
                repaint();
        }
    }

    /**
     * Shrinks by 20 per call but never below 50: a 60x60 selection becomes 50x50 and then stops
     * changing. Shrinking cannot move an edge outward, so the position needs no re-clamping.
     */
    public final void shrinkSelection() {
        if (ready && selection.getSize().getWidth() > 50 && selection.getSize().getHeight() > 50) {
                selection.getSize().setWidth(Math.max(selection.getSize().getWidth() - 20, 50));
                selection.getSize().setHeight(Math.max(selection.getSize().getHeight() - 20, 50));
                repaint();
        }
    }

    /**
     * Ratio of decoded width to displayed width, or -1 with no image: an 800-wide picture shown
     * 240 wide gives about 3.33.
     */
    public final double getWidthRatio() {
        return image != null ? (double) (this.imageWidth / (double) image.getWidth()) : (double) -1;
    }

    public final double getHeightRatio() {
        return image != null ? (double) (this.imageHeight / (double) image.getHeight()) : (double) -1;
    }

    /**
     * Decodes the file, replaces a picture under 50 pixels on either side with a placeholder and
     * an error alert, and otherwise scales it down to fit maxWidth x maxHeight. It then resets
     * placement, rotation and the selection for the new picture. A null or empty name just clears
     * the image.
     */
    public final void loadImage(String file, int maxWidth, int maxHeight) {
        if (file != null && !"".equals(file)) {
            boolean cleanupFailed = false;
            byte[] fileData = null;
            try {
                fileData = FileUtils.readFile(file);
                if (fileData != null) {
                    this.image = Bitmap.decode(fileData, 0, fileData.length);
                    if (this.image != null) {
                            this.imageWidth = this.image.getWidth();
                            this.imageHeight = this.image.getHeight();

                            // The placeholder takes the picture's place while ready is left
                            // unchanged here, so the earlier value still holds.
                            if (this.imageWidth < 50 || this.imageHeight < 50) {
                                this.image = Assets.createIcon("128");

                                App2.getDialogHost().showTypedAlert(Strings.data(84), Strings.data(139), AlertType.ERROR, new RetryListener2(this));
                            } else {
                                // Scale factor capped at 1, so small pictures are never enlarged:
                                // 800x600 into 240x200 gives min(0.3, 0.333) = 0.3, which makes
                                // 240x180.
                                double fit = Math.min(1, Math.min(maxWidth / this.imageWidth, maxHeight / this.imageHeight));
                                int scaledW = (int) (this.imageWidth * fit);
                                int scaledH = (int) (this.imageHeight * fit);
                                int actualW = Math.min(maxWidth, scaledW);
                                int actualH = Math.min(maxHeight, scaledH);

                                this.image = this.image.scale(actualW, actualH);
                                this.ready = true;
                            }

                            // Offsets of -1 make paint centre the new picture, and a null leftEdge
                            // makes it rebuild the edge strips.
                            bounds = new Rect();
                            selection = new Selection(editor);
                            Editor.setEditing(editor, false);
                            lastX = -1;
                            lastY = -1;
                            offsetX = -1;
                            offsetY = -1;
                            leftEdge = null;
                            rotation = 0;

                            if (this.image != null) {
                                int imageW = this.image.getWidth();
                                int imageH = this.image.getHeight();
                                // Initial square side is the shorter picture side capped at 110,
                                // minus stepSize: 240x180 with a step of 5 gives 105.
                                int size = Math.min(110, Math.min(this.image.getWidth(), this.image.getHeight())) - editor.stepSize;
                                selection.getSize().setWidth(size);
                                selection.getSize().setHeight(size);
                            }

                            editor.setBusy(false);
                        } else {
                        this.image = Assets.createIcon("128");
                        this.ready = false;
                        editor.reset();
                    }
                } else {
                    this.image = Assets.createIcon("128");
                    this.ready = false;
                    editor.reset();
                }
            } catch (OutOfMemoryError oom) {
                // Marks the failure so the finally block swaps in the placeholder before the error
                // propagates.
                cleanupFailed = true;
                throw oom;
            } catch (Exception ex) {
                cleanupFailed = true;
                throw ex;
            } finally {
                if (cleanupFailed) {
                    this.image = Assets.createIcon("128");
                    this.ready = false;
                    editor.reset();
                }
                repaint();
            }
        } else {
            this.image = null;
        }

        System.gc();
        repaint();
    }

    /**
     * Converts the selection from screen to picture coordinates by subtracting the offsets: a
     * selection at (70,50) over a picture drawn at (20,30) is cut from (50,20) at its own size.
     */
    public final Bitmap getCroppedImage() {
        try {
            int cropX = selection.getX() - offsetX;
            int cropY = selection.getY() - offsetY;
            Bitmap cropped = image.crop(cropX, cropY, selection.getSize().getWidth(), selection.getSize().getHeight());
            return cropped;
        } catch (OutOfMemoryError oom) {
            throw oom;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Starts with the placeholder icon and ready false, so paint draws the icon with the prompt
     * text until loadImage succeeds.
     */
    public CropEditor(final Editor editor) {
        this.editor = editor;
        image = null;
        ready = false;
        imageWidth = 0;
        imageHeight = 0;
        offsetX = -1;
        offsetY = -1;
        rotation = 0;
        bounds = null;
        lastX = -1;
        lastY = -1;
        leftEdge = null;
        rightEdge = null;
        topEdge = null;
        bottomEdge = null;
        image = Assets.createIcon("128");
        bounds = new Rect();
        selection = new Selection(editor);
    }

    /**
     * Moves the bounds origin to the new offsets after panning, so clamping uses the picture's
     * current place before the next paint.
     */
    private void syncBounds() {
        if (bounds != null) {
            bounds.setX(offsetX);
            bounds.setY(offsetY);
        }
    }

    /**
     * Centres the selection on the pointer, clamped into bounds. Then, per paint's geometry,
     * touching leftEdge (top strip) moves it up, rightEdge (bottom strip) down, topEdge (left
     * strip) left and bottomEdge (right strip) right, panning the picture where the clamp helpers
     * allow.
     */
    public final void pointerDragged(int x, int y) {
        if (selection.isActive() && image != null) {
            moveSelectionTo(x - selection.getSize().getWidth() / 2, y - selection.getSize().getHeight() / 2);

            if (leftEdge != null) {
                if (selection.hitEdge(leftEdge)) {
                    clampToTop();
                }
                if (selection.hitEdge(rightEdge)) {
                    clampToBottom();
                }
                if (selection.hitEdge(topEdge)) {
                    clampToLeft();
                }
                if (selection.hitEdge(bottomEdge)) {
                    clampToRight();
                }
            }

            lastX = x;
            lastY = y;
        }
    }

    /**
     * A press within 20 pixels around the selection activates it, so later drags move it; any
     * other press deactivates it. Example: a 100-wide selection at x 50 accepts presses at x 30 to
     * 170.
     */
    public final void pointerPressed(int x, int y) {
        if (ready) {
            lastX = x;
            lastY = y;

            int relX = x;
            int relY = y;

            Rect hitBox = new Rect(selection.getX() - 20, selection.getY() - 20,
                selection.getSize().getWidth() + 40, selection.getSize().getHeight() + 40);

            if (relX >= hitBox.getX() && relX <= hitBox.getX() + hitBox.getSize().getWidth()) {
                if (relY >= hitBox.getY() && relY <= hitBox.getY() + hitBox.getSize().getHeight()) {
                    selection.setActive(true);
                    return;
                }
            }
            selection.setActive(false);
        }
    }

    public final void pointerReleased(int x, int y) {
        lastX = -1;
        lastY = -1;
        super.pointerReleased(x, y);
    }

    /**
     * Moves the selection down by stepSize. If its bottom passes the container height, offsetY
     * shifts by that overshoot so the picture slides up, and the selection is pinned to the
     * bottom. Example: height 200, selection y 120 and size 100, so bottom 220; offsetY drops by
     * 20 and y becomes 100.
     */
    private void clampToBottom() {
        int newY = selection.getY() + editor.stepSize;
        moveSelectionTo(selection.getX(), newY);
        int maxHeight = getHeight();

        if (selection.getY() + selection.getSize().getHeight() > maxHeight) {
            int correction = maxHeight - (selection.getY() + (int) selection.getSize().getHeight());
            offsetY += correction;
            newY = maxHeight - (int) selection.getSize().getHeight();
            selection.setY(newY);
            syncBounds();
        }
        moveSelectionTo(selection.getX(), newY);
    }

    /**
     * Moves the selection up by stepSize. While the picture starts above the container (offsetY <
     * 0) and the selection has reached y 0, the picture shifts down by one step. The final move
     * then clamps against the updated bounds.
     */
    private void clampToTop() {
        int newY = selection.getY() - editor.stepSize;
        moveSelectionTo(selection.getX(), newY);
        if (offsetY < 0 && selection.getY() <= 0) {
            offsetY += editor.stepSize;
            newY = 0;
            syncBounds();
        }
        moveSelectionTo(selection.getX(), newY);
    }

    /**
     * Horizontal counterpart of clampToTop: the picture slides right by one step while its left
     * edge is off-screen and the selection has reached x 0.
     */
    private void clampToLeft() {
        int newX = selection.getX() - editor.stepSize;
        moveSelectionTo(newX, selection.getY());
        if (offsetX < 0 && selection.getX() <= 0) {
            offsetX += editor.stepSize;
            newX = 0;
            syncBounds();
        }
        moveSelectionTo(newX, selection.getY());
    }

    /**
     * Horizontal counterpart of clampToBottom, measured against the display width instead of the
     * container height.
     */
    private void clampToRight() {
        int newX = selection.getX() + editor.stepSize;
        moveSelectionTo(newX, selection.getY());

        if (selection.getX() + selection.getSize().getWidth() > AppStore.displayWidth) {
            int overflow = selection.getX() + (int) selection.getSize().getWidth();
            int correction = AppStore.displayWidth - overflow;
            offsetX += correction;
            newX = AppStore.displayWidth - (int) selection.getSize().getWidth();
            selection.setX(newX);
            syncBounds();
        }
        moveSelectionTo(newX, selection.getY());
    }

    public final void resetStep() {
        editor.stepSize = 5;
    }

    /**
     * Each call widens the step by 2 before moving, so holding a key accelerates: 5, 7, 9 … up to
     * 51, where it stops growing. resetStep goes back to 5.
     */
    public final void nudge(int direction) {
        if (editor.stepSize < 50) {
            editor.stepSize += 2;
        }
        moveByKey(direction);
    }

    /**
     * In stepMode, directions -1 to -4 move or pan the selection through the clamp helpers.
     * Otherwise -2 shrinks, -1 expands, -3 rotates left and -4 rotates right. Other values only
     * repaint.
     */
    public final void moveByKey(int direction) {
        if (image != null) {
            if (editor.stepMode) {
                if (direction == -2) {
                    clampToBottom();
                } else if (direction == -3) {
                    clampToLeft();
                } else if (direction == -4) {
                    clampToRight();
                } else if (direction == -1) {
                    clampToTop();
                }
            } else {
                if (direction == -2) {
                    shrinkSelection();
                } else if (direction == -3) {
                    rotateLeft();
                } else if (direction == -4) {
                    rotateRight();
                } else if (direction == -1) {
                    expandSelection();
                }
            }
            repaint();
        }
    }

    /**
     * Rebuilds bounds from the current offsets and picture size, for example after a rotation
     * changes them, and then re-clamps the selection into it.
     */
    public final void resetBounds() {
        syncBounds();
        bounds.getSize().setWidth(image.getWidth());
        bounds.getSize().setHeight(image.getHeight());
        moveSelectionTo(selection.getX(), selection.getY());
    }

    /**
     * Clamps the target into bounds on each axis, left/top first and then right/bottom. A
     * selection wider than bounds therefore ends aligned to the right edge: bounds x 20 width 100
     * and selection width 120 give x 0.
     */
    private void moveSelectionTo(int x, int y) {
        int newX = x;
        int newY = y;

        if (x < bounds.getX()) newX = bounds.getX();
        if (y < bounds.getY()) newY = bounds.getY();

        if (newX + selection.getSize().getWidth() > bounds.getX() + bounds.getSize().getWidth()) {
            newX = bounds.getX() + bounds.getSize().getWidth() - selection.getSize().getWidth();
        }

        if (newY + selection.getSize().getHeight() > bounds.getY() + bounds.getSize().getHeight()) {
            newY = bounds.getY() + bounds.getSize().getHeight() - selection.getSize().getHeight();
        }

        selection.setX(newX);
        selection.setY(newY);
        repaint();
    }

    public final int getRotation() {
        return rotation;
    }

    public final void paint(CanvasPainter g) {
        if (this.image != null) {
            // Centres the picture in the container: x 0, width 240 and a 200-wide picture give
            // offsetX 20.
            if (offsetX == -1) {
                offsetX = getX() + (getWidth() - this.image.getWidth()) / 2;
            }
            if (offsetY == -1) {
                offsetY = getY() + (getHeight() - this.image.getHeight()) / 2;
            }

            g.drawImage(this.image, offsetX, offsetY);
            // bounds is refreshed on every paint, so it follows offset changes made elsewhere.
            bounds.setX(offsetX);
            bounds.setY(offsetY);
            bounds.getSize().setWidth(this.image.getWidth());
            bounds.getSize().setHeight(this.image.getHeight());

            if (leftEdge == null) {
                leftEdge = new Rect(getX(), getY(), new Size2(AppStore.displayWidth, 10));
                rightEdge = new Rect(getX(), getY() + getHeight() - 10, new Size2(AppStore.displayWidth, 10));
                topEdge = new Rect(getX(), getY(), new Size2(10, getHeight()));
                bottomEdge = new Rect(getX() + getWidth() - 10, getY(), new Size2(10, getHeight()));
            }

            g.setColor(0xFF0000);

            if (ready) {
                // An x of -1 is taken as "not yet placed", and the selection is centred in the
                // container.
                if (selection.getX() == -1) {
                    int centerX = getX() + (getWidth() - (int) selection.getSize().getWidth()) / 2;
                    int centerY = getY() + (getHeight() - (int) selection.getSize().getHeight()) / 2;
                    selection.setX(centerX);
                    selection.setY(centerY);
                }

                // When not editing, the selection is drawn with two fillArc calls, the second
                // inset by one pixel. While editing, a clipped dashed frame is drawn instead.
                if (!Editor.isEditing(editor)) {
                    g.fillArc(selection.getX(), selection.getY(), (int) selection.getSize().getWidth(), (int) selection.getSize().getHeight());
                    g.fillArc(selection.getX() + 1, selection.getY() + 1, (int) selection.getSize().getWidth() - 2, (int) selection.getSize().getHeight() - 2);
                } else {
                    g.clipRect(selection.getX(), selection.getY(), (int) selection.getSize().getWidth(), (int) selection.getSize().getHeight());
                    int startX = selection.getX();
                    int startY = selection.getY();
                    int width = (int) selection.getSize().getWidth();
                    int height = (int) selection.getSize().getHeight();

                    // dashed border: 6px dashes every 12px, last dash trimmed to the edge
                    int x;
                    for (x = startX; x < startX + width; x += 12) {
                        g.drawRect(x, startY, 6, 2);
                        g.drawRect(x, startY + height - 2, 6, 2);
                    }
                    // Trims the final dash to the edge: for width 105 the loop's last dash covers
                    // 96 to 102 and exits at 108, so a 3-pixel piece is drawn from 102.
                    if (x - 6 < startX + width) {
                        int remainingWidth = startX + width - (x - 6);
                        g.drawRect(x - 6, startY, remainingWidth, 2);
                        g.drawRect(x - 6, startY + height - 2, remainingWidth, 2);
                    }

                    int y;
                    for (y = startY; y < startY + height; y += 12) {
                        g.drawRect(startX, y, 2, 6);
                        g.drawRect(startX + width - 2, y, 2, 6);
                    }
                    if (y - 6 < startY + height) {
                        int remainingHeight = startY + height - (y - 6);
                        g.drawRect(startX, y - 6, 2, remainingHeight);
                        g.drawRect(startX + width - 2, y - 6, 2, remainingHeight);
                    }
                }
            } else {
                // Without a usable picture, the prompt text is centred 15 pixels below the drawn
                // icon.
                g.setColor(0x333333);
                g.setFont(Assets.boldFont);
                int centerX = getX() + (getWidth() - g.getFont().stringWidth(Strings.data(39))) / 2;
                g.drawStringAt(Strings.data(39), centerX, offsetY + this.image.getHeight() + 15);
            }
        }
    }

    public final void rotateRight() {
        // editor.rotating blocks a second right turn until the posted RotateRightTask has run.
        if (image != null && ready && !editor.rotating) {
            editor.rotating = true;
            // Wraps 360 to 0 before adding, so rotation stays between 90 and 360 after a right
            // turn.
            if (rotation == 360) rotation = 0;

            // The old picture is kept because turnSelection needs its size to map the selection.
            Bitmap old = image;
            image = rotateImage((Image) image.toImage(), 90);
            rotation += 90;
            turnSelection(old, true);

            Navigation.getInstance().post(new RotateRightTask(this));
        }
    }

    public final void rotateLeft() {
        if (image != null && ready && !editor.rotating) {
            // Maps 0 to 360 before subtracting, so a left turn leaves rotation between 0 and 270.
            if (rotation == 0) rotation = 360;

            Bitmap old = image;
            image = rotateImage((Image) image.toImage(), 270);
            rotation -= 90;
            turnSelection(old, false);

            Navigation.getInstance().post(new RotateLeftTask(this));
        }
    }

    /** The frame turns with the picture: it keeps the part it was on, the turned picture centred again. */
    private void turnSelection(Bitmap old, boolean right) {
        int relX = selection.getX() - offsetX;
        int relY = selection.getY() - offsetY;
        int size = selection.getSize().getWidth();
        offsetX = getX() + (getWidth() - image.getWidth()) / 2;
        offsetY = getY() + (getHeight() - image.getHeight()) / 2;
        // Example: old picture 200 wide and 150 high, selection size 50 at (30,20) relative to it.
        // A right turn gives (150-20-50, 30) = (80,30); a left turn gives (20, 200-30-50) =
        // (20,120).
        selection.setX(offsetX + (right ? old.getHeight() - relY - size : relY));
        selection.setY(offsetY + (right ? relX : old.getWidth() - relX - size));
    }

    /**
     * Rotates by reading one source row at a time into rowData and scattering its pixels into a
     * full-size buffer. Only 0, 90, 180 and 270 are handled; other angles and 0 return the source
     * wrapped. On an exception or out-of-memory error it returns the current image unchanged.
     */
    private synchronized Bitmap rotateImage(Image src, float degrees) {
        try {
            if (degrees == 0) {
                return Bitmap.wrap(src);
            } else if (degrees == 180 || degrees == 90 || degrees == 270) {
                int srcWidth = src.getWidth();
                int srcHeight = src.getHeight();
                int rowData[] = new int[srcWidth];
                int temp[] = new int[srcWidth * srcHeight];

                for (int row = 0; row < srcHeight; row++) {
                    src.getRGB(rowData, 0, srcWidth, 0, row, srcWidth, 1);

                    for (int col = 0; col < srcWidth; col++) {
                        // position of this pixel in the rotated image
                        int destIndex = 0;
                        // For 90 degrees, pixel (col,row) lands in new row col and column
                        // srcHeight-1-row, because the result is srcHeight wide. In a 3x2 source,
                        // (0,0) goes to index 1, the top-right.
                        if (degrees == 90) {
                            destIndex = srcHeight - row - 1 + col * srcHeight;
                        } else if (degrees == 270) {
                            // For 270 degrees, pixel (col,row) lands in new row srcWidth-1-col and
                            // column row.
                            destIndex = row + srcHeight * (srcWidth - col - 1);
                        } else {
                            // For 180 degrees, the pixel order is simply reversed.
                            destIndex = srcWidth * srcHeight - (row * srcWidth + col) - 1;
                        }

                        temp[destIndex] = rowData[col];
                    }
                }

                System.gc();
                int resultWidth = 0;
                int resultHeight = 0;

                if (degrees == 90 || degrees == 270) {
                    resultWidth = srcHeight;
                    resultHeight = srcWidth;
                    // The stored original size is swapped as well, so getWidthRatio and
                    // getHeightRatio keep comparing matching axes.
                    double swap;
                    swap = this.imageHeight;
                    this.imageHeight = this.imageWidth;
                    this.imageWidth = swap;
                } else {
                    resultWidth = srcWidth;
                    resultHeight = srcHeight;
                }

                return Bitmap.fromPixels(temp, resultWidth, resultHeight);
            } else {
                return Bitmap.wrap(src);
            }
        } catch (Exception ex) {

        } catch (OutOfMemoryError oom) {
            System.gc();
        } finally {
            System.gc();
        }
        return image;
    }

    public final double getImageWidth() {
        return this.imageWidth;
    }

    public final double getImageHeight() {
        return this.imageHeight;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    /**
     * Package-level accessors to private state for other classes in the package; each setter
     * returns the value it wrote.
     */
    static Bitmap setImage(CropEditor cropEditor, Bitmap image) {
        cropEditor.image = image;
        return image;
    }

    static Editor getEditor(CropEditor cropEditor) {
        return cropEditor.editor;
    }

    static Bitmap getImage(CropEditor cropEditor) {
        return cropEditor.image;
    }

    static int setOffsetX(CropEditor cropEditor, int offsetX) {
        cropEditor.offsetX = offsetX;
        return offsetX;
    }

    static int setOffsetY(CropEditor cropEditor, int offsetY) {
        cropEditor.offsetY = offsetY;
        return offsetY;
    }
}
