/*
 * A modal dialog that asks the user to confirm posting a photo. Over a dimmed screen it shows a
 * title bar, a prompt and a 65x65 thumbnail, with cancel and confirm commands. The thumbnail
 * starts as a bundled icon and is replaced when Downloader delivers the image for the given URL
 * through onImageLoaded. Each command becomes an action queued on Navigation, and a CloseAction
 * follows every command.
 */
package unnamed;

import java.util.Vector;

public final class PhotoConfirmDialog extends BaseDialog implements ResultListener4, Paintable2 {
    private String confirmText;
    private Bitmap image;
    private String title;
    private boolean firstDraw;
    private int buttonWidth;
    KeyListener2 listener;
    /**
     * An ARGB value whose alpha byte 0x80 (128, about half) over black dims what lies behind the
     * dialog.
     */
    private int backgroundColor = 0x80000000;
    
    public PhotoConfirmDialog(String url) {
        this.confirmText = "Bạn muốn đăng ảnh này?";
        this.title = "Đăng ảnh";
        this.firstDraw = true;
        // The box is 10 pixels narrower than the display and is centred in paintBackground,
        // leaving 5 pixels on each side when the dialog spans the display.
        this.buttonWidth = AppStore.displayWidth - 10;
        this.setLayout(new Header());
        this.image = Assets.createIcon("128").resize(65, 65);
        Vector v;
        (v = new Vector()).addElement(new CommandItem("Hủy bỏ", -101));
        v.addElement(new CommandItem("Đồng ý", -100));
        this.getMenuBar().setItems(v);
        this.setCommandListener(this);
        // This dialog is the load callback; the placeholder icon is shown until an image arrives.
        Downloader.getInstance().load(url, -1, 100, "", this);
    }
    
    public final void onDestroy() {
        Navigation.getInstance().show(new DismissAction(this));
    }
    
    public final void onResult(ActionEvent event) {
        if (event.getCommand() != null) {
            if (event.getCommand().getId() == -100) {
                Navigation.getInstance().show(new AcceptAction(this));
            }
            if (event.getCommand().getId() == -101) {
                Navigation.getInstance().show(new RejectAction(this));
            }
            // Queued for any command, after the accept or reject action.
            Navigation.getInstance().show(new CloseAction(this));
        }
    }
    
    public final void paintBackground(CanvasPainter g) {
        // The dimming fill is drawn only on the first paint, so repaints do not fill it again.
        if (this.firstDraw) {
            this.firstDraw = false;
            g.setColor(this.backgroundColor);
            // Shifting right by 24 takes the top byte, 128, as the alpha; alpha goes back to 255
            // afterwards so later drawing is opaque.
            g.setAlpha(this.backgroundColor >>> 24);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setAlpha(255);
        }
        super.paintBackground(g);
        // The box height is the tiny-font line plus 10, then 75 for the image, then the bold-font
        // line plus 10, then 10 more. With 12- and 14-pixel fonts that is 22 + 75 + 24 + 10 = 131.
        int owner = 0 + (Assets.tinyFont.getHeight() + 10);
        int iconhd = 75;
        int y = owner + iconhd;
        int described = y + (Assets.boldFont.getHeight() + 10);
        int shown = described + 10;
        int localY = shown;
        g.setColor(0xE4E4E4);
        int x = (this.getWidth() - this.buttonWidth) / 2;
        int y2;
        // On large screens the box starts a sixth of the way down; otherwise its bottom sits 10
        // pixels above the footer.
        if (AppStore.largeScreen) {
        	y2 = AppStore.displayHeight / 6;
        } else {
        	y2 = AppStore.displayHeight - Layout.footerHeight - localY - 10;
        	
        }
        g.fillRoundRect(x, y2, this.buttonWidth, localY, 15, 15);
        String str = this.title;
        int y3 = y2;
        int color = 0x415768;
        int rounddy = 35;
        g.setColor(color);
        g.fillRoundRect(x, y3, this.buttonWidth, rounddy, 15, 15);
        g.setColor(0xFFFFFF);
        g.setFont(Assets.tinyFont);
        int textSize = g.getFont().getHeight();
        g.drawStringAt(str, x + (this.buttonWidth - g.getFont().stringWidth(str)) / 2, y3 + (rounddy - textSize) / 2);
        int diagwidth = 5;
        g.setColor(0x415768);
        g.drawRect(x, y3 + rounddy - diagwidth, this.buttonWidth, diagwidth);
        // The prompt, thumbnail and border are drawn only when there is an image. The prompt sits
        // 5 pixels below the 35-pixel title bar, and the thumbnail sits one bold line plus 15
        // pixels below the title bar.
        if (this.image != null) {
            g.setFont(Assets.boldFont);
            str = this.confirmText;
            g.setColor(0x333333);
            g.drawStringAt(str, x + (this.buttonWidth - g.getFont().stringWidth(str)) / 2, y3 + rounddy + 5);
            g.drawImage(this.image, x + (this.buttonWidth - this.image.getWidth()) / 2, y3 + rounddy + 15 + g.getFont().getHeight());
            g.setColor(0xB2B2B2);
            g.drawRoundRect(x, y3, this.buttonWidth, localY, 15, 15);
        }
    }
    
    public final void onImageLoaded(final String str, final Bitmap image) {
        if (image != null) {
            // A null image keeps the current thumbnail; a loaded one is resized to 65x65 like the
            // placeholder and repainted.
            this.image = image.resize(65, 65);
            this.refresh();
        }
    }
    
    public final void onImageError(final String str) {}
    
    public final void setListener(final KeyListener2 listener) {
        this.listener = listener;
    }
    
    public final void setConfirmText(final String confirmText) {
        this.confirmText = confirmText;
    }
    
    public final void setTitle(final String title) {
        this.title = title;
    }
}
