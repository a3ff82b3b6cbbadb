package unnamed;

/** After a turn of the image: re-centre it, fit the selection, and accept the next turn. */
final class RotateLeftTask implements Runnable {
    private final CropEditor cropEditor;

    RotateLeftTask(CropEditor cropEditor) {
        this.cropEditor = cropEditor;
    }

    public final void run() {
        CropEditor.setOffsetX(this.cropEditor, -1);
        CropEditor.setOffsetY(this.cropEditor, -1);
        CropEditor.getEditor(this.cropEditor).rotating = false;
        this.cropEditor.repaint();
    }
}
