/*
 * Checks a file picked in the file chooser before it is used as a picture. The extension must be
 * .jpg, .jpeg or .png, and l is held to a limit that depends on AppStore flags. A rejected file
 * raises an error alert, and after a size error the chooser list is unlocked so another pick is
 * possible. An accepted file either goes to a confirmation dialog, for some request codes of the
 * owner, or straight back to the owner through FileChooserScreen.handleFileSelected.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class AvatarPickHandler
    implements FileCallback
{

    AvatarPickHandler(FileChooserScreen filechooserscreen)
    {
        owner = filechooserscreen;
    }

    public final void onFileSelected(String path, long l)
    {
        // The extension is compared with its leading dot and in lower case, so "PHOTO.JPG" gives
        // ".jpg" and passes. A path with no extension gets "" and is rejected.
        String ext = DirUtils.getExtension(path, "").toLowerCase();
        if(!ext.equals(".jpg") && !ext.equals(".png") && !ext.equals(".jpeg"))
        {
            String s1 = Strings.get(84);
            String s2 = Strings.get(122);
            ChatManager.getDialogHost().showAlert(s1, s2, AlertType.ERROR, new ValueListener(this));
            return;
        }
        // With soundEnabled false the limit is 307200, and a value of 307201 fails. With it true
        // the limit is 512000, but only when lowEndDevice is false; otherwise no size check is
        // made.
        if(!AppStore.soundEnabled)
        {
            if(l > 307200L)
            {
                String s3 = Strings.get(100);
                ChatManager.getDialogHost().showAlert(Strings.get(84), s3, AlertType.ERROR, null);
                // The list can be null, so it is checked before it is unlocked.
                if(FileChooserScreen.getList(owner) != null)
                    FileChooserScreen.getList(owner).setClickLocked(false);
                return;
            }
        } else
        if(!AppStore.lowEndDevice && l > 512000L)
        {
            String s4 = Strings.get(100);
            ChatManager.getDialogHost().showAlert(Strings.get(84), s4, AlertType.ERROR, null);
            if(FileChooserScreen.getList(owner) != null)
                FileChooserScreen.getList(owner).setClickLocked(false);
            return;
        }
        // Codes 177, 178, 179 and 103 ask the user to confirm first, and FieldValueListener
        // carries the path to the answer. Any other code hands the path to the owner at once.
        if(FileChooserScreen.getRequestCode(owner) == 177 || FileChooserScreen.getRequestCode(owner) == 179 || FileChooserScreen.getRequestCode(owner) == 103 || FileChooserScreen.getRequestCode(owner) == 178)
        {
            PhotoConfirmDialog photoconfirmdialog = new PhotoConfirmDialog(path);
            photoconfirmdialog.setTitle("Chọn ảnh");
            photoconfirmdialog.setConfirmText("Bạn có muốn dùng ảnh này?");
            photoconfirmdialog.setListener(new FieldValueListener(this, path));
            photoconfirmdialog.show();
        } else
        {
            FileChooserScreen.handleFileSelected(owner, path);
        }
    }

    /**
     * Static accessor so helper listeners built with this handler can reach its owner screen.
     */
    static FileChooserScreen getOwner(AvatarPickHandler handler)
    {
        return handler.owner;
    }

    private final FileChooserScreen owner;
}
