package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

/**
 * Action 14 "Sửa thông tin": the own profile. Avatar (camera or gallery, then crop in the Editor),
 * display name, birthday and gender; "Lưu" sends them and returns to the screen below on the stack.
 */
public final class PickerScreen extends BaseScreen implements ResultListener4, Closeable, Paintable2 {
    Button listView;
    final NamedId cameraCommand = new NamedId("Chụp ảnh", 1);
    final NamedId galleryCommand = new NamedId("Chọn từ thư viện", 2);
    private BaseItem avatarView;
    private final ImagePickerForm picker;
    private final InputField nameField;
    private final BaseItem birthdayLabel;
    private final ItemPainter birthdayField;
    private final Button genderButton;
    private String gender;
    private final int code;
    /** The first run's profile of a new account (flags 129): the stack below is empty, the main menu follows. */
    private final boolean firstRun;
    private int pendingRequestId = -1;
    private String pickedPath;
    private final MenuItem backCommand = new MenuItem(Strings.get(26), -104);
    private final MenuItem saveCommand = new MenuItem("Lưu", -105);

    public PickerScreen(Bundle bundle) {
        super("Sửa thông tin");
        this.code = bundle != null ? bundle.getCode() : 130;
        this.firstRun = bundle != null && bundle.getFlags() == 129;
        this.pickedPath = bundle != null ? (String) bundle.get("$IMAGEPATH$") : null;
        this.setLayout(new BoxLayoutManager(2));
        this.setScrollableY(true);
        this.picker = new ImagePickerForm(this);
        this.add(this.picker);
        this.add(new BaseItem("Tên hiển thị"));
        this.nameField = new InputField();
        this.nameField.setText(AppStore.location.trim());
        this.add(this.nameField);
        this.birthdayLabel = new BaseItem("Ngày sinh");
        this.add(this.birthdayLabel);
        this.birthdayField = new ItemPainter(this, this.birthdayLabel);
        if (AppStore.company.trim().length() > 0) {
            this.birthdayField.setDateString(AppStore.company.trim());
        }
        this.add(this.birthdayField);
        this.gender = "1".equals(AppStore.region.trim()) ? "1" : "0";
        this.genderButton = new Button(genderText(this.gender));
        this.genderButton.setListener(this);
        this.add(this.genderButton);
        Vector commands = new Vector();
        commands.addElement(this.backCommand);
        commands.addElement(this.saveCommand);
        this.getCommandBar().setCommands(commands);
        this.setCommandListener(this);
        if (AppStore.phoneNumbers.length() > 0) {
            Bitmap cached = Downloader.getInstance().download(AppStore.phoneNumbers, 65, 100, AppStore.cacheDir, this);
            if (cached != null) {
                this.picker.onImagePicked(cached.scale(65, 65));
            }
        }
    }

    /** The avatar, just uploaded or not yet read, once it is downloaded. */
    public final void onImageLoaded(String url, Bitmap image) {
        if (image != null) {
            this.picker.onImagePicked(image.scale(65, 65));
        }
    }

    public final void onImageError(String url) {
    }

    /** Back from the file chooser with the picked image: crop it in the Editor, which returns here. */
    protected final void onShown() {
        super.onShown();
        if (this.pickedPath != null) {
            Bundle back = new Bundle();
            back.setAction(14);
            back.setCode(130);
            if (this.firstRun) {
                back.setFlags(129);
            }
            ScreenStack.push(back);
            Bundle editor = new Bundle();
            editor.setAction(25);
            editor.setCode(179);
            editor.put("$IMAGEPATH$", this.pickedPath);
            this.pickedPath = null;
            App2.getInstance().openEditor(editor);
        }
    }

    private static String genderText(String gender) {
        return "Giới tính: " + ("0".equals(gender) ? "Nam" : "Nữ");
    }

    final PickerScreen getFrame() {
        return this;
    }

    static BaseItem getAvatarView(PickerScreen screen) {
        return screen.avatarView;
    }

    static void setRootItem(PickerScreen screen, BaseItem item) {
        screen.avatarView = item;
    }

    static void setTitleButton(PickerScreen screen, Button button) {
        screen.listView = button;
    }

    static Button getListView(PickerScreen screen) {
        return screen.listView;
    }

    /** Pick the new avatar: the camera or the file chooser hands the image to the crop Editor. */
    static void openCamera(PickerScreen screen) {
        screen.openChooser(true);
    }

    static void openGallery(PickerScreen screen) {
        screen.openChooser(false);
    }

    private void openChooser(boolean camera) {
        Bundle back = new Bundle();
        back.setAction(14);
        back.setCode(this.code);
        if (this.firstRun) {
            back.setFlags(129);
        }
        ScreenStack.push(back);
        Bundle chooser = new Bundle();
        chooser.setAction(23);
        chooser.setCode(179);
        if (camera) {
            App2.getInstance().openCamera(chooser);
        } else {
            App2.getInstance().openFileChooser(chooser);
        }
    }

    public final void onResult(ActionEvent event) {
        if (event.getSource() == this.genderButton) {
            this.gender = "0".equals(this.gender) ? "1" : "0";
            this.genderButton.setText(genderText(this.gender));
            return;
        }
        if (event.getCommand() == null) {
            return;
        }
        int id = event.getCommand().getId();
        if (id == -104) {
            this.pendingRequestId = -1;
            App2.getInstance().dispatchRequest();
        } else if (id == -105) {
            this.save();
        }
    }

    private void save() {
        String name = this.nameField.getText().trim();
        if (name.length() == 0) {
            App2.getDialogHost().showTypedAlert(Strings.get(84), "Vui lòng nhập tên hiển thị.", AlertType.ERROR, null);
            return;
        }
        if (!this.birthdayField.isValidDate()) {
            App2.getDialogHost().showTypedAlert(Strings.get(84), "Ngày sinh không hợp lệ.", AlertType.ERROR, null);
            return;
        }
        UpdateProfileRequest request = new UpdateProfileRequest(name, this.birthdayField.getDateString(false), this.gender, this);
        this.pendingRequestId = AppStore.nextRequestId();
        request.setRequestId(this.pendingRequestId);
        App2.getDialogHost().showAlert(Strings.get(203), Strings.get(291), 0, null);
        TaskQueue.getInstance().enqueue(request);
    }

    public final void onRequestSuccess(MediaControl request) {
        if (request.getRequestId() != this.pendingRequestId) {
            return;
        }
        UpdateProfileRequest update = (UpdateProfileRequest) request;
        this.pendingRequestId = -1;
        AppStore.location = update.getName();
        AppStore.fullName = update.getName();
        AppStore.company = update.getBirthday();
        AppStore.region = update.getGender();
        if (this.firstRun) {
            AppStore.locked = false;
        }
        AppStore.saveInfo();
        App2.getDialogHost().dismiss();
        if (this.firstRun) {
            // as code entry does for an account that is set up: sync, log in, the main menu
            DataSyncManager.getInstance().queueRefresh();
            DataSyncManager.getInstance().refreshIfStale(true);
            App2.getInstance().sendRequest();
            App2.getInstance().openHomePanel(null);
            return;
        }
        App2.getInstance().dispatchRequest();
    }

    public final void onRequestCancelled(MediaControl request) {
    }

    public final void onRequestFailed(MediaControl request) {
        if (request.getRequestId() != this.pendingRequestId) {
            return;
        }
        this.pendingRequestId = -1;
        App2.getDialogHost().dismiss();
        App2.getDialogHost().showTypedAlert(Strings.get(84), new StringBuffer().append("Không thể cập nhật thông tin").append(ErrorText.describe(request.getDuration())).toString(), AlertType.ERROR, null);
    }
}
