/*
 * Focus listener that shows a tooltip with the focused button's text, centred above that button,
 * and paints it into the owning screen. Each focus change moves and retexts the tooltip, and hide
 * makes it stop painting until the next change.
 */
package unnamed;

/**
 * Tooltip controller.
 */
final class TooltipController implements FocusListener {
    private BaseItem tooltip;
    /**
     * Painting happens only while this is true; hide clears it and a focus change sets it again.
     */
    private boolean visible;
    private final BaseScreen owner;

    public TooltipController(BaseScreen owner) {
        this.tooltip = new BaseItem();
        this.visible = true;
        this.owner = owner;
        this.tooltip = new BaseItem();
        this.tooltip.setName("VKBtooltip");
    }

    /**
     * Moves the tooltip above the focused button and repaints the old and new areas.
     */
    public final void onFocusChanged(Button focused) {
        // Refocusing a button with the same text does nothing, so no repaint happens.
        if (this.tooltip.getText().equals(focused.getText())) {
            return;
        }
        this.visible = true;
        // The owner is repainted both before and after the tooltip moves, once for its old area
        // and once for its new one.
        this.owner.repaint();
        this.tooltip.setText(focused.getText());
        this.tooltip.setFont(this.tooltip.getFont());
        int fw = focused.getWidth();
        // Centred on the button: at x 100 with width 40 and a tooltip 20 wide, the tooltip goes to
        // x 110.
        this.tooltip.setX(focused.getX() + ((fw - this.tooltip.getWidth()) / 2));
        // Placed four thirds of a text line above the button: with text height 12 it sits 16
        // pixels higher.
        this.tooltip.setY(focused.getY() - ((this.tooltip.getTextHeight() << 2) / 3));
        this.owner.repaint();
    }

    /**
     * Focused components must be Buttons, otherwise the cast throws.
     */
    public final void focusGained(Component c) { onFocusChanged((Button) c); }

    public final void focusLost(Component c) { }

    /**
     * Called during the owner's painting; draws nothing while hidden.
     */
    public final void onPaint(CanvasPainter g, Rect rect) {
        if (this.visible) {
            this.tooltip.paint(g);
        }
    }

    /**
     * Hide tooltip.
     */
    static void hide(TooltipController controller) {
        // The owner is updated so the hidden tooltip disappears from the screen.
        controller.visible = false;
        controller.owner.update();
    }
}
