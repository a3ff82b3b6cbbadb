package unnamed;

/** The picked image is too small to crop: back to the screen that asked for it. */
final class RetryListener2 implements KeyListener2 {
    private final CropEditor cropEditor;

    RetryListener2(CropEditor cropEditor) {
        this.cropEditor = cropEditor;
    }

    public final void onPress(int keyCode) {
        CropEditor.getEditor(this.cropEditor).reset();
        App2.getInstance().dispatchRequest();
    }

    public final void onRelease(int keyCode) {
    }
}
