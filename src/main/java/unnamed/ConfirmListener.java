/*
 * Reacts to a key release by marking the owning image-insert handler as pending and then running
 * the stored scale request; key presses are ignored.
 */
package unnamed;

final class ConfirmListener implements KeyListener2
{
    private final ImageScaleRequest target;
    private final ImageInsertHandler owner;

    ConfirmListener(ImageInsertHandler owner, ImageScaleRequest target)
    {
        this.owner = owner;
        this.target = target;
    }

    public final void onPress(int index) { }

    public final void onRelease(int action)
    {
        ImageInsertHandler.markPending(this.owner, true);
        this.target.execute();
    }
}
