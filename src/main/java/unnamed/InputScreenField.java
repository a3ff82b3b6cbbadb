package unnamed;

/** Title line of a choice menu; a tap on it while the menu shows cancels it. */
final class InputScreenField extends BaseItem {
    private final InputScreen owner;

    InputScreenField(InputScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final void pointerReleased(int x, int y) {
        Navigation.getInstance().callSerially(new CancelInputTask(this.owner));
    }
}
