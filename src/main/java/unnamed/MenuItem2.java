/*
 * Draws a fixed-height menu row: a rounded background, the label at the left, and at the right
 * either a boxed hint or, when there is no hint, an arrow icon or a ">" fallback. A hint that is
 * too wide is cut and ends in an ellipsis. The normal and highlight styles get identical settings,
 * so focus changes only what paint draws.
 */
package unnamed;

public class MenuItem2 extends Button
{
  private String label;
  private String hint;
  private boolean hasArrow;
  private boolean highlighted;
  private TextFont font;
  /**
   * Static, so shared by all rows; every constructor resets it to 5, and paint uses it as the
   * label's left inset.
   */
  private static int iconOffset;
  private int index;
  /**
   * Loaded per instance at construction; when it is null, paint draws a ">" string instead.
   */
  private Bitmap arrowIcon = Assets.createIcon("133");

  public final int getIndex() { return this.index; }

  public MenuItem2(String paramString1, String paramString2, int paramInt, boolean paramBoolean)
  {
    super(paramString1);
    this.label = paramString1;
    this.hint = paramString2;
    this.highlighted = paramBoolean;
    this.index = paramInt;
    setBorderWidth(AppStore.displayWidth);
    setSpacing(AppStore.displayWidth);
    this.font = Assets.boldFont;
    setFocusStyle(this.getHighlightStyle());
    this.getStyle().setBorder(null);
    this.getStyle().setAlignment((byte)0);
    this.getStyle().setPadding(5, 5, 5, 5);
    this.getStyle().setLineSpacing(0);
    this.getStyle().setFont(this.font);
    this.getHighlightStyle().setBorder(null);
    this.getHighlightStyle().setAlignment((byte)0);
    this.getHighlightStyle().setLineSpacing(0);
    this.getHighlightStyle().setPadding(5, 5, 5, 5);
    this.getHighlightStyle().setFont(this.font);
    iconOffset = 5;
    // Equal minimum and maximum fix the row height at 35.
    setMinHeight(35);
    setMaxHeight(35);
  }

  public final void setArrowVisible(boolean paramBoolean) {
    this.hasArrow = paramBoolean;
  }

  /**
   * Key codes -1 and -2 are consumed here; every other code goes on to the Button handling.
   */
  public final void keyPressed(int paramInt) {
    if (paramInt == -1) {
      return;
    }
    else if (paramInt == -2) {
      return;
    }
    super.keyPressed(paramInt);
  }

  public final void paint(CanvasPainter paramCanvasPainter)
  {
    paramCanvasPainter.setFont(this.font);
    // Highlighted rows in state 1 or selected get the first fill color, and all other rows get the
    // second. The label is centered by using the font's length() as text height: a 35-high row
    // with length 15 draws at getY() + 10.
    if ((this.highlighted) && (getState() == 1)) {
      paramCanvasPainter.setColor(13358824);
      paramCanvasPainter.fillRoundRect(getX(), getY(), getWidth(), getHeight(), 14, 14);
      paramCanvasPainter.setColor(0);
      paramCanvasPainter.drawStringAt(this.label, getX() + iconOffset, getY() + (getHeight() - paramCanvasPainter.getFont().length()) / 2);
    }
    else if ((this.highlighted) && (isSelected()))
    {
      paramCanvasPainter.setColor(13358824);
      paramCanvasPainter.fillRoundRect(getX(), getY(), getWidth(), getHeight(), 14, 14);
      paramCanvasPainter.setColor(0);
      paramCanvasPainter.drawStringAt(this.label, getX() + iconOffset, getY() + (getHeight() - paramCanvasPainter.getFont().length()) / 2);
    } else {
      paramCanvasPainter.setColor(13027014);
      paramCanvasPainter.fillRoundRect(getX(), getY(), getWidth(), getHeight(), 14, 14);
      paramCanvasPainter.setColor(0);
      paramCanvasPainter.drawStringAt(this.label, getX() + iconOffset, getY() + (getHeight() - paramCanvasPainter.getFont().length()) / 2);
    }
    // A set hint takes precedence: the arrow is drawn only when hint is null, even after
    // setArrowVisible(true).
    if (this.hint != null) {
      // indexOf(label) serves as the label's width. Example: row width 200 and label width 60 give
      // a box from getX() + 65 that is 130 wide; after the 23-pixel reserve and the 5-pixel inset,
      // the hint has 107 pixels starting at getX() + 70.
      int i = paramCanvasPainter.getFont().indexOf(this.label);
      int j = getX() + 5 + i;
      paramCanvasPainter.setColor(14737632);
      int k = getWidth() - i - 10;
      paramCanvasPainter.fillRoundRect(j, getY() + 5, k, getHeight() - 10, 14, 14);
      paramCanvasPainter.setColor(0);
      int m = 0;
      k -= 23;
      j += 5;
      if (paramCanvasPainter.getFont().indexOf(this.hint) >= k) {
        // hint is too wide: draw it char by char while it fits, then append an ellipsis
        while (true) {
          String str = this.hint;
          int charWidth = paramCanvasPainter.getFont().indexOfChar('W');
          TextFont localFont = paramCanvasPainter.getFont();
          // Loops while m is a valid index and either m times the 'W' width or the width of the
          // first m characters is below k. Each drawn character then advances j by its own width.
          if ((m * charWidth < k ? 1 : localFont.indexOfSubstring(str, 0, Math.min(str.length(), m)) < k ? 1 : 0) == 0
              || m > this.hint.length() - 1)
            break;
          paramCanvasPainter.drawChar(this.hint.charAt(m), j, getY() + (getHeight() - paramCanvasPainter.getFont().length()) / 2);
          j += paramCanvasPainter.getFont().indexOfChar(this.hint.charAt(m));
          m++;
        }
        // The ellipsis follows the last drawn character, and the return skips the full-hint draw
        // below.
        paramCanvasPainter.drawStringAt("...", j, getY() + (getHeight() - paramCanvasPainter.getFont().length()) / 2); return;
      }

      paramCanvasPainter.drawStringAt(this.hint, j, getY() + (getHeight() - paramCanvasPainter.getFont().length()) / 2);
    }
    else if (this.hasArrow)
    {
      if (this.arrowIcon != null) {
        paramCanvasPainter.drawImage(this.arrowIcon, getX() + (getWidth() - this.arrowIcon.getWidth()) - 5, getY() + (getHeight() - this.arrowIcon.getHeight()) / 2);
      }
      else
        paramCanvasPainter.drawStringAt(">", getX() + getWidth() - 15, getY() + (getHeight() - paramCanvasPainter.getFont().length()) / 2);
    }
  }
}
