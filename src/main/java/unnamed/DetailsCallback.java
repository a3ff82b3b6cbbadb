package unnamed;

import java.util.Vector;

/** The pictures of the gallery's open category; answers to an older query are dropped. */
final class DetailsCallback implements ResultListener3 {
	private final ActionTask task;

	DetailsCallback(ActionTask task) {
		this.task = task;
	}

	public final void onResult(Vector items, int token) {
		ServerConfigScreen screen = ActionTask.getScreen(this.task);
		if (token == screen.pendingSeq) {
			screen.showPictures(items);
		}
	}
}
