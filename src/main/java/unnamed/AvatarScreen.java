/*
 * Shows a confirmation overlay for a new avatar image and, when confirmed, starts uploading it.
 * The constructor stores the image (resized to 65 by 65), the key, a rectangle and an avatar type,
 * and adds two menu commands with ids -100 and -101. onResult turns those commands into confirm or
 * cancel tasks posted through Midlet.runLater. The static startUpload shows a progress alert and
 * starts an UploadTask built from the stored rectangle, key and type, while notifyResult hands a
 * result string to the TextListener given to setListener. An image loaded later replaces the
 * preview and triggers a repaint.
 */
package unnamed;

import java.util.Vector;

public final class AvatarScreen extends BaseScreen implements ResultListener4, Paintable2
{
	private boolean firstShow = true;
	private boolean needsRedraw = true;
	/**
	 * Colour of the translucent backdrop; its top byte, 0x80, is also passed as the opacity when
	 * the backdrop is painted.
	 */
	private int backgroundColor = 0x80000000;
    TextListener listener;
    private Bitmap avatarImage;
    private int avatarType;
    String avatarKey;
    /**
     * The dialog box is the display width minus 10 pixels, which leaves 5 on each side once it is
     * centred.
     */
    private int boxWidth = AppStore.displayWidth - 10;
    private Rect imageArea;
    UploadTask uploadTask;

    public final void setListener(final TextListener listener) {
        this.listener = listener;
    }

    public AvatarScreen(final String avatarKey, final Bitmap avatarImage, final int n, final int n2, final int n3, final int n4, final int avatarType) {
        super();
        this.setLayout(new BorderLayoutManager());
        this.avatarImage = avatarImage;
        this.avatarKey = avatarKey;
        if (this.avatarImage != null) {
            this.avatarImage = this.avatarImage.resize(65, 65);
        }
        // Kept for startUpload, which sends its x and y and adds its size to them to get the far
        // corner.
        this.imageArea = new Rect(n, n2, n3, n4);
        System.out.println(new StringBuffer().append("imagePosition = ").append(this.imageArea).toString());
        this.avatarType = avatarType;
        final Vector<Command2> menuItems = new Vector<Command2>();
        menuItems.addElement(new Command2("Hủy bỏ", -101));
        menuItems.addElement(new Command2("Đồng ý", -100));
        getMenuBar().setItems(menuItems);
        this.setCommandListener(this);
        this.setScrollY(0);
    }
    
    protected final void onShow() {
        super.onShow();
        // Only the first show triggers a navigation refresh; later shows run just the base
        // behaviour.
        if (this.firstShow) {
            this.firstShow = false;
            Navigation.getInstance().refresh();
        }
    }
    
    public final void onClose() {
    	Midlet.getInstance().runLater(new AvatarCloseTask(this));
    }
    
    public final void onResult(final ActionEvent actionEvent) {
        // Events without a command are ignored; -100 confirms and -101 cancels, and each is run
        // later through runOnUi.
        if (actionEvent.getCommand() != null) {
            if (actionEvent.getCommand().getId() == -100) {
                this.runOnUi(new AvatarConfirmTask(this));
            }
            if (actionEvent.getCommand().getId() == -101) {
                this.runOnUi(new AvatarCancelTask(this));
            }
        }
    }
    
    private void runOnUi(final Runnable runnable) {
    	Midlet.getInstance().runLater(new AvatarUiTask(this, runnable));
    }
    
    @Override
    public final void paintContent(final CanvasPainter graphics2) {
        // The backdrop is painted only on the first paint after construction; later paints redraw
        // only the box on top of it.
        if (this.needsRedraw) {
            this.needsRedraw = false;
            graphics2.setColor(backgroundColor);
            graphics2.drawWithOpacity(0, 0, getWidth(), getHeight(), (byte)(backgroundColor >>> 24));
        }
        final int n;
        // Box height is the title band (tiny font height plus 10), 75 for the image, a bold line
        // plus 10, and a 10 margin. With both fonts 15 high: 25 + 75 + 25 = 125, so n2 = 135.
        final int n2 = (n = 0 + (Fonts.tinyFont.getHeight() + 10) + 75 + (Fonts.boldFont.getHeight() + 10)) + 10;
        graphics2.setColor(15000804);
        final int n3 = (getWidth() - this.boxWidth) / 2;
        final int n4;
        // In landscape the box sits a sixth of the way down; in portrait it sits 10 pixels above
        // the soft key bar.
        if (AppStore.landscape) {
            n4 = AppStore.displayHeight / 6;
        }
        else {
            n4 = AppStore.displayHeight - SoftKeyBar.height - n2 - 10;
        }
        graphics2.fillRoundRect(n3, n4, this.boxWidth, n2, 15, 15);
        graphics2.setColor(4282216);
        // Header band is 35 pixels tall, and the title is centred in it both ways.
        graphics2.fillRoundRect(n3, n4, this.boxWidth, 35, 15, 15);
        graphics2.setColor(16777215);
        graphics2.setFont(Fonts.tinyFont);
        graphics2.drawStringAt("Thay đổi ảnh đại diện", n3 + (this.boxWidth - graphics2.getFont().stringWidth("Thay đổi ảnh đại diện")) / 2, n4 + (35 - graphics2.getFont().getHeight()) / 2);
        graphics2.setColor(4282216);
        graphics2.drawRect(n3, n4 + 35 - 5, this.boxWidth, 5);
        // The prompt, preview and outline are drawn only when an image is present; otherwise only
        // the box and header show.
        if (this.avatarImage != null) {
            final int n5;
            graphics2.setFont(Fonts.boldFont);
            graphics2.setColor(3355443);
            graphics2.drawStringAt("Bạn muốn dùng ảnh này?", n3 + (this.boxWidth - graphics2.getFont().stringWidth("Bạn muốn dùng ảnh này?")) / 2, n4 + 35 + 5);
            // The image sits 15 pixels plus one bold-font line below the header, centred
            // horizontally.
            graphics2.drawImage(this.avatarImage, n3 + (this.boxWidth - this.avatarImage.getWidth()) / 2, n4 + 35 + 15 + (n5 = graphics2.getFont().getHeight()));
            graphics2.setColor(11711154);
            graphics2.drawRoundRect(n3, n4, this.boxWidth, n2, 15, 15);
        }
    }
    
    final void notifyResult(final String shortLabel) {
        if (this.listener != null) {
            this.listener.onSubmit(shortLabel);
        }
    }
    
    @Override
    public final void onImageLoaded(final String s, final Bitmap image3) {
        // A null image leaves the current preview unchanged.
        if (image3 != null) {
            this.avatarImage = image3.scale(65, 65);
            this.invalidate();
        }
    }
    
    @Override
    public final void onImageError(final String s) {
    }
    
    static void startUpload(final AvatarScreen avatarScreen) {
        final AvatarScreen avatarScreen2;
        // Without a key there is nothing to upload, so the listener gets null at once and no alert
        // or task is created.
        if ((avatarScreen2 = avatarScreen).avatarKey == null) {
            avatarScreen2.notifyResult(null);
            return;
        }
        final String a = Strings.get(25);
        // The alert goes up before the task starts, so progress shows while the upload runs. The
        // rectangle is sent as left, top, right and bottom, each cast to short together with the
        // type, and errors go to AvatarErrorListener.
        App2.getDialogHost().showAlert(a, "Đang cập nhật hình đại diện...", 0, new AvatarCompleteListener(avatarScreen2));
        (avatarScreen2.uploadTask = new UploadTask((short)avatarScreen2.imageArea.getX(), (short)avatarScreen2.imageArea.getY(), (short)(avatarScreen2.imageArea.getX() + avatarScreen2.imageArea.getSize().getWidth()), (short)(avatarScreen2.imageArea.getY() + avatarScreen2.imageArea.getSize().getHeight()), (short)avatarScreen2.avatarType, avatarScreen2.avatarKey, new AvatarErrorListener(avatarScreen2))).start();
    }
    
    static void dismissProgress(final AvatarScreen avatarScreen) {
        App2.getDialogHost().dismiss();
    }
}
