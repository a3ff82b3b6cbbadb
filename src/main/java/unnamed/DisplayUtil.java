package unnamed;

/** The layout metrics and looks under another name. */
public final class DisplayUtil extends LayoutHelper {
	private DisplayUtil() {
	}
}
