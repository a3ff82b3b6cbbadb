/*
 * Form that stacks an avatar preview above a list of picker choices for its owning picker screen,
 * and answers an input screen's response by opening the camera or the gallery. The constructor
 * installs a root item and a title button on the owner and styles the owner's avatar view and
 * list, so creating the form sets up those owner fields. The avatar view and list are added in
 * that order, which puts the preview first in the box layout. Later, onImagePicked swaps the
 * preview image and refreshes the layout.
 */
package unnamed;

final class ImagePickerForm extends Container implements ResponseListener {
    private final PickerScreen owner;

    @Override
    public final void onResponse(final InputScreen inputScreen, final int commandId) {
        this.owner.listView.repaint();
        // The response id is compared with each command's index; an id matching neither only
        // repaints the list and refreshes the frame.
        if (commandId == ImagePickerForm.getOwner(this).cameraCommand.getIndex()) {
            PickerScreen.openCamera(ImagePickerForm.getOwner(this));
        } else if (commandId == ImagePickerForm.getOwner(this).galleryCommand.getIndex()) {
            PickerScreen.openGallery(ImagePickerForm.getOwner(this));
        }
        this.owner.getFrame().refresh();
    }

    @Override
    public final void onFinished() {
        this.owner.getFrame().refresh();
    }

    public ImagePickerForm(final PickerScreen owner) {
        this.owner = owner;
        this.setLayout(new BoxLayoutManager(2));
        PickerScreen.setRootItem(owner, new BaseItem());
        PickerScreen.getAvatarView(owner).getStyle().setBorderWidth(4);
        // The placeholder icon is scaled to 65 by 65 before it is shown as the initial avatar.
        PickerScreen.getAvatarView(owner).setImage(Assets.createIcon("114").scale(65, 65));
        PickerScreen.getAvatarView(owner).getStyle().setAlignment(0);
        PickerScreen.getAvatarView(owner).getStyle().setFont(Assets.boldFont);
        PickerScreen.getAvatarView(owner).getStyle().setPadding(10, 5, 5, 5);
        PickerScreen.setTitleButton(owner, new Button("Ch\u1ecdn h\u00ecnh \u0111\u1ea1i di\u1ec7n"));
        PickerScreen.getListView(owner).setListener(new PickerListener(this, owner));
        LayoutHelper.styleScreenOrDefault(PickerScreen.getListView(owner));
        this.addItem(PickerScreen.getAvatarView(owner));
        this.addItem(PickerScreen.getListView(owner));
    }

    public final void onImagePicked(final Bitmap image) {
        // If the owner has no avatar view, the image is dropped but the form still refreshes.
        if (PickerScreen.getAvatarView(this.owner) != null) {
            PickerScreen.getAvatarView(this.owner).setImage(image);
        }
        this.refresh();
    }

    static PickerScreen getOwner(final ImagePickerForm imagePickerForm) {
        return imagePickerForm.owner;
    }
}
