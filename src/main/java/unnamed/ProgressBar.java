package unnamed;

/**
 * The chat cell shown while a file is on its way: the sender's name over a
 * running bar; kind -1 sits on the right (sent), -2 on the left (received).
 */
public class ProgressBar extends Component {
	private final int kind;
	private String title = "";
	private int phase;

	public ProgressBar(int kind) {
		this.kind = kind;
		this.setFocusable(false);
	}

	public final void setTitle(String title) {
		this.title = title != null ? title : "";
	}

	public boolean isDirty() {
		this.phase = (this.phase + 4) % 100;
		return true;
	}

	protected Size2 calcPreferredSize() {
		return new Size2(AppStore.volumeLevel, Assets.tinyFont.getHeight() + 12);
	}

	public void paint(CanvasPainter painter) {
		int barWidth = this.getWidth() / 2;
		int x = this.kind == -1 ? this.getX() + this.getWidth() - barWidth - 5 : this.getX() + 5;
		int y = this.getY() + 2;
		painter.setFont(Assets.tinyFont);
		painter.setColor(8421504);
		painter.drawStringAt(this.title, x, y);
		y += Assets.tinyFont.getHeight() + 2;
		painter.drawRect(x, y, barWidth, 6);
		painter.setColor(23479);
		int run = barWidth / 4;
		painter.fillRect(x + 1 + (barWidth - run - 1) * this.phase / 100, y + 1, run, 5);
	}
}
