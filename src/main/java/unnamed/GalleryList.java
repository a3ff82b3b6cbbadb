package unnamed;

/** The category list of the picture gallery; it remembers the title and id of the category open in it. */
public final class GalleryList extends HighlightListView {
	private String title = "";
	private int chatId = -1;

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/** Id of the category shown, -1 while the category list is shown. */
	public final int getChatId() {
		return this.chatId;
	}

	public final void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public final void scrollToBottom(boolean select) {
		if (getItems().size() > 0) {
			scrollTo(getItems().size() - 1);
		}
	}
}
