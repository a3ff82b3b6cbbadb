/*
 * A key listener bound to one path string, acting on an AvatarPickHandler's FileChooserScreen
 * owner. On press it sends the path to postDeferred when the owner's request code is 177.
 * Otherwise it stores the path as startPath and passes it to handleFileSelected. On release it
 * clears the list's click lock if a list exists.
 */
package unnamed;

final class FieldValueListener implements KeyListener2 {

    private final String text;
    private final AvatarPickHandler target;

    FieldValueListener(AvatarPickHandler p, String text) {
        super();
        this.target = p;
        this.text = text;
    }

    @Override
    public final void onPress(int i) {

        if (FileChooserScreen.getRequestCode(AvatarPickHandler.getOwner(target)) == 177) {
            FileChooserScreen.postDeferred(AvatarPickHandler.getOwner(target), text);
        } else {
            AvatarPickHandler.getOwner(this.target).startPath = text;
            FileChooserScreen.handleFileSelected(AvatarPickHandler.getOwner(this.target), text);
        }
    }

    @Override
    public final void onRelease(int i) {
        if (FileChooserScreen.getList(AvatarPickHandler.getOwner(target)) != null) {
            FileChooserScreen.getList(AvatarPickHandler.getOwner(target)).setClickLocked(false);
        }
    }
}
