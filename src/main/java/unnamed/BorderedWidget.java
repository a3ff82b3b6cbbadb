/*
 * A button that, once laid out, asks the parent menu screen to scroll its area into view.
 */
package unnamed;

final class BorderedWidget extends Button {
    private final BaseItem label;
    private final MainMenuScreen parent;

    BorderedWidget(MainMenuScreen mainMenuScreen, MenuItem menuItem, BaseItem baseItem) {
        super(menuItem);
        this.parent = mainMenuScreen;
        this.label = baseItem;
    }

    @Override
    protected final void laidOut() {
        super.laidOut();
        // The y passed is the label's height plus 5 rather than this widget's own y, and the
        // height also gains 5 as a margin.
        this.parent.scrollRectToVisible(this.getX(), this.label.getLabelHeight() + 5, this.getWidth(), this.getHeight() + 5, this.parent);
    }
}
