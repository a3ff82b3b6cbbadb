package unnamed;

/**
 * The bubble of a media message (voice, photo album, file, link): its thumbnail with an overlay mark, the
 * caption, the voice duration, the status icon, the message text rows and the time under the frame.
 * Style alignment 3 puts the bubble on the right (own messages), otherwise on the left.
 */
final class RowPanel extends Component {
	private final SongRowRenderer owner;
	private Bitmap baseImage;
	private Bitmap overlayImage;
	private Bitmap statusIcon;
	private String duration;
	private int state;
	private ItemList layout;
	private String time;
	private Size2 size = new Size2(AppStore.displayWidth, 65);
	private String text;
	private boolean playing;
	private boolean paused;

	RowPanel(SongRowRenderer owner) {
		this.owner = owner;
	}

	public final void setBaseImage(Bitmap image) {
		this.baseImage = image;
	}

	public final void setOverlayImage(Bitmap image) {
		this.overlayImage = image;
	}

	public final void setStatusIcon(Bitmap icon) {
		this.statusIcon = icon;
	}

	public final void setDuration(String duration) {
		this.duration = duration;
	}

	public final void setState(int state) {
		this.state = state;
	}

	/** The text rows, the time label and the bubble size (width, height with the time label). */
	public final void setInfo(ItemList layout, String time, Size2 size) {
		this.layout = layout;
		this.time = time;
		this.size = size;
		setHeight(size.getHeight());
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	protected final Size2 calcPreferredSize() {
		return new Size2(AppStore.displayWidth, this.size.getHeight());
	}

	public final void paint(CanvasPainter g) {
		g.setFont(Assets.boldFont);
		boolean right = getStyle().getAlignment() == 3;
		int bw = this.size.getWidth();
		int rowH = this.size.getHeight() - 1 - Assets.tinyFontHeight - 10 - 5;
		int bx = right ? getX() + getWidth() - bw - 8 : getX() + 7;
		int by = getY();
		if (this.time != null && !this.time.equals("")) {
			int tw = g.getFont().stringWidth(this.time) + 12;
			Widget.drawButton(g, this.time, right ? bx + bw - tw : bx, by + rowH + 2, tw, Assets.boldFont.getHeight());
		}
		Widget.drawFrame(right, g, bx, by, bw, rowH);
		int markX = right ? bx - 2 : bx + bw + 20;
		if (this.playing && right) {
			Widget.drawIconLeft(g, markX, by + rowH + Assets.boldFont.getHeight(), false);
		}
		if (this.paused && right) {
			Widget.drawIconRight(g, markX, by + rowH + Assets.boldFont.getHeight(), false);
		}
		int x = bx + 7;
		if (this.baseImage != null) {
			int iy = by + (rowH - this.baseImage.getHeight()) / 2;
			g.drawImage(this.baseImage, x, iy);
			if (this.overlayImage != null) {
				g.drawImage(this.overlayImage, x + (this.baseImage.getWidth() - this.overlayImage.getWidth()) / 2,
						iy + (this.baseImage.getHeight() - this.overlayImage.getHeight()) / 2);
			}
			x += this.baseImage.getWidth() + 5;
		}
		int y = by + 5;
		g.setColor(0);
		if (this.text != null) {
			g.drawStringAt(this.text, x, y);
			y += g.getFont().getHeight() + 2;
		}
		if (this.state == -205 && this.duration != null) {
			g.setFont(Assets.tinyFont);
			g.setColor(0x666666);
			g.drawStringAt(this.duration, x, y);
			y += g.getFont().getHeight() + 2;
		}
		if (this.statusIcon != null) {
			g.drawImage(this.statusIcon, bx + bw - this.statusIcon.getWidth() - 5, by + (rowH - this.statusIcon.getHeight()) / 2);
		}
		if (this.layout != null && !this.layout.getItems().isEmpty()) {
			LayoutRow.drawRowsLeft(g, x, y, this.layout, true);
		}
	}
}
