/*
 * Base for container widgets that hold a padded label with no margin and a visibility flag. Static
 * helpers draw rounded frames, buttons, tooltips, triangular borders and side icons with a
 * CanvasPainter. Subclasses may override handleEvent and drawContent, which do nothing here.
 */
package unnamed;

public abstract class Widget extends Container
{
    /**
     * Starts false and changes only through setVisible.
     */
    private boolean visible;
    protected BaseItem label;

    public void handleEvent(ItemContext context)
    {
    }

    public void drawContent(Message message, int i) {}

    public Widget()
    {
        visible = false;
        label = new BaseItem("");
        label.setPadding(5);
        label.setSpacing(5);
        label.getStyle().setMargin(0, 0, 0, 0);
    }

    public final void setContent(String text)
    {
        label.setText(text);
    }

    public final BaseItem getLabel()
    {
        return label;
    }

    public final boolean getVisible()
    {
        return visible;
    }

    public final void setVisible(boolean flag)
    {
        visible = flag;
    }

    /**
     * A null painter draws nothing. The icon is fetched by its asset key on every call.
     */
    public static void drawIconLeft(CanvasPainter canvasPainter, int xOffset, int yOffset, boolean flip)
    {
        if(canvasPainter != null)
            drawIconAt(canvasPainter, Assets.getIcon("140"), xOffset, yOffset, flip);
    }

    public static void drawIconRight(CanvasPainter canvasPainter, int xOffset, int yOffset, boolean flip)
    {
        if(canvasPainter != null)
            drawIconAt(canvasPainter, Assets.getIcon("141"), xOffset, yOffset, flip);
    }

    static void drawIcon(CanvasPainter g, Bitmap icon, int xOffset, int yOffset, boolean flip)
    {
        if(g != null && icon != null)
            drawIconAt(g, icon, xOffset, yOffset, flip);
    }

    /*
     * [SAFETY CHECK] Null checks on icon
     */
    private static void drawIconAt(CanvasPainter canvasPainter, Bitmap icon, int xOffset, int yOffset, boolean flip)
    {
        if(icon == null)
            return;
        
        // The icon's right edge sits at xOffset and its middle at yOffset minus the bold font
        // height minus 1. For example, a 10x8 icon at (50, 40) with a 12-pixel font lands at (40,
        // 23). Flipped, it moves 5 pixels right and drops the font term, so it lands at (45, 35).
        if(!flip) {
	        canvasPainter.drawImage(icon, xOffset - icon.getWidth(), yOffset - icon.getHeight() / 2 - Assets.boldFont.getHeight() - 1);
	    } else {
	        xOffset += 5;
			canvasPainter.drawImage(icon, xOffset - icon.getWidth(), yOffset - icon.getHeight() / 2 - 1);
		}
    }

    /**
     * With flag set, the fill and the outline start at xLeft; otherwise both shift one pixel
     * right. The fill starts one pixel below yTop and is one pixel shorter and one pixel wider
     * than the outline. Both use 15-pixel corner arcs.
     */
    public static void drawFrame(boolean flag, CanvasPainter canvasPainter, int xLeft, int yTop, int width, int height)
    {
        if(flag)
        {
        	canvasPainter.setColor(14737632);
            canvasPainter.fillRoundRect(xLeft, yTop + 1, width + 1, height - 1, 15, 15);
            canvasPainter.setColor(12303291);
            canvasPainter.drawRoundRect(xLeft, yTop, width, height, 15, 15);
        } else
        {
        	canvasPainter.setColor(15855284);
            canvasPainter.fillRoundRect(xLeft + 1, yTop + 1, width + 1, height - 1, 15, 15);
            canvasPainter.setColor(10195779);
            canvasPainter.drawRoundRect(xLeft + 1, yTop, width, height, 15, 15);
        }
    }

    public static void drawTooltip(CanvasPainter canvasPainter, boolean flag, String s, int x, int y, int xLeft, int xRight, int width, int height)
    {
        // Null or empty text draws nothing.
        if(s == null || s != null && s.equals(""))
            return;
        // The box is the text width plus 12. For 40-pixel text that gives 52, and with flag set
        // ttx = xLeft - 58, so xLeft 30 gives -28, which is clamped to 0. Without flag, a negative
        // ttx is replaced by xRight.
        int wt = 12 + canvasPainter.getFont().stringWidth(s);
        int ttx;
        if(flag)
            ttx = xLeft - wt - 6;
        else
            ttx = xLeft + y + 6;
        if(ttx < 0)
            if(flag)
                ttx = 0;
            else
                ttx = xRight;
        // The box top is x + width - height, and drawButton centres the text inside the box.
        drawButton(canvasPainter, s, ttx, x + width - height, wt, height);
    }

    public static void drawButton(CanvasPainter canvasPainter, String s, int xLeft, int yTop, int width, int height)
    {
    	canvasPainter.setColor(14737375);
        canvasPainter.fillRoundRect(xLeft, yTop, width, height, 15, 15);
        canvasPainter.setColor(9803157);
        // Text is centred horizontally: a 60-wide box with 40-pixel text places it 10 pixels right
        // of xLeft.
        canvasPainter.drawStringAt(s, xLeft + (width - canvasPainter.getFont().stringWidth(s)) / 2, yTop);
    }

    public static void drawBorder(int borderToken, int xLeft, int boxWidth, int xRight, int boxHeight, int yBottom, int yTop, CanvasPainter canvasPainter)
    {
        // The six coordinates go to fillTriangle in order. In both styles the edges from the first
        // and second points to the third point are then stroked. borderToken 3 only selects the
        // palette.
        if(borderToken == 3)
        {
            canvasPainter.setColor(14737632);
            canvasPainter.fillTriangle(xLeft, boxWidth, xRight, boxHeight, yBottom, yTop);
            canvasPainter.setColor(12303291);
            canvasPainter.drawLine(xRight, boxHeight, yBottom, yTop);
            canvasPainter.drawLine(xLeft, boxWidth, yBottom, yTop);
        } else
        {
            canvasPainter.setColor(15855284);
            canvasPainter.fillTriangle(xLeft, boxWidth, xRight, boxHeight, yBottom, yTop);
            canvasPainter.setColor(10195779);
            canvasPainter.drawLine(xRight, boxHeight, yBottom, yTop);
            canvasPainter.drawLine(xLeft, boxWidth, yBottom, yTop);
        }
    }
}
