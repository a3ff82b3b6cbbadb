package unnamed;

/** The profile's "view photos" button. */
final class ViewPhotoButton extends Button {

    ViewPhotoButton(FriendProfileForm owner, String text) {
        super(text);
    }
}
