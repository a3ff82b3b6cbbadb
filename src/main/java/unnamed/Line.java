package unnamed;

import java.util.Vector;

/**
 * One laid-out line of an ItemList: a row of TextRuns.
 */
public final class Line {
	private final Vector runs = new Vector();
	private int width;
	private int height;
	private boolean spaced;

	final void addRun(TextRun run) {
		this.runs.addElement(run);
		this.width += run.getWidth();
		this.height = Math.max(this.height, run.getFont().getHeight());
		if (run.getType() == -3) {
			// an emoticon is taller than the text: the line gets room around it
			this.spaced = true;
			this.height = Math.max(this.height, 20 + 4);
		}
	}

	/** Grows the last run by more text of the same kind, font and colour. */
	final void extendRun(TextRun run, String text) {
		this.width -= run.getWidth();
		run.setText(run.getText() + text);
		this.width += run.getWidth();
	}

	final TextRun lastRun() {
		return this.runs.isEmpty() ? null : (TextRun) this.runs.lastElement();
	}

	public final int getRunCount() {
		return this.runs.size();
	}

	public final TextRun getRun(int index) {
		return (TextRun) this.runs.elementAt(index);
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}

	public final boolean isSpaced() {
		return this.spaced;
	}
}
