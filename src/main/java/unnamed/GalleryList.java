package unnamed;

/** The category list of the picture gallery; it remembers the id and name of the category open in it. */
public final class GalleryList extends HighlightListView {
	private String title = "";
	private int chatId = -1;

	/** Name of the category shown. */
	public final String getTitle() {
		return this.title;
	}

	/** Id of the category shown, -1 while the category list is shown. */
	public final int getChatId() {
		return this.chatId;
	}

	public final void setCategory(int chatId, String title) {
		this.chatId = chatId;
		this.title = title == null ? "" : title;
	}

	public final void scrollToBottom(boolean select) {
		if (getItems().size() > 0) {
			scrollTo(getItems().size() - 1);
		}
	}
}
