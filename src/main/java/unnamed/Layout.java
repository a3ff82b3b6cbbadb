package unnamed;

/** The layout metrics and looks under another name. */
public final class Layout extends LayoutHelper {
	private Layout() {
	}
}
