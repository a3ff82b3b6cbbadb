/*
 * A text area that holds its text only as lines already wrapped to its width. setState stores a
 * state code, and the codes -1 and -2 also put a fixed message in the panel. The constructor gives
 * the normal, focused and pressed styles the same tiny font, 1-pixel border, no background, and
 * zero margin and spacing.
 */
package unnamed;

public final class WrappedTextPanel extends TextArea
{

    public final int getState()
    {
        return state;
    }

    public final void setState(int i)
    {
        state = i;
        // Any other state is stored without changing the text.
        if(i == -1)
            setText(Strings.get(125));
        else
        if(i == -2)
            setText(Strings.get(184));
    }

    public final int getLineCount()
    {
        // Returns 0 before any text has been set.
        if(lines != null)
            return lines.length;
        return 0;
    }

    public final void setText(String s)
    {
        // Wraps to the width at call time, less 10 pixels, so text set while the width is still
        // small wraps narrow.
        lines = ItemList.wrapLines(s, getWidth() - 10, -1, Assets.boldFont, false);
    }

    public WrappedTextPanel(VoiceRecordForm form)
    {
        lines = null;
        setFocusable(false);
        setTransparent(true);
        getStyle().setBorderWidth(1);
        getFocusedStyle().setBorderWidth(1);
        getPressedStyle().setBorderWidth(1);
        getStyle().setFont(Assets.tinyFont);
        getFocusedStyle().setFont(Assets.tinyFont);
        getPressedStyle().setFont(Assets.tinyFont);
        getStyle().setBackground((Background)null);
        getFocusedStyle().setBackground((Background)null);
        getPressedStyle().setBackground((Background)null);
        getStyle().setMargin(0);
        getFocusedStyle().setMargin(0);
        getPressedStyle().setMargin(0);
        getStyle().setSpacing(0);
        getFocusedStyle().setSpacing(0);
        getPressedStyle().setSpacing(0);
    }

    String lines[];
    private int state;
}
