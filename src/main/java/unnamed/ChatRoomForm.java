/*
 * Screen that browses chat at three levels chosen by roomMode: 150 lists categories, 151 lists the
 * rooms of one category, and 155 lists the users in one room with a search panel and paging. Each
 * level is a separate instance of this form. Picking a row pushes a Bundle describing the current
 * state onto ScreenStack and opens the next level. The constructor reads that Bundle back to
 * restore mode, ids, names, list position and scroll offset. Lists come from ResponseCache when it
 * is filled, and cached lists go straight to onRoomListLoaded; otherwise a RequestPacket is
 * submitted to JobRunner and its id is kept in requestId.
 */
package unnamed;

import java.util.Vector;

public final class ChatRoomForm extends BaseScreen implements CacheUpdateListener, ResultListener4, SearchListener {
	/**
	 * Command ids are what onResult switches on: -1130 next-rooms, -1131 enter chat, -1132 and
	 * -1133 next and previous page, -104 refresh, -1134 the unhang command, and -109 for the empty
	 * command, which onResult does not handle.
	 */
	private CommandItem nextRoomsButton = new CommandItem(
			Strings.data(260), -1130);
	private CommandItem nextPageButton = new CommandItem("Trang sau", -1132);
	private CommandItem prevPageButton = new CommandItem("Trang trước", -1133);
	private CommandItem refreshButton = new CommandItem(
			Strings.data(26), -104);
	private CommandItem emptyButton = new CommandItem("", -109);
	private CommandItem unhangButton = new CommandItem("Bỏ treo nick", -1134);

	/**
	 * Saved list index and scroll offset to restore once the list arrives; both are reset to 0
	 * after use. A negative pendingPosition runs the history panel's action instead of selecting a
	 * row, and a negative pendingFocus turns on auto-scroll.
	 */
	private int pendingPosition = 0;
	private int pendingFocus = 0;

	private ListAdapter roomAdapter;
	private FriendListModel messageModel;

	private HighlightListView roomList;
	/**
	 * Id of the last list or page request this form submitted; set to -1 when the form clears
	 * caches or navigates away, and read or reset by other classes through getRequestId and
	 * resetRequestId.
	 */
	private int requestId = -1;

	/**
	 * A bundle mode of 0 falls back to 150.
	 */
	private int roomMode = 150;

	/**
	 * Both stay -1 until a bundle supplies them; level 151 requests use categoryId when it is set
	 * and roomId otherwise.
	 */
	private long roomId = -1L;
	private long categoryId = -1L;
	private String categoryName = "";
	private String roomName = "";

	/**
	 * Room chosen at level 151 or passed in as roomObject; it is stored as AppStore's current room
	 * when the user enters the chat.
	 */
	private LongOffsetValue selectedRoom = null;
	private boolean loading = false;
	/**
	 * Set by the next-rooms command and otherwise only read or cleared through isUnhangPending and
	 * clearUnhangPending.
	 */
	private boolean unhangPending = false;
	/**
	 * True when a level 155 form was opened with a roomObject; it selects the header layout and
	 * what a user selection saves for the way back.
	 */
	private boolean fromRoomObject = false;
	private Button topPanel = null;
	private Container headerPanel = null;
	private CommandItem enterChatButton = new CommandItem("Vào trò chuyện",
			-1131);
	/**
	 * Guards the join command so repeated presses send one join request until clearLeaving resets
	 * it.
	 */
	private boolean leaving = false;

	/**
	 * 1-based page of room users; paging never takes it below 1.
	 */
	private int pageNumber = 1;
	private SearchPanel roomPanel;
	private Button historyPanel;
	/**
	 * loadRoomList runs its body only on the first call for this instance.
	 */
	private boolean firstLoad = true;

	private EventListener roomListener = new PacketHandler2(this);
	/**
	 * Set before a level 155 load or cache update. While it is set, onRoomListLoaded skips
	 * reloadItems and rebuilds the menus only if the search query is empty; it is cleared at the
	 * end of that pass.
	 */
	private boolean reloadPending = false;

	private KeyListener2 keyListener = new ChatRoomKeyListener(this);

	public ChatRoomForm(Bundle paramBundle) {
		super(Strings.data(340));

		setTitle(Strings.data(340));
		setScrollable(false);

		Object local;

		// Without a bundle the form keeps its defaults: level 150, no ids and empty names.
		if (paramBundle != null) {
			this.pendingPosition = paramBundle.getPosition();
			this.pendingFocus = paramBundle.getFocus();
			if (paramBundle.getMode() != 0)
				this.roomMode = paramBundle.getMode();
			else
				this.roomMode = 150;

			if ((local = paramBundle.get("roomId")) != null)
				this.roomId = ((Long) local).longValue();

			if ((local = paramBundle.get("categoryId")) != null)
				this.categoryId = ((Long) local).longValue();

			if ((local = paramBundle.get("currentRoom")) != null)
				this.roomName = local.toString();

			// A roomObject is read only at level 155 and overrides roomName and roomId from the
			// bundle; the title is built from roomName either way.
			if (this.roomMode == 155) {
				if ((local = paramBundle.get("roomObject")) != null) {
					this.selectedRoom = ((LongOffsetValue) local);
					this.roomName = selectedRoom.getName();
					this.roomId = selectedRoom.getId();
					this.fromRoomObject = true;
				}
				setTitle(new StringBuffer().append(
						Strings.data(343)).append(this.roomName)
						.toString());
			}

			if ((local = paramBundle.get("currentCategory")) != null) {
				this.categoryName = local.toString();
			}
		}

		setCommandListener(this);
		getStyle().setBackground(15000804);
		setLayout(new BorderLayoutManager());

		// A form opened from a room object gets the enter-chat header button, and later the search
		// panel stacked under it. Levels 150 and 151 get the history button instead. A level 155
		// form without a room object gets only the search panel.
		if (this.fromRoomObject) {
			ResponseCache.getInstance().clearFollowers();
			this.headerPanel = new Container(new BoxLayoutManager(2));
			this.topPanel = new RoomHeaderButton(this, this.enterChatButton);
			LayoutHelper.styleScreen(this.topPanel);
			this.topPanel.getStyle().setPadding(5, 5, 5, 5);
			this.topPanel.getMargin().setPadding(5, 5, 5, 5);
			this.topPanel.getPadding().setPadding(5, 5, 5, 5);
			this.headerPanel.add(this.topPanel);
			add("North", this.headerPanel);
		} else if (this.roomMode != 155) {
			this.historyPanel = new ClearHistoryButton(this, this.unhangButton);
			this.historyPanel.setText("Xóa lịch sử vào phòng chat");
			LayoutHelper.applyStyle(this.historyPanel, Assets.boldFont);
			LayoutHelper.styleScreen(this.historyPanel);
			add("North", this.historyPanel);
		}

		// The list stays hidden and disabled until onRoomListLoaded fills it, so nothing can be
		// selected while the first load is pending.
		this.roomAdapter = new ListAdapter((byte) 0);
		this.messageModel = new FriendListModel();
		this.roomList = new BackKeyCanvas(this);

		if (!AppStore.touchSupported)
			this.roomList.setKeyListener(this.keyListener);

		this.roomList.setModel(this.messageModel);
		this.roomList.setShowHeader(AppStore.touchSupported);
		this.roomList.setCommandListener(this);
		this.roomList.setAutoScroll(false);
		this.roomList.setFullScreen(true);
		this.roomList.setVisible(false);
		this.roomList.setEnabled(false);
		this.add("Center", this.roomList);

		// The search panel is created at every level so the menu code can use it, but it is placed
		// on screen only at level 155; onRoomListLoaded removes it at the other levels.
		this.roomPanel = new SearchPanel(this.roomList, this);
		if (this.roomMode == 155) {
			this.roomPanel.setShowAll(true);
			if (this.fromRoomObject && this.headerPanel != null)
				this.headerPanel.add(this.roomPanel);
			else {
				this.add("North", this.roomPanel);
			}
		}
		// Both menus start without page commands; these are enabled once a page of room users has
		// arrived.
		this.rebuildRoomMenu(false, false);
		this.rebuildMenu(false, false);
	}

	/**
	 * Routes keys between the header, the history button, the search panel and the list before the
	 * default handling. At levels 150 and 151, key -2 on the history panel activates the first
	 * list row when there is one. Key -1 on the first row runs the history panel's action. At
	 * level 155, key -1 on the focused search panel locks and activates the header button. Key -2
	 * there enters the first row.
	 */
	public final void keyPressed(int keyCode) {
		if (this.roomMode != 155) {
			if ((this.historyPanel != null)
					&& (this.historyPanel.isFocused())
					&& ((keyCode == -2) || (keyCode == -1))) {
				// Key -1 on the history panel is consumed; key -2 with an empty list falls through
				// to the default handling.
				if (keyCode != -2)
					return;
				if (this.messageModel.getCount() > 0) {
					this.roomList.setCurrentIndex(0);
					this.roomList.performAction();
					return;
				}
			} else if ((this.roomList != null) && (this.roomList.isFocused())
					&& (this.roomList.getCurrentIndex() == 0) && (keyCode == -1)
					&& (this.historyPanel != null)) {
				this.historyPanel.performAction();
				return;
			}
		}

		// Key -1 on the header button is consumed without further handling.
		if ((keyCode == -1) && (this.topPanel != null)
				&& (this.topPanel.isFocused())) {
			return;
		}

		if ((this.roomMode == 155) && (this.roomPanel.isFocused())
				&& (this.roomPanel.isSearchEnabled())) {
			if ((keyCode == -1) && (this.topPanel != null)) {
				this.topPanel.setLocked(true);
				this.topPanel.performAction();
				return;
			}

			// Entering the list needs a loaded, non-empty list, and the list is locked after its
			// first row is activated; keys -3 and -4 reach the default handling only when a query
			// is typed.
			if ((!this.loading)
					&& (this.roomList.getModel().getCount() > 0)) {
				if (keyCode == -2) {
					this.roomList.setSelectedIndex(0);
					this.roomList.setCurrentIndex(0);
					this.roomList.performAction();
					this.roomList.setLocked(true);
					return;
				}
				if (((keyCode == -3) || (keyCode == -4))
						&& (!this.roomPanel.isQueryBlank())) {
					super.keyPressed(keyCode);
					return;
				}
			}
		}

		// At level 155 with users listed, every key not excluded here is consumed. When search is
		// enabled, the search is cancelled if the panel is not focused, if key 32 arrives with the
		// text field focused, or if key 48 arrives with the field unfocused.
		if ((!this.loading)
				&& (this.roomMode == 155)
				&& (keyCode != -10)
				&& (keyCode != 10) && (keyCode != -6)
				&& (keyCode != -7) && (keyCode != -5)
				&& (keyCode != -2) && (keyCode != -1)
				&& (this.roomList.getModel().getCount() > 0)) {
			if ((this.roomPanel != null)
					&& (this.roomPanel.isSearchEnabled())) {
				if ((!this.roomPanel.isFocused())
						|| ((this.roomPanel.isFieldFocused())
								&& (keyCode == 32) || ((!this.roomPanel
								.isFieldFocused()) && (keyCode == 48)))) {
					this.roomPanel.cancel();
				}
			}
			return;
		}

		super.keyPressed(keyCode);
	}

	/**
	 * Level 155 puts enter-chat first, then previous and next page when their flags are set. Every
	 * level then adds next-rooms and refresh, plus a last slot. That slot is the empty command on
	 * touch devices or outside level 155; otherwise it is a new command labelled from string 231.
	 * For example, page 2 of a full user list gives enter-chat, previous, next, next-rooms,
	 * refresh and the last slot.
	 */
	private void rebuildMenu(boolean prevChanged, boolean nextChanged) {
		getMenuBar().clear();
		Vector cmds = new Vector();

		if (this.roomMode == 155) {
			cmds.addElement(this.enterChatButton);
			if (prevChanged)
				cmds.addElement(this.prevPageButton);
			if (nextChanged)
				cmds.addElement(this.nextPageButton);
		}
		cmds.addElement(this.nextRoomsButton);
		cmds.addElement(this.refreshButton);

		if ((AppStore.touchSupported) || (this.roomMode != 155))
			cmds.addElement(this.emptyButton);
		else
			cmds.addElement(new CommandItem(Strings.data(231)));

		DisplayUtil.setFullScreen(true);
		getMenuBar().setCommands(cmds);
		refreshLayout();
	}

	/**
	 * Gives the search panel two command sets. The set used while searching stops after
	 * next-rooms. The list set also has refresh and the same last slot as rebuildMenu. Both sets
	 * always get the same page commands.
	 */
	private void rebuildRoomMenu(boolean prevChanged, boolean nextChanged) {
		if (this.roomPanel != null) {
			Vector searchCmds = new Vector();
			Vector listCmds = new Vector();

			if (this.roomMode == 155) {
				searchCmds.addElement(this.enterChatButton);
				listCmds.addElement(this.enterChatButton);
				if (prevChanged) {
					searchCmds.addElement(this.prevPageButton);
					listCmds.addElement(this.prevPageButton);
				}
				if (nextChanged) {
					searchCmds.addElement(this.nextPageButton);
					listCmds.addElement(this.nextPageButton);
				}
			}

			searchCmds.addElement(this.nextRoomsButton);
			listCmds.addElement(this.nextRoomsButton);
			listCmds.addElement(this.refreshButton);

			if ((AppStore.touchSupported) || (this.roomMode != 155))
				listCmds.addElement(this.emptyButton);
			else
				listCmds.addElement(new CommandItem(Strings.data(231)));

			this.roomPanel.setResults(searchCmds, listCmds);
		}
	}

	/**
	 * Each level has its own ResponseCache slot: comments for 150, likes for 151, followers for
	 * 155. A filled slot is shown at once. An empty one shows the loading text and submits a
	 * request for page 1 with a page size of 51, keeping its id in requestId.
	 */
	protected final void loadRoomList() {
		if (this.firstLoad) {
			this.firstLoad = false;

			if (this.roomMode == 150) {
				if (ResponseCache.getInstance().getComments() == null) {
					showLoading();

					RequestPacket req = RequestPacket.listCategories(1, 51,
							this.roomListener);
					this.requestId = req.getId();
					JobRunner.getInstance().submit(req);
				} else {
					onRoomListLoaded(ResponseCache.getInstance().getComments());
				}
			} else if (this.roomMode == 151) {
				if (ResponseCache.getInstance().getLikes() == null) {
					showLoading();

					// The long id is narrowed to int for the request, so only its low 32 bits are
					// sent.
					RequestPacket req = RequestPacket.listRooms((int) (this.categoryId != -1L ? this.categoryId
							: this.roomId), 1,
							51, this.roomListener);
					this.requestId = req.getId();
					JobRunner.getInstance().submit(req);
				} else {
					onRoomListLoaded(ResponseCache.getInstance().getLikes());
				}
			} else if (this.roomMode == 155) {
				// reloadPending is set on the cached path too, so the first display does not call
				// reloadItems and rebuilds the menus only while the query is empty.
				this.reloadPending = true;
				if (ResponseCache.getInstance().getFollowers() == null) {
					showLoading();
					this.pageNumber = 1;

					RequestPacket req = RequestPacket.listRoomUsers(this.roomId,
							this.pageNumber, 51, this.roomListener);
					this.requestId = req.getId();
					JobRunner.getInstance().submit(req);
				} else {
					onRoomListLoaded(ResponseCache.getInstance().getFollowers());
				}
			}
		}
	}

	/**
	 * Shows an arrived list in a fresh model with the row renderer bound. Levels 150 and 151 drop
	 * the search panel, restore the saved row and scroll position, and show string 350 for an
	 * empty list. On non-touch devices, the empty command is then labelled from string 231 only
	 * while a non-empty list is focused at those levels; otherwise it is blanked.
	 */
	void onRoomListLoaded(Vector items) {
		this.roomList.setVisible(true);
		this.roomList.setEnabled(true);
		this.roomList.setLoading(false);
		this.messageModel = new FriendListModel();
		this.roomList.setModel(this.messageModel);
		this.roomList.setRenderer(this.roomAdapter);
		this.roomAdapter.bind(this.roomList);

		int index;
		if (this.roomMode == 150) {
			if (contains(this.roomPanel)) {
				removeComponent(this.roomPanel);
			}
			setTitle(Strings.data(340));
			if (!items.isEmpty()) {
				this.messageModel.setItems(items);
				this.roomList.setItems(items);

				// A saved row past the end falls back to row 0; for example, a saved position of 7
				// with 5 rooms selects row 0. A negative position, as set when a category is
				// opened, runs the history panel's action instead.
				if (this.pendingPosition >= 0) {
					if (this.roomList.getModel().getCount() > this.pendingPosition)
						this.roomList.setCurrentIndex(this.pendingPosition);
					else
						this.roomList.setCurrentIndex(0);
				} else if (this.historyPanel != null)
					this.historyPanel.performAction();

				if (this.pendingFocus >= 0)
					this.roomList.setScrollOffset(this.pendingFocus);
				else {
					this.roomList.setAutoScroll(true);
				}
				// The saved position is used once; later loads on this instance start from the
				// top.
				this.pendingFocus = 0;
				this.pendingPosition = 0;
				this.loading = false;
			} else {
				showStatus(Strings.data(350));
			}
		} else if (this.roomMode == 151) {
			if (contains(this.roomPanel)) {
				removeComponent(this.roomPanel);
			}
			setTitle(this.categoryName);
			if (!items.isEmpty()) {
				this.messageModel.setItems(items);
				this.roomList.setItems(items);

				// Same restore rules as the category level.
				if (this.pendingPosition >= 0) {
					if (this.roomList.getModel().getCount() > this.pendingPosition)
						this.roomList.setCurrentIndex(this.pendingPosition);
					else
						this.roomList.setCurrentIndex(0);
				} else if (this.historyPanel != null) {
					this.historyPanel.performAction();
				}

				if (this.pendingFocus >= 0)
					this.roomList.setScrollOffset(this.pendingFocus);
				else {
					this.roomList.setAutoScroll(true);
				}
				this.pendingFocus = 0;
				this.pendingPosition = 0;
				this.loading = false;
			} else {
				showStatus(Strings.data(350));
			}
		} else if (this.roomMode == 155) {
			if (!contains(this.roomPanel)) {
				this.roomPanel.setShowAll(true);
				if (this.fromRoomObject && this.headerPanel != null)
					this.headerPanel.add(this.roomPanel);
				else {
					this.add("North", this.roomPanel);
				}
				refreshLayout();
			}

			setTitle(new StringBuffer()
					.append(Strings.data(343)).append(
							this.roomName).toString());
			if (!items.isEmpty()) {
				// Each kept entry takes its display name from DataSyncManager unless that name is
				// empty. If no entry is left, status 351 is shown instead of an empty list.
				index = items.size();
				Vector messages = new Vector();

				// skip the current user's own entries
				for (int i = 0; i < index; i++) {
					TextMessage userMessage;

					if ((userMessage = (TextMessage) items.elementAt(i))
							.getId() != AppStore.userId) {
						String displayName = DataSyncManager.getInstance()
								.getDisplayName(userMessage.getId());
						if (!"".equals(displayName))
							userMessage.setName(displayName);

						messages.addElement(userMessage);
					}
				}

				// The filtered list goes to the model, to the search panel as the source it maps
				// filtered rows back to, and to the list view.
				this.messageModel.setItems(messages);
				this.roomPanel.setItems(messages);
				this.roomList.setItems(messages);

				if (messages.isEmpty())
					showStatus(Strings.data(351));
				else {
					if (!this.reloadPending) {
						this.roomList.reloadItems();
					}

					this.pendingFocus = 0;
					this.pendingPosition = 0;

					this.loading = false;
				}
			} else {
				showStatus(Strings.data(351));
			}
			if ((!this.reloadPending)
					|| (this.roomPanel.isQueryEmpty())) {
				// Previous is enabled after page 1. Next is enabled when the unfiltered page was
				// full, so 51 returned entries enable next even if one was the user's own. For
				// example, page 1 with 51 entries gives previous off and next on.
				boolean prevChanged = this.pageNumber > 1;
				boolean nextChanged = items.size() >= 51;
				rebuildRoomMenu(prevChanged, nextChanged);
				rebuildMenu(prevChanged, nextChanged);
			}
			this.reloadPending = false;
		}

		if (!AppStore.touchSupported) {
			if (this.roomMode != 155) {
				if ((this.roomList.isFocused())
						&& (this.messageModel.getCount() > 0)) {
					getMenuBar().setCommandLabel(Strings.data(231),
							this.emptyButton);
				} else
					getMenuBar().setCommandLabel("", this.emptyButton);
			} else if ((this.roomPanel != null)
					&& (this.roomPanel.isFocused())) {
				getMenuBar().setCommandLabel("", this.emptyButton);
			}
		}

		refreshLayout();
	}

	/**
	 * Defers UpdateTask2 until after the screen is shown, through Navigation.runLater.
	 */
	protected final void onShow() {
		super.onShow();
		Navigation.getInstance().runLater(new UpdateTask2(this));
	}

	/**
	 * Marks the form busy. Every branch of onRoomListLoaded that shows rows clears the flag, and
	 * so does showStatus.
	 */
	private void showLoading() {
		this.loading = true;
		this.roomList.setLoadingText(Strings.data(146));
	}

	/**
	 * Replaces the list with a message and icon and ends the loading state, so paging and reload
	 * commands work again.
	 */
	private void showStatus(String text) {
		this.roomList.showMessage(text, Assets.getIcon("11"));
		this.loading = false;
	}

	/**
	 * Handles menu commands by id first, then list selections; both can apply to one event.
	 */
	public final void onResult(ActionEvent event) {
		int cid;

		if (event.getCommand() != null) {
			// Refresh clears the cache of the current level; the category level also clears the
			// user cache. It then asks ChatManager to dispatch a request. At level 155 it clears
			// the user cache and opens a confirmation handled by SendResultListener instead.
			if ((cid = event.getCommand().getId()) == -104) {
				if (this.roomMode == 150) {
					ResponseCache.getInstance().clearLikes();
					ResponseCache.getInstance().clearFollowers();
					this.requestId = -1;
					ChatManager.getInstance().dispatchRequest();
				} else if (this.roomMode == 151) {
					ResponseCache.getInstance().clearLikes();
					this.requestId = -1;
					ChatManager.getInstance().dispatchRequest();
				} else if (this.roomMode == 155) {
					ResponseCache.getInstance().clearFollowers();
					ChatManager.getDialogHost().showConfirm(
							Strings.data(96),
							"Bạn có muốn treo nick ở phòng chat này không?",
							-1, new SendResultListener(this));
				}
			} else if (cid == -1130) {
				// Next-rooms reloads page 1 of the current level in place. It is ignored while
				// loading. It swaps in an empty model so the list shows its loading state, clears
				// any search at level 155, and finally runs the history panel's action where that
				// panel exists.
				if (!this.loading) {
					this.unhangPending = true;

					if (this.messageModel != null)
						this.messageModel = new FriendListModel();

					if (this.roomMode == 150) {
						this.messageModel.setItems(new Vector());
						this.roomList.setModel(this.messageModel);
						this.roomList.setLoading(true);
						this.roomList.setItems(this.messageModel.getItems());
						this.roomList.reloadItems();

						showLoading();

						RequestPacket req = RequestPacket.listCategories(1, 51,
								this.roomListener);
						this.requestId = req.getId();
						JobRunner.getInstance().submit(req);
					} else if (this.roomMode == 151) {
						this.messageModel.setItems(new Vector());
						this.roomList.setModel(this.messageModel);
						this.roomList.setLoading(true);
						this.roomList.setItems(this.messageModel.getItems());
						this.roomList.reloadItems();

						showLoading();

						long categoryId = this.categoryId != -1L ? this.categoryId
								: this.roomId;

						RequestPacket req = RequestPacket.listRooms((int) categoryId,
								1, 51, this.roomListener);
						this.requestId = req.getId();
						JobRunner.getInstance().submit(req);
					} else if (this.roomMode == 155) {
						if (this.roomPanel != null)
							this.roomPanel.clearSearch();
						this.messageModel.setItems(new Vector());
						this.roomList.setModel(this.messageModel);
						this.roomList.setLoading(true);
						this.roomList.setItems(this.messageModel.getItems());
						this.roomList.reloadItems();

						showLoading();

						this.pageNumber = 1;

						RequestPacket req = RequestPacket.listRoomUsers(this.roomId,
								this.pageNumber, 51, this.roomListener);
						this.requestId = req.getId();
						JobRunner.getInstance().submit(req);
					}
					if (this.historyPanel != null)
						this.historyPanel.performAction();
				}
			} else if (cid == -1131) {
				// The current room and last sync time are stored before the join request is
				// submitted, while the progress dialog is up.
				if (!this.leaving) {
					this.leaving = true;

					ChatManager.getDialogHost().showProgress(
							Strings.data(203), Strings.data(344), 0,
							new SkipListener(this));

					RequestPacket req = RequestPacket.joinRoom(this.roomId,
							this.roomListener);

					AppStore.setCurrentRoom(this.selectedRoom);
					AppStore.lastSyncTime = System.currentTimeMillis();

					JobRunner.getInstance().submit(req);
				}
			} else if ((cid == -1132) || (cid == -1133)) {
				if (!this.loading) {
					if (this.messageModel != null)
						this.messageModel = new FriendListModel();
					if (this.roomPanel != null)
						this.roomPanel.clearSearch();
					this.messageModel.setItems(new Vector());
					this.roomList.setModel(this.messageModel);
					this.roomList.setLoading(true);
					this.roomList.setItems(this.messageModel.getItems());
					this.roomList.reloadItems();

					showLoading();

					// Next page adds one; previous subtracts one but stays at 1, so previous on
					// page 1 requests page 1 again, and next on page 3 requests page 4.
					this.pageNumber = (cid == -1132) ? this.pageNumber + 1
							: this.pageNumber > 1 ? this.pageNumber - 1 : 1;

					RequestPacket req = RequestPacket.listRoomUsers(this.roomId,
							this.pageNumber, 51, this.roomListener);
					this.requestId = req.getId();
					JobRunner.getInstance().submit(req);
				}
			} else if (cid == -1134) {
				String msg;

				msg = Strings.data(423);

				ChatManager.getDialogHost().showConfirm(
						Strings.data(424), msg, -1,
						new UnhangDialogListener(this));
			}

		}

		// Only a list event with a selected row continues past this point.
		Object selected;
		if ((!(event.getSource() instanceof HighlightListView))
				|| ((selected = this.roomList.getSelectedItem()) == null)) {
			return;
		}

		// The first bundle describes this screen, so returning restores its row and scroll offset.
		// The second opens the room level for the chosen category, whose status code serves as
		// both category id and room id, with position -1.
		if (this.roomMode == 150) {
			Bundle bNext;
			(bNext = new Bundle()).setScreen(28);
			bNext.setMode(this.roomMode);
			bNext.setPosition(this.roomList.getCurrentIndex());
			bNext.setFocus(this.roomList.getScrollOffset());
			bNext.put("roomId", new Long(this.roomId));
			bNext.put("currentCategory", this.categoryName);
			bNext.put("currentRoom", this.roomName);

			ScreenStack.push(bNext);

			StatusInfo newRoomObj = (StatusInfo) selected;
			this.requestId = -1;

			Bundle bRoom;
			(bRoom = new Bundle()).setScreen(28);
			bRoom.setMode(151);
			bRoom.put("categoryId", new Long(newRoomObj.getStatusCode()));
			bRoom.put("roomId", new Long(newRoomObj.getStatusCode()));
			bRoom.put("currentCategory", newRoomObj.getStatusText());
			bRoom.put("currentRoom", this.roomName);
			bRoom.setPosition(-1);

			ChatManager.getInstance().openChatRoomForm(bRoom);
		} else if (this.roomMode == 151) {
			// The chosen room is kept in this form as well as passed on; a user-level form is then
			// opened with it as roomObject.
			LongOffsetValue newRoomObj = (LongOffsetValue) selected;
			this.roomName = newRoomObj.getName();
			this.roomId = newRoomObj.getId();
			this.selectedRoom = newRoomObj;

			Bundle bUser;
			(bUser = new Bundle()).setPosition(this.roomList.getCurrentIndex());
			bUser.setFocus(this.roomList.getScrollOffset());
			bUser.setScreen(28);
			bUser.setMode(this.roomMode);
			bUser.put("roomId", new Long(this.roomId));
			bUser.put("currentCategory", this.categoryName);
			bUser.put("categoryId", new Long(this.categoryId));
			bUser.put("currentRoom", this.roomName);

			ScreenStack.push(bUser);
			this.requestId = -1;

			Bundle bRoom;
			(bRoom = new Bundle()).setMode(155);
			bRoom.setScreen(28);
			bRoom.put("roomObject", this.selectedRoom);

			ChatManager.getInstance().openChatRoomForm(bRoom);
		} else if (this.roomMode == 155) {
			TextMessage newRoomObj = (TextMessage) selected;

			this.roomPanel.resetSearch();

			Bundle bUser = new Bundle();
			// While a query is typed, the visible row differs from the full list, so the row is
			// mapped back to its index in the full list and no scroll offset is saved.
			if (this.roomPanel.isQueryBlank()) {
				bUser.setPosition(this.roomList.getCurrentIndex());
				bUser.setFocus(this.roomList.getScrollOffset());
			} else {
				bUser.setPosition(this.roomPanel.getSourceIndex(this.roomList
						.getCurrentIndex()));
				bUser.setFocus(-1);
			}
			bUser.setScreen(28);
			bUser.setMode(this.roomMode);
			// A form opened from a room object is restored from that object; otherwise it is
			// restored from its ids and names.
			if (this.fromRoomObject) {
				bUser.put("roomObject", this.selectedRoom);
			} else {
				bUser.put("roomId", new Long(this.roomId));
				bUser.put("currentCategory", this.categoryName);
				bUser.put("currentRoom", this.roomName);
			}

			this.requestId = -1;

			ScreenStack.push(bUser);

			Bundle bRoom = new Bundle();
			// The chosen user goes to ChatManager's friend task under the key FRIEND.
			bRoom.put("FRIEND", newRoomObj);
			ChatManager.getInstance().startFriendTask(bRoom);
		}
	}

	/**
	 * Redisplays the cached user list, but only at level 155 and only when that cache is filled.
	 * reloadPending keeps the list from being reloaded in place and the menus from being rebuilt
	 * during an active search.
	 */
	public final void onCacheUpdated() {
		if ((this.roomMode != 155)
				|| (ResponseCache.getInstance().getFollowers() == null))
			return;
		this.reloadPending = true;
		onRoomListLoaded(ResponseCache.getInstance().getFollowers());
	}

	public final void onRefresh() {
		onCacheUpdated();
	}

	/**
	 * Static accessors give other classes in the package access to this form's private state.
	 */
	static SearchPanel getRoomPanel(ChatRoomForm cr) {
		return cr.roomPanel;
	}

	/**
	 * Returns the next-rooms command.
	 */
	static CommandItem getRefreshButton(ChatRoomForm cr) {
		return cr.nextRoomsButton;
	}

	/**
	 * Returns the refresh command.
	 */
	static CommandItem getEmptyButton(ChatRoomForm cr) {
		return cr.refreshButton;
	}

	/**
	 * Returns the current list model, which each load replaces.
	 */
	static FriendListModel getRoomAdapter(ChatRoomForm cr) {
		return cr.messageModel;
	}

	/**
	 * Returns the empty command used as the last menu slot.
	 */
	static CommandItem getFooterButton(ChatRoomForm cr) {
		return cr.emptyButton;
	}

	/**
	 * Returns roomMode.
	 */
	static int getPendingFocus(ChatRoomForm cr) {
		return cr.roomMode;
	}

	/**
	 * Rebuilds the main menu without page commands; both flag arguments are ignored.
	 */
	static void refreshMenus(ChatRoomForm cr, boolean paramBoolean1,
			boolean paramBoolean2) {
		cr.rebuildMenu(false, false);
	}

	static int getRequestId(ChatRoomForm cr) {
		return cr.requestId;
	}

	static LongOffsetValue getSelectedRoomObject(ChatRoomForm cr) {
		return cr.selectedRoom;
	}

	static HighlightListView getRoomList(ChatRoomForm cr) {
		return cr.roomList;
	}

	/**
	 * Opens a room chosen elsewhere. The search is reset, the cached users are cleared, and a
	 * bundle with the room object is pushed so the way back reopens this level. A friend task for
	 * screen 3 in mode 149 is then started. Its description is roomName, or the room's text when
	 * roomName is null or empty.
	 */
	static void enterRoom(ChatRoomForm cr, LongOffsetValue room,
			String roomName) {
		cr.roomPanel.resetSearch();

		ResponseCache.getInstance().clearFollowers();

		Bundle bRooms;
		(bRooms = new Bundle()).setScreen(28);
		bRooms.setMode(cr.roomMode);
		bRooms.put("roomObject", room);
		ScreenStack.push(bRooms);

		String description = (roomName == null) || ("".equals(roomName)) ? room
				.getText() : roomName;

		cr.requestId = -1;

		Bundle bRoom = new Bundle();
		bRoom.setScreen(3);
		bRoom.put("FRIEND", room);
		bRoom.setMode(149);
		bRoom.put("roomDescription", description);

		ChatManager.getInstance().startFriendTask(bRoom);
	}

	/**
	 * Clears the join guard and returns false whatever the argument.
	 */
	static boolean clearLeaving(ChatRoomForm cr, boolean paramBoolean1) {
		cr.leaving = false;
		return false;
	}

	static boolean isUnhangPending(ChatRoomForm cr) {
		return cr.unhangPending;
	}

	/**
	 * Clears the next-rooms flag and returns false whatever the argument.
	 */
	static boolean clearUnhangPending(ChatRoomForm cr, boolean paramBoolean1) {
		cr.unhangPending = false;
		return false;
	}

	/**
	 * Marks no request as outstanding and returns -1; the int argument is not used.
	 */
	static int resetRequestId(ChatRoomForm cr, int paramInt) {
		cr.requestId = -1;
		return -1;
	}
}
