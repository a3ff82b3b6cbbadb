/*
 * Dialog listener whose constructor and both command callbacks do nothing.
 */
package unnamed;

final class EmptyScrollListener implements DialogListener {
	EmptyScrollListener(ImageInsertHandler handler) {
	}

	public final void onFirstCommand(int index) {
	}

	public final void onSecondCommand(int index) {
	}
}
