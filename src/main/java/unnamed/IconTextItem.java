/*
 * List item that, in landscape mode, paints a checked or unchecked icon followed by its label,
 * centered together as one unit; in portrait it falls back to the parent item's painting.
 */
package unnamed;

final class IconTextItem extends ContentItem {
    IconTextItem(final ActivationScreen activationScreen) {
    }

    @Override
    public final void paint(final CanvasPainter canvasPainter) {
        if (AppStore.landscape) {
            final Bitmap bitmap;
            // If the icon or the text is missing, nothing is drawn in landscape, because the
            // method returns either way.
            if ((bitmap = this.isChecked() ? Assets.getIcon("49") : Assets.getIcon("48")) != null) {
                final String text;
                if ((text = this.getText()) != null) {
                    canvasPainter.setColor(3355443);
                    canvasPainter.setFont(Assets.smallFont);
                    // icon and label are centered together horizontally
                    final int contentWidth = bitmap.getWidth() + 5 + canvasPainter.getFont().stringWidth(text);
                    // Example: a 16-wide icon and a 40-wide label give contentWidth 61; in a
                    // 101-wide item at x 0, left is 20.
                    final int left = this.getX() + (this.getWidth() - contentWidth) / 2;
                    canvasPainter.drawImage(bitmap, left + 2, this.getY() + (this.getItemHeight() - bitmap.getHeight()) / 2);
                    // The icon is drawn at left + 2, so the label starts exactly at the icon's
                    // right edge; both are centered vertically in the item height.
                    canvasPainter.drawStringAt(text, left + (bitmap.getWidth() + 2), this.getY() + (this.getItemHeight() - canvasPainter.getFont().getHeight()) / 2);
                }
            }
            return;
        }
        super.paint(canvasPainter);
    }
}
