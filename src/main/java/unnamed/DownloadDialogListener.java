package unnamed;

/** Progress dialog of a sticker set download: cancelling it stops the download. */
final class DownloadDialogListener implements KeyListener2 {
    private final StickerEditScreen owner;

    DownloadDialogListener(StickerEditScreen owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        this.owner.pendingRequestId = -1;
        if (StickerEditScreen.getStickerList(this.owner) != null) {
            StickerEditScreen.getStickerList(this.owner).cancel();
        }
    }
}
