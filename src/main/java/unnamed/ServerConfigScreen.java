package unnamed;

import java.util.Vector;

/**
 * The picture gallery (action 30): the sticker categories, then the pictures of one category in a grid.
 * Code 160 picks a picture for the open chat (MessageHandler sends it), code 140 (from the hub) only shows them;
 * the left key opens the sticker store and this gallery comes back after it.
 */
public final class ServerConfigScreen extends BaseScreen implements ResultListener4 {
	private final CommandItem backCommand = new CommandItem(Strings.get(26), -104);
	private final CommandItem storeCommand = new CommandItem("Kho hình", -109);
	private final GalleryList list = new GalleryList();
	private final ContactListItem renderer = new ContactListItem();
	private final ItemListModel categories = new ItemListModel();
	private final boolean pickForChat;
	private PhotoGrid grid;
	private int mode;
	private int selectedId = -1;
	private int scrollIndex;
	private int topLimit;
	private int pendingScroll;
	private int scrollOffset;
	private boolean waiting;
	int pendingSeq = -1;

	public ServerConfigScreen(Bundle bundle) {
		super("Hình động");
		this.pickForChat = bundle.getCode() != 140;
		this.mode = bundle.getCode() == 161 ? 161 : 160;
		if (this.mode == 161) {
			this.selectedId = bundle.getId();
			this.list.setCategory(this.selectedId, (String) bundle.get("TITLE"));
		}
		this.renderer.setMode(157);
		this.renderer.setListener(this.list);
		this.list.setModel(this.categories);
		this.list.setImageListener((ImageListener) this.renderer);
		this.list.setResultListener(this);
		this.addComponent(this.list);
		Vector commands = new Vector();
		commands.addElement(this.storeCommand);
		commands.addElement(this.backCommand);
		this.getMenu().setCommands(commands);
		this.setCommandListener(this);
	}

	public final void show() {
		super.show();
		this.load();
	}

	/** Reads the categories (mode 160) or the pictures of the selected one (mode 161) from the sticker store. */
	private void load() {
		this.waiting = true;
		ChatManager.getDialogHost().showProgress(Strings.get(146), "Đang tải dữ liệu, vui lòng chờ...", 0, null);
		new ActionTask(this).run();
	}

	final void showCategories(Vector items) {
		this.closeWait();
		this.list.setEmptyText("Chưa có hình, hãy vào Kho hình");
		this.categories.setItems(items == null ? new Vector() : items);
		this.setTitle("Hình động");
		Navigation.getInstance().callSerially(new ScrollTask(this));
		this.refresh();
	}

	final void showPictures(Vector items) {
		this.closeWait();
		this.grid = new PhotoGrid();
		this.grid.setMode(-3);
		if (this.pickForChat) {
			this.grid.setAdapter(new MessageHandler(this));
		}
		for (int i = 0; items != null && i < items.size(); i++) {
			AvatarCell cell = new AvatarCell(this.grid, (StickerData) items.elementAt(i));
			cell.setListener(this.grid);
			this.grid.addCell(cell);
		}
		this.setTitle(this.list.getTitle());
		this.setContent(this.grid);
		this.grid.showFirstPage();
		this.refreshLayout();
	}

	private void closeWait() {
		if (this.waiting) {
			this.waiting = false;
			ChatManager.getDialogHost().dismiss();
		}
	}

	private void showList() {
		this.mode = 160;
		this.selectedId = -1;
		this.list.setCategory(-1, "");
		this.grid.onDestroy();
		this.grid = null;
		this.setContent(this.list);
		this.setFocused(this.list);
		this.load();
	}

	public final void keyPressed(int keyCode) {
		if (this.grid == null || !this.grid.moveSelection(keyCode)) {
			super.keyPressed(keyCode);
		}
	}

	public final void onResult(ActionEvent event) {
		if (event.getCommand() != null) {
			int id = event.getCommand().getId();
			if (id == -104) {
				this.pendingSeq = -1;
				if (this.mode == 161) {
					this.showList();
				} else {
					ChatManager.getInstance().dispatchRequest();
				}
			} else if (id == -109) {
				this.pendingSeq = -1;
				new SendCommandListener(this).onResult(event);
			}
		} else if (event.getSource() == this.list && this.list.getSelectedItem() instanceof StickerCategory) {
			StickerCategory category = (StickerCategory) this.list.getSelectedItem();
			this.scrollIndex = this.list.getSelectedIndex();
			this.topLimit = this.scrollIndex;
			this.mode = 161;
			this.selectedId = category.getId();
			this.list.setCategory(this.selectedId, category.getName());
			this.load();
		}
	}

	static int getMode(ServerConfigScreen screen) {
		return screen.mode;
	}

	static GalleryList getList(ServerConfigScreen screen) {
		return screen.list;
	}

	static int getSelectedId(ServerConfigScreen screen) {
		return screen.selectedId;
	}

	static int getScrollIndex(ServerConfigScreen screen) {
		return screen.scrollIndex;
	}

	static int getTopLimit(ServerConfigScreen screen) {
		return screen.topLimit;
	}

	static void setPendingScroll(ServerConfigScreen screen, int value) {
		screen.pendingScroll = value;
	}

	static void setScrollOffset(ServerConfigScreen screen, int value) {
		screen.scrollOffset = value;
	}

	/** The wait dialog while the gallery reads the store, or null. */
	static AlertHost getPendingDialog(ServerConfigScreen screen) {
		return screen.waiting ? ChatManager.getDialogHost() : null;
	}
}
