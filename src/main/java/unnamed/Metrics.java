package unnamed;

/** The layout metrics and looks under another name. */
public final class Metrics extends LayoutHelper {
	private Metrics() {
	}
}
