/*
 * Draws one title string centred in its area, in a preset font and colour. The constructor gives
 * it a size model as wide as the display and 36 px high. laidOut copies that model into the item's
 * size after the base layout has run.
 */
package unnamed;

public final class CaptionItem extends BaseItem {
    private String title;
    private Size2 image;
    private TextFont font;

    @Override
    protected final void laidOut() {
        super.laidOut();
        if (image != null) {
            // Runs after super.laidOut(), so the model's size replaces whatever size the base
            // layout worked out.
            this.setSize(image);
            this.setWidth(image.getWidth());
            this.setHeight(image.getHeight());
        }
    }

    public final void setTitle(String title) {
        // Null is ignored, so paint always has a title to measure and draw.
        if (title != null)
            this.title = title;
    }

    public final Size2 getModel() {
        return image;
    }

    public CaptionItem() {
        this.title = Strings.getString(145);
        this.image = null;
        this.font = TextFont.create(64, 4, 0);
        getStyle().setAlign((byte) 0);
        getFocusStyle().setAlign((byte) 0);
        getStyle().setMargin(0);
        getFocusStyle().setMargin(0);
        getStyle().setBorder(null);
        getFocusStyle().setBorder(null);
        setText("");
        image = new Size2(AppStore.displayWidth, 36);
    }

    @Override
    public final void paint(CanvasPainter g) {
        if (g.getFont() != font)
            g.setFont(font);
        g.setColor(0x3988c1);

        // centre the title inside the item
        int textX = getX() + (getWidth() - font.indexOf(title)) / 2;
        int textY = getY() + (getHeight() - font.length()) / 2;
        // With an item 240 px wide and a title that measures 100, the title starts 70 px right of
        // getX().
        g.drawStringAt(title, textX, textY);
    }
}
