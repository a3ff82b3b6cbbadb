package unnamed;

/**
 * The room chat's row of a member who came in (kind -2, a -211 message) or
 * went out (kind -1, a -212 message): the member's name and what they did.
 */
public class ProgressBar extends Component {
	private final int kind;
	private String title = "";

	public ProgressBar(int kind) {
		this.kind = kind;
		this.setFocusable(false);
	}

	public final void setTitle(String title) {
		this.title = title != null ? title : "";
	}

	protected Size2 calcPreferredSize() {
		return new Size2(AppStore.displayWidth, Assets.tinyFont.getHeight() + 12);
	}

	public void paint(CanvasPainter painter) {
		painter.setFont(Assets.tinyFont);
		painter.setColor(8421504);
		painter.drawStringAt(this.title + (this.kind == -2 ? " vào phòng" : " rời phòng"), this.getX() + 5, this.getY() + 6);
	}
}
