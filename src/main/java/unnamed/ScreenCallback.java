package unnamed;

/** Paints behind a screen. */
public interface ScreenCallback {
	void paint(CanvasPainter g, Rect area);
}
