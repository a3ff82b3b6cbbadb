package unnamed;

/** Title line of a choice menu; a tap on it while the menu shows cancels it. */
final class InputScreenField extends BaseItem {
    private final InputScreen owner;

    InputScreenField(InputScreen owner, String text) {
        super(text);
        this.owner = owner;
        // InputScreen writes the title white: it sits on the dialogs' title bar
        this.getStyle().setBgColor(0x1E90D2);
        this.getStyle().setBgTransparency(255);
    }

    public final void pointerReleased(int x, int y) {
        Navigation.getInstance().callSerially(new CancelInputTask(this.owner));
    }
}
