package unnamed;

/** The layout metrics and looks under another name. */
public final class ScreenMetrics extends LayoutHelper {
	private ScreenMetrics() {
	}
}
