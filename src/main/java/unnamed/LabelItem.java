/*
 * Item that, when it has an image other than icon "8", draws a white (0xFFFFFF) outline 5 pixels
 * larger on each side, centred on the item, before the base paint.
 */
package unnamed;

final class LabelItem extends BaseItem {

    LabelItem(MessageScreen screen) {
    }

    public final void paint(CanvasPainter g) {
        if (getImage() != null && !getImage().equals(Assets.getIcon("8"))) {
            int w = getImage().getWidth() + 10;
            int h = getImage().getHeight() + 10;
            g.setColor(16777215);
            g.drawRect(getX() + (getWidth() - w) / 2, getY() + (getHeight() - h) / 2, w, h);
        }
        super.paint(g);
    }
}
