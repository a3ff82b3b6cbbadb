package unnamed;

import java.util.Vector;

/**
 * Action 25: crops the picked image ($IMAGEPATH$) for the avatar. Zoom in and out, rotate left and
 * right, move the selection; OK shows the cropped part in AvatarScreen, which uploads it.
 * Code 156 returns to the caller's screen when done, 179 to the profile screen below on the stack.
 */
public final class Editor extends BaseScreen implements ResultListener4, TextListener {
    int stepSize = 5;
    boolean stepMode = true;
    boolean rotating = false;
    private boolean editing = false;
    private boolean busy = true;
    private final CropEditor cropEditor;
    private final String imagePath;
    private final int code;
    private final MenuItem backCommand = new MenuItem(Strings.get(26), -104);
    private final MenuItem okCommand = new MenuItem("Đồng ý", -100);
    private final MenuItem zoomInCommand = new MenuItem("Phóng to", -110);
    private final MenuItem zoomOutCommand = new MenuItem("Thu nhỏ", -111);
    private final MenuItem rotateLeftCommand = new MenuItem("Xoay trái", -112);
    private final MenuItem rotateRightCommand = new MenuItem("Xoay phải", -113);
    private final MenuItem moveCommand = new MenuItem("Chỉnh khung", -114);

    public Editor(Bundle bundle) {
        super("Cắt ảnh");
        this.setLayout(new BorderLayoutManager());
        this.imagePath = bundle != null && bundle.get("$IMAGEPATH$") != null ? (String) bundle.get("$IMAGEPATH$") : "";
        this.code = bundle != null ? bundle.getCode() : 179;
        this.cropEditor = new CropEditor(this);
        this.add("Center", this.cropEditor);
        Vector commands = new Vector();
        commands.addElement(this.zoomInCommand);
        commands.addElement(this.zoomOutCommand);
        commands.addElement(this.rotateLeftCommand);
        commands.addElement(this.rotateRightCommand);
        commands.addElement(this.moveCommand);
        commands.addElement(this.backCommand);
        commands.addElement(this.okCommand);
        this.getCommandBar().setCommands(commands);
        this.setCommandListener(this);
    }

    protected final void onShown() {
        super.onShown();
        if (this.busy) {
            this.cropEditor.loadImage(this.imagePath, AppStore.displayWidth, this.cropEditor.getHeight() > 0 ? this.cropEditor.getHeight() : AppStore.displayHeight);
        }
    }

    final void setBusy(boolean busy) {
        this.busy = busy;
    }

    final boolean isBusy() {
        return this.busy;
    }

    /** The image could not be used: nothing to crop. */
    final void reset() {
        this.busy = false;
        this.editing = false;
        this.rotating = false;
    }

    static void setEditing(Editor editor, boolean editing) {
        editor.editing = editing;
    }

    static boolean isEditing(Editor editor) {
        return editor.editing;
    }

    public final void keyPressed(int keyCode) {
        if (this.cropEditor.ready && (keyCode == -1 || keyCode == -2 || keyCode == -3 || keyCode == -4)) {
            this.cropEditor.nudge(keyCode);
            return;
        }
        super.keyPressed(keyCode);
    }

    public final void keyReleased(int keyCode) {
        this.cropEditor.resetStep();
        super.keyReleased(keyCode);
    }

    public final void onResult(ActionEvent event) {
        if (event.getCommand() == null) {
            return;
        }
        int id = event.getCommand().getId();
        if (id == -104) {
            this.leave();
        } else if (id == -110) {
            this.cropEditor.expandSelection();
        } else if (id == -111) {
            this.cropEditor.shrinkSelection();
        } else if (id == -112) {
            this.cropEditor.rotateLeft();
        } else if (id == -113) {
            this.cropEditor.rotateRight();
        } else if (id == -114) {
            this.stepMode = !this.stepMode;
            this.editing = !this.stepMode;
            this.cropEditor.repaint();
        } else if (id == -100) {
            this.confirm();
        }
    }

    private void confirm() {
        if (!this.cropEditor.ready || this.rotating) {
            return;
        }
        Selection selection = this.cropEditor.getSelection();
        Bitmap cropped = this.cropEditor.getCroppedImage();
        double wr = this.cropEditor.getWidthRatio();
        double hr = this.cropEditor.getHeightRatio();
        int x = (int) ((selection.getX() - this.cropEditor.getOffsetX()) * wr);
        int y = (int) ((selection.getY() - this.cropEditor.getOffsetY()) * hr);
        int w = (int) (selection.getSize().getWidth() * wr);
        int h = (int) (selection.getSize().getHeight() * hr);
        AvatarScreen confirm = new AvatarScreen(this.imagePath, cropped, x, y, w, h, this.cropEditor.getRotation());
        confirm.setListener(this);
        confirm.show();
    }

    /** AvatarScreen: uploaded (the new avatar url) or cancelled (null). */
    public final void onSubmit(String url) {
        if (url == null) {
            this.show();
            return;
        }
        AppStore.phoneNumbers = url;
        AppStore.saveInfo();
        this.leave();
    }

    public final void onChange(String text) {
    }

    private void leave() {
        if (this.code == 156) {
            Bundle caller = ScreenStack.peek();
            if (caller != null) {
                caller.put("$IMAGEPATH$", this.imagePath);
            }
        }
        App2.getInstance().dispatchRequest();
    }
}
