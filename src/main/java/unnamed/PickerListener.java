package unnamed;

/** "Chọn hình đại diện": offers the camera or the gallery; the choice goes to the picker form. */
final class PickerListener implements ResultListener4 {
    private final ImagePickerForm form;
    private final PickerScreen owner;

    PickerListener(ImagePickerForm form, PickerScreen owner) {
        this.form = form;
        this.owner = owner;
    }

    public final void onResult(ActionEvent event) {
        InputScreen menu = new InputScreen("Chọn hình đại diện");
        menu.addEntry(this.owner.cameraCommand);
        menu.addEntry(this.owner.galleryCommand);
        menu.setListener(this.form);
        menu.openMenu();
    }
}
