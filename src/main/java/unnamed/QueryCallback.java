package unnamed;

import java.util.Vector;

/** The sticker categories read for the gallery; answers to an older query are dropped. */
final class QueryCallback implements ResultListener3 {
	private final ActionTask task;

	QueryCallback(ActionTask task) {
		this.task = task;
	}

	public final void onResult(Vector items, int token) {
		ServerConfigScreen screen = ActionTask.getScreen(this.task);
		if (token == screen.pendingSeq) {
			screen.showCategories(items);
		}
	}
}
