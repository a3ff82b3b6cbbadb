/*
 * A key listener for an AvatarPickHandler's FileChooserScreen owner that ignores presses. On
 * release it clears the list's click lock when a list exists, as FieldValueListener does.
 */
package unnamed;

final class ValueListener implements KeyListener2 {

    private final AvatarPickHandler handler;

    ValueListener(AvatarPickHandler p) {
        super();
        this.handler = p;
    }

    @Override
    public final void onPress(int i) {
        // no-op
    }

    @Override
    public final void onRelease(int i) {
        if (FileChooserScreen.getList(AvatarPickHandler.getOwner(handler)) != null) {
            FileChooserScreen.getList(AvatarPickHandler.getOwner(handler)).setClickLocked(false);
        }
    }
}
