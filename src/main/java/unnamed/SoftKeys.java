package unnamed;

/** The soft-key bar's statics. */
public final class SoftKeys extends SoftKeyBar {
	private SoftKeys() {
		super(null);
	}
}
