package unnamed;

/**
 * One choice of a group on the settings tab: the screen's listener marks it and clears the others.
 */
final class RadioItem extends ContentItem {
    RadioItem(HomeScreen owner, String text) {
        super(text);
    }

    /** A chosen entry stays chosen when pressed again. */
    public final void released() {
        if (isSelected()) {
            fireAction();
            return;
        }
        super.released();
    }
}
