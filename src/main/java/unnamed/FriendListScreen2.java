/*
 * Shows a list screen in one of three modes fixed at construction: mode 1 lists protected entries
 * from DataSyncManager's entry map plus synthetic rows with ids -2 and -3, mode 2 lists the
 * primary map, and mode 3 lists unprotected entries below a header panel. Loading runs on the
 * first onShow, and refreshList, removeSelected and resetList rebuild the list later. Every
 * selection change rebuilds the soft-key commands through updateCommands. Menu commands go through
 * onResult to confirmation dialogs. Settings requests count only when a reply's status matches
 * pendingRequestId, which clearPending resets to -1.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class FriendListScreen2 extends BaseScreen implements SelectionListener, ResultListener4, Closeable {
	/**
	 * These three labels caption the -202, -203 and -204 commands that updateCommands builds.
	 */
	private final String headerTitle = Strings.get(117);
	private final String headerSubtitle = Strings.get(220);
	private final String headerHint = Strings.get(219);
	/**
	 * Id -104 is the command onResult treats as leaving the screen.
	 */
	private final CommandItem backCommand = new CommandItem(Strings.get(26), -104);
	
	/**
	 * Id -201 makes onResult open a confirmation alert that carries -201.
	 */
	private CommandItem acceptCommand = new CommandItem(Strings.get(294), -201);
	/**
	 * Empty-label command with id -109, added last on touch devices and when no per-entry command
	 * fits.
	 */
	private CommandItem blankCommand = new CommandItem("", -109);
	private HighlightListView friendList;
	private FileTask listModel;
	private ChatItem nearbyFilter;
	private ItemCell listSorter;
	private BaseEntry selectedContact = null;
	/**
	 * Holds 1, 2 or 3; any other value gives a screen with no title that loads nothing on show and
	 * gets an empty command list.
	 */
	private int mode;
	/**
	 * Built only in mode 3; null in every other mode.
	 */
	private ListRowItem panel;
	/**
	 * Cleared by onOptionChanged once a settings change has been applied.
	 */
	boolean busy = false;
	/**
	 * Picks the empty-list text in loadRequests: true gives a plain text, false an empty message
	 * with an icon.
	 */
	private boolean awaitingResponse;
	
	/**
	 * Wires the list to the FileTask model and registers this screen as its selection and result
	 * listener. Row activation reaches onResult, and highlight moves reach onSelectionChanged.
	 */
	public FriendListScreen2(int mode) {
		super();
		
		new CommandItem(Strings.get(220), -120);
		this.commandListener = new ScreenResultListener(this);
		this.pendingRequestId = -1;
		this.firstShow = true;
		this.requestsEntry = null;
		this.eventListener = new MenuActionListener(this);
		
		// Only modes 1 to 3 set a title; other values keep the default.
		if(mode == 1) {
			this.setTitle(Strings.get(61));
		} else if(mode == 2) {
			this.setTitle(Strings.get(118));
		} else if(mode == 3) {
			this.setTitle(Strings.get(289));
		}
		
		this.mode = mode;
		this.getMenu().show();
		this.setResultListener(this);
		this.setLayout(new BorderLayoutManager());
		this.setScrollable(false);
		this.setScrollVisible(false);
		this.listModel = new FileTask();
		this.friendList = new HighlightListView();
		this.friendList.setModel(this.listModel);
		this.friendList.setSelectionListener(this);
		this.friendList.setPreferredW(Navigation.getInstance().getWidth());
		this.friendList.setResultListener(this);
		this.friendList.setWrapEnabled(true);
		this.friendList.setBordered(false);
		this.friendList.setAutoScroll(false);
		this.friendList.setPageSize(0);
		
		// This condition is false only for mode 3, so only that mode builds the header panel and
		// places it North.
		if(mode == 1 || mode == 2 || mode != 3)
			;
		else {
			this.panel = new NearbyListRow(this, Strings.get(155));
			ListRowItem panel = this.panel;
			if(panel != null) {
				panel.getStyle().setFont(Assets.boldFont);
				panel.getSelectedStyle().setFont(Assets.boldFont);
				panel.getPressedStyle().setFont(Assets.boldFont);
				// The normal and selected states are fully transparent, and only the pressed state
				// is opaque.
				panel.getStyle().setOpacity(0);
				panel.getSelectedStyle().setOpacity(0);
				panel.getPressedStyle().setOpacity(255);
				panel.getStyle().setPadding(0);
				panel.getSelectedStyle().setPadding(0);
				panel.getPressedStyle().setPadding(0);
				panel.getPressedStyle().setColor(3770561);
				// Panel clicks go to the ScreenResultListener created at the top of the
				// constructor.
				panel.setListener(this.commandListener);
				panel.setHeight(40);
				panel.getSelectedStyle().setMargins(0, 0, 0, 0);
				panel.getPressedStyle().setMargins(0, 0, 0, 0);
				panel.getStyle().setMargins(0, 0, 0, 0);
			}
			addComponent("North", panel);
		}
		
		addComponent("Center", friendList);
		setFocused(friendList);
		
		// The menu-action listener stays registered with DataSyncManager until clearPending
		// replaces it with null.
		DataSyncManager.getInstance().setListener(eventListener);
		getStyle().setBgColor(15000804);
		// Builds the first commands before any data is loaded.
		refreshCommands();
	}
	
	/**
	 * In mode 3 the list and the header panel trade focus. Key -1 on a focused, empty list moves
	 * focus to the panel, and the key is consumed even when there is no panel. While the panel has
	 * focus every key is consumed, and -2 moves to the first row when rows exist. All other cases
	 * reach the base handler.
	 */
	public final void keyPressed(int id) {
		int cmd = id;
		if(mode == 3) {
			if(friendList.hasFocus() && listModel.getCount() == 0 && cmd == -1) {
				if(panel != null) {
					panel.requestFocus();
				}
				
				return;
			}
			
			if(panel != null && panel.hasFocus()) {
				if(cmd == -2 && friendList.getItems().size() > 0) {
					friendList.selectIndex(0);
					friendList.requestFocus();
				}
				
				return;
			}
		}
		super.keyPressed(cmd);
	}
	
	/**
	 * Shows an info dialog, then sends option 1 with value 1 when the panel arrow is active and 2
	 * otherwise. The reply is acted on only if its status equals the pendingRequestId stored here.
	 */
	final void showFilterDialog() {
		ChatManager.showInfoDialog(Strings.get(203), Strings.get(201));
		int newVal = 2;
		if(panel.isArrowActive())
			newVal = 1;
		SetSettingRequest task = new SetSettingRequest(1, newVal, this);
		pendingRequestId = AppStore.nextSequence();
		task.setRequestId(pendingRequestId);
		TaskQueue.getInstance().enqueue(task);
	}
	
	/**
	 * Only option 1 is handled: value 1 turns callActive on, and any other value, such as the 2
	 * from showFilterDialog, turns it off. busy is cleared for every id.
	 */
	final void onOptionChanged(int id, int value) {
		switch(id) {
			case 1: {
				AppStore.callActive = value == 1;
				panel.setSelected(AppStore.callActive);
			}
		}
		busy = false;
	}
	
	/**
	 * Repaints the panel from the stored callActive without changing it.
	 */
	final void applyOption(int id) {
		switch(id) {
			case 1: {
				panel.setSelected(AppStore.callActive);
			}
		}
	}
	
	/**
	 * List activation and menu commands arrive here and are told apart by the event source.
	 */
	public final void onResult(final ActionEvent event) {
		if(event.getSource() instanceof HighlightListView) {
			// Mode 2 ignores row activation.
			if(mode != 2) {
				BaseEntry entry = (BaseEntry)friendList.getSelectedItem();
				if(mode == 1) {
					if(entry != null) {
						// Pushes a type-10 bundle holding the row count, then clearPending
						// detaches the sync listener and voids any outstanding settings request
						// before the screen is left.
						Bundle navBundle = new Bundle();
						navBundle.setType(10);
						navBundle.setCount(friendList.getCount());
						ScreenStack.push(navBundle);
						clearPending();
						// The row kind is chosen by id: -2 opens the mode 3 list, offset ids open
						// a chat room, -3 opens the invite form, and every other id starts the
						// friend task.
						if(entry.getId() == -2L) {
							ChatManager.getInstance().openFriendListMode3(new Bundle());
						} else if(LongOffsetValue.isOffset(entry.getId())) {
							selectedContact = entry;
							String contactName = selectedContact.getName();
							// Strips the offset to get the room id, then narrows it to int.
							int contactId = (int) LongOffsetValue.removeOffset(selectedContact.getId());
							LongOffsetValue room = new LongOffsetValue(contactId, contactName, "", 0, 0);
							Bundle roomBundle = new Bundle();
							roomBundle.setCode(155);
							roomBundle.setType(28);
							roomBundle.put("roomObject", room);
							ChatManager.getInstance().openChatRoomForm(roomBundle);
						} else if(entry.getId() == -3L) {
							Bundle bundle = new Bundle();
							bundle.setCode(174);
							ChatManager.getInstance().openFriendInviteForm(bundle);
							// Clears pending requests without the flag, right after the invite
							// form is opened.
							DataSyncManager.getInstance().clearRequests(false);
						} else {
							Bundle bundle = new Bundle();
							bundle.put("FRIEND", entry);
							bundle.setIndex(-1);
							bundle.setCode(148);
							ChatManager.getInstance().startFriendTask(bundle);
						}
					}
				} else if(mode == 3 && entry != null) {
					// Mode 3 records the selected index in a type-22 bundle before starting the
					// friend task.
					Bundle navBundle = new Bundle();
					navBundle.setType(22);
					navBundle.setIndex(friendList.getSelectedIndex());
					ScreenStack.push(navBundle);
					Bundle bundle = new Bundle();
					bundle.setType(3);
					bundle.put("FRIEND", entry);
					bundle.setIndex(-1);
					clearPending();
					bundle.setCode(148);
					ChatManager.getInstance().startFriendTask(bundle);
				}
			}
		} else if(event.getSource() instanceof MenuItem) {
			int cmd = event.getCommand().getId();
			if(cmd == -201) {
				showAlert(Strings.get(176), Strings.get(335), -201);
			} else if(cmd == -204) {
				// The confirmation text depends on the row kind: offset ids get a fixed inline
				// message, -2 gets string 301, and every other id string 221.
				String content;
				BaseEntry tmp = (BaseEntry)friendList.getSelectedItem();
				if(LongOffsetValue.isOffset(tmp.getId())) {
					content = "B\u1ea1n c\u00f3 mu\u1ed1n x\u00f3a t\u1ea5t c\u1ea3 tin nh\u1eafn c\u1ee7a ph\u00f2ng n\u00e0y?";
				} else if(tmp.getId() == -2L) {
					content = Strings.get(301);
				} else {
					content = Strings.get(221);
				}
				ChatManager.getDialogHost().showDialog(Strings.get(176), content, -1,
				new DeleteConfirmListener(this));
			} else if(cmd == -104) {
				// Leaving mode 3 sets the level of every unprotected entry to 0, resets the
				// partial count and empties ResponseCache. The shared cleanup below then runs for
				// all modes.
				if(mode == 3) {
					LongHashMap2 map = DataSyncManager.getInstance().getEntryMap();
					TableEnumerator enumeration = map.keySet();
					
					while(enumeration.hasMore()) {
						RecordEntry entry = (RecordEntry)enumeration.nextElement();
						if(entry != null && !DataSyncManager.getInstance().isProtected(entry.getId())) {
							entry.setLevel(0);
						}
					}
					DataSyncManager.getInstance().resetPartialCount();
					ResponseCache.getInstance().clearCache();
				}
				friendList.clear();
				clearPending();
				ChatManager.getInstance().dispatchRequest();
			} else if(cmd == -202 || cmd == -203) {
				String message;
				if(cmd == -202) {
					message = Strings.get(336);
				} else {
					message = Strings.get(337);
				}
				showAlert(Strings.get(176), message, cmd);
			}
		}
	}
	
	/**
	 * Makes onShow load data only on the first show; later shows keep the current list.
	 */
	private boolean firstShow = true;
	protected final void onShow() {
		super.onShow();
		if(firstShow) {
			firstShow = false;
			if(mode == 1) {
				loadGroupedList();
				if(friendList.getItems().size() > 0) {
					friendList.selectIndex(0);
					return;
				}
			} else {
				if(mode == 2) {
					loadRequests();
					// loadRequests has already run at this point, so its empty-text choice used
					// the awaitingResponse value from before this assignment.
					if(!AppStore.ledOn) {
						awaitingResponse = true;
						DataSyncManager.getInstance().queueDisable();
						return;
					}
					awaitingResponse = false;
					return;
				}
				
				if(mode == 3) {
					// When settings have not been fetched yet (groupOpen false), a timed dialog
					// appears and GetSettingsRequest is sent, and onRequestSuccess sets groupOpen
					// after applying the reply. Otherwise the panel is synced at once from
					// callActive.
					if(!AppStore.groupOpen) {
						ChatManager.getDialogHost().showTimedDialog(Strings.get(176), Strings.get(204),
						0, new LoadFailListener(this));
						GetSettingsRequest task = new GetSettingsRequest(this);
						pendingRequestId = AppStore.nextSequence();
						task.setRequestId(pendingRequestId);
						TaskQueue.getInstance().enqueue(task);
					} else {
						if(panel != null) {
							panel.setSelected(AppStore.callActive);
						}
					}
					// The list loads right away in both cases, without waiting for the settings
					// reply.
					loadMainList();
				}
			}
		}
	}
	
	/**
	 * Does nothing when no row is selected; otherwise it queues an add or a removal in
	 * DataSyncManager behind an info dialog.
	 */
	final public void actOnSelected(boolean add) {
		BaseEntry entry = (BaseEntry)friendList.getSelectedItem();
		if(entry != null) {
			ChatManager.showInfoDialog(Strings.get(203), Strings.get(201));
			DataSyncManager.getInstance().queueUpdate(entry, add);
		}
	}
	
	/**
	 * With rows present it rebuilds for the current selection; with none it passes index 0.
	 */
	private void refreshCommands() {
		if(friendList.getItems().size() > 0) {
			updateCommands(friendList.getSelectedIndex());
			return;
		}
		updateCommands(0);
		
	}
	private ResultListener4 commandListener;
	/**
	 * Sequence number of the one settings request whose reply this screen accepts; -1 after
	 * clearPending.
	 */
	int pendingRequestId;
	/**
	 * Collects the unprotected entries of the entry map, which are the ones loadGroupedList leaves
	 * out, newest first.
	 */
	private void loadMainList() {
		if(listSorter == null) {
			listSorter = new ItemCell();
		}
		listSorter.setListener(friendList);
		friendList.setItemListener(listSorter);
		
		LongHashMap2 localMap = DataSyncManager.getInstance().getEntryMap();
		TableEnumerator keys = localMap.keySet();
		Vector entries = new Vector();
		while(keys.hasMore()) {
			RecordEntry entry = (RecordEntry) keys.nextElement();
			
			if(entry == null) continue;
			if(!DataSyncManager.getInstance().isProtected(entry.getId())) {
				// keep entries ordered by last access, newest first
				int index = -1;
				for(int j = 0; j < entries.size(); ++j) {
					RecordEntry other;
					// Inserts before the first entry with a strictly smaller lastAccess, so ties
					// keep arrival order. With [9, 5], a new 7 lands at index 1, giving [9, 7, 5];
					// a new 5 matches no slot and is appended, giving [9, 5, 5].
					if((other = (RecordEntry)entries.elementAt(j)).getLastAccess() < entry.getLastAccess()) {
						index = j;
						break;
					}
				}
				
				if(index >= 0) {
					entries.insertElementAt(entry, index);
				} else {
					entries.addElement(entry);
				}
			}
		}
		if(entries.isEmpty()) {
			this.friendList.setEmptyMessage(Strings.get(173), Assets.getIcon("11"));
		}
		
		// The same Vector feeds both the model and the view.
		this.listModel.setItems(entries);
		friendList.setItems(entries);
		if(entries.isEmpty() == false) {
			friendList.selectIndex(0);
		}
		
		refreshCommands();
		
	}
	
	protected final void onStart() {
		super.onStart();
		Navigation.getInstance().setListener(new ResumeListener(this));
	}
	
	/**
	 * Lists every entry of the primary map in the map's enumeration order, with no filtering or
	 * sorting.
	 */
	private void loadRequests() {
		nearbyFilter = new ChatItem();
		friendList.setItemListener(nearbyFilter);
		nearbyFilter.setListener(friendList);
		
		Vector vector = new Vector();
		LongHashMap2 map = DataSyncManager.getInstance().getPrimaryMap();
		for(TableEnumerator enumeration = map.entrySet(); enumeration.hasMore();) {
			long key = enumeration.nextKey();
			BaseEntry entry = (BaseEntry)map.get(key);
			vector.addElement(entry); 
		}
		if(vector.isEmpty()){
			if(awaitingResponse){
				friendList.setEmptyText(Strings.get(146));
			}else{
				friendList.setEmptyMessage(Strings.get(172), Assets.getIcon("11"));
			}
			friendList.refresh();
		}
		this.listModel.setItems(vector);
		// The empty flag is set whether or not rows were found; the first row is selected only
		// when there are rows.
		friendList.setEmpty(true);
		if(vector.isEmpty() == false) {
			friendList.selectIndex(0);
		}
		refreshCommands();
	}
	/**
	 * Cached summary row with id -2. It is created the first time an unprotected entry has
	 * lastAccess 1 or more, and its time and count are updated on later loads.
	 */
	private RecordEntry requestsEntry = null;
	/**
	 * Rebuilds mode 1. Protected entries are listed newest first, while unprotected ones only feed
	 * the counters and the latest timestamp used by the summary row. failCount and successCount
	 * are zeroed first, so each call recounts from scratch.
	 */
	private void loadGroupedList() {
		if(listSorter == null) {
			listSorter = new ItemCell();
		}
		listSorter.setListener(friendList);
		friendList.setItemListener(listSorter);
		AppStore.failCount = 0;
		AppStore.successCount = 0;
		
		// Makes sure the -3 row exists in DataSyncManager. Its lastAccess of -1 sorts it behind
		// every entry with lastAccess 0 or more.
		if(DataSyncManager.getInstance().containsEntry(-3l) == false) {
			RecordEntry tmp = new RecordEntry();
			tmp.setId(-3l);
			tmp.setName("Yêu cầu kết bạn");
			tmp.setTitle("Danh sách yêu cầu", -9900);
			tmp.setLastAccess(-1l);
			tmp.setLevel(0);
			DataSyncManager.getInstance().updateEntry(tmp);
		}
		
		LongHashMap2 localMap = DataSyncManager.getInstance().getEntryMap();
		TableEnumerator keys = localMap.keySet();
		int i = 0;
		long last = 0l;
		Vector entries = new Vector();
		while(keys.hasMore()) {
			RecordEntry entry = (RecordEntry) keys.nextElement();
			
			if(entry == null) continue;
			if(DataSyncManager.getInstance().isProtected(entry.getId())) {
				// Protected kinds add to failCount and unprotected kinds to successCount.
				AppStore.failCount += entry.getKind();
				int index = -1;
				for(int j = 0; j < entries.size(); ++j) {
					RecordEntry other;
					if((other = (RecordEntry)entries.elementAt(j)).getLastAccess() < entry.getLastAccess()) {
						index = j;
						break;
					}
				}
				if(index >= 0) {
					entries.insertElementAt(entry, index);
				} else {
					entries.addElement(entry);
				}
			} else {
				i++;
				AppStore.successCount += entry.getKind();
				if(entry.getLastAccess() > last)
					last = entry.getLastAccess();
			}
		}
		// Example: protected kinds 2 and 1 with one unprotected kind 4 give failCount 3,
		// successCount 4 and unreadCount 7.
		AppStore.unreadCount = AppStore.successCount + AppStore.failCount;
		// unprotected entries are grouped under a single summary entry
		if(last >= 1l) {
			// Reuses the existing row so it keeps its identity across reloads.
			if(requestsEntry != null) {
				requestsEntry.setLastAccess(last);
				requestsEntry.setCount(AppStore.successCount);
			} else {
				this.requestsEntry = new RecordEntry();
				requestsEntry.setId(-2l);
				requestsEntry.setName(Strings.get(289));
				requestsEntry.setTitle(Strings.get(302), -9900);
				requestsEntry.setLastAccess(last);
				requestsEntry.setCount(AppStore.successCount);
			}
		}
		
		// The summary row is sorted in by the same newest-first rule, and only when at least one
		// unprotected entry was seen in this pass.
		if(i > 0 && requestsEntry != null) {
			int tmpIndex = -1;
			for(int j = 0; j < entries.size(); ++j) {
				RecordEntry other;
				if((other = (RecordEntry)entries.elementAt(j)).getLastAccess() < requestsEntry.getLastAccess()) {
					tmpIndex = j;
					break;
				}
			}
			if(tmpIndex >= 0) {
				entries.insertElementAt(requestsEntry, tmpIndex);
			} else {
				entries.addElement(requestsEntry);
			}
		}
		
		if(entries.isEmpty()) {
			this.friendList.setEmptyMessage(Strings.get(173), Assets.getIcon("11"));
		}
		
		this.listModel.setItems(entries);
		
		refreshCommands();
		
	}
	/**
	 * Mode 2 only refreshes its commands here; its rows are reloaded through reloadNearby.
	 */
	final public void refreshList() {
		if(this.mode == 1) {
			loadGroupedList();
		} else if(this.mode == 3) {
			loadMainList();
		}
		refreshCommands();
	}
	
	/**
	 * Builds and installs the soft-key command list for the row at selectedIndex and returns it;
	 * -1 means there is no selected row.
	 */
	final Vector updateCommands(int selectedIndex) {
		Vector commands = new Vector();
		BaseEntry selected = null;
		if(selectedIndex != -1) {
			selected = (BaseEntry)friendList.getItems().get(selectedIndex);
		}
		
		if(mode == 1 || mode == 3) {
			// Mode 1 needs more than one row and mode 3 at least one before the per-entry commands
			// appear.
			int index = 1;
			if(mode != 1)
				index = 0;
			if(listModel.size() > index) {
				// The -3 row gets no delete command and no -202 or -203 command.
				if(selected.getId() != -3l) {
					commands.addElement(new CommandItem(headerHint, -204));
					// The -202 or -203 command is offered only for ordinary ids: not offset, not
					// in OfflineStore and not -2. Which one depends on whether the id is in the
					// primary map.
					if(!LongOffsetValue.isOffset(selected.getId()) && !OfflineStore.getInstance().contains(selected.getId())) {
						if(selected.getId() != -2l) {
							if(!DataSyncManager.getInstance().containsPrimary(selected.getId())) {
								commands.addElement(new CommandItem(headerTitle, -202));
							} else {
								commands.addElement(new CommandItem(headerSubtitle, -203));
							}
						}
					}
				}
				commands.addElement(acceptCommand);
				commands.addElement(backCommand);
				// Non-touch devices get a labelled command as the last one; touch devices get the
				// blank placeholder.
				if(!AppStore.touchSupported) {
					commands.addElement(new CommandItem(Strings.get(231)));
				} else {
					commands.addElement(blankCommand);
				}
			} else {
				commands.addElement(backCommand);
				// The labelled last command appears here only when the -3 row is selected.
				if(selected != null && selected.getId() == -3l) {
					if(!AppStore.touchSupported) {
						commands.addElement(new CommandItem(Strings.get(231)));
					} else {
						commands.addElement(blankCommand);
					}
				} else {
					commands.addElement(blankCommand);
				}
			}
		} else if(mode == 2) {
			// In mode 2 the -203 command appears only when the list has rows.
			if(listModel.size() > 0) {
				commands.addElement(new CommandItem(headerSubtitle, -203));
			}
			commands.addElement(backCommand);
			commands.addElement(blankCommand);
		}
		
		Layout.setAnimated(true);
		getMenu().setCommands(commands);
		return commands;
	}
	
	public final void onSelectionChanged(int oldIndex, int newIndex) {
		updateCommands(newIndex);
	}
	
	/**
	 * KeyCommandListener receives the command id, so the confirmed action can be told apart.
	 */
	private void showAlert(String title, String message, int cmdId) {
		ChatManager.getDialogHost().showDialog(title, message, cmdId,
		new KeyCommandListener(this, cmdId));
	}
	
	/**
	 * Once the id is -1, replies to earlier requests no longer match, and the sync listener is
	 * detached.
	 */
	private void clearPending() {
		this.pendingRequestId = -1;
		DataSyncManager.getInstance().setListener((MenuListener) null);
	}
	
	/**
	 * A reply counts only when getStatus() equals pendingRequestId; replies to older or cleared
	 * requests are ignored.
	 */
	public final void onRequestSuccess(MediaControl request) {
		if(request instanceof GetSettingsRequest) {
			if(request.getStatus() == pendingRequestId) {
				LongHashMap map = ((GetSettingsRequest)request).getSettings();
				HashEnumerator keys = map.keys();
				while(keys.hasMoreElements()) {
					int key = (int)keys.nextElement();
					int val = (int)map.get(key);
					// Keys 1 to 7 each set one AppStore flag, with value 1 meaning true and any
					// other value false; other keys are skipped.
					switch(key) {
						case 1:
							if(val == 1) {
								AppStore.callActive = true;
							} else {
								AppStore.callActive = false;
							}
							break;
						case 2:
							if(val == 1) {
								AppStore.videoOn = true;
							} else {
								AppStore.videoOn = false;
							}
							break;
						case 3:
							if(val == 1) {
								AppStore.micMuted = true;
							} else {
								AppStore.micMuted = false;
							}
							break;
						case 4:
							if(val == 1) {
								AppStore.speakerOn = true;
							} else {
								AppStore.speakerOn = false;
							}
							break;
						case 5:
							if(val == 1) {
								AppStore.recording = true;
							} else {
								AppStore.recording = false;
							}
							break;
						case 6:
							if(val == 1) {
								AppStore.uploading = true;
							} else {
								AppStore.uploading = false;
							}
							break;
						case 7:
							if(val == 1) {
								AppStore.downloading = true;
							} else {
								AppStore.downloading = false;
							}
							break;
					}
				}
				// Marks settings as fetched, so a later first show in mode 3 skips the request.
				AppStore.groupOpen = true;
				panel.setSelected(AppStore.callActive);
				ChatManager.getDialogHost().dismiss();
				return;
			}
		}
			// A matching set reply closes the info dialog and applies the change through
			// onOptionChanged, the same path used for option 1.
			if(request instanceof SetSettingRequest && request.getStatus() == pendingRequestId) {
				ChatManager.dismissDialog();
				SetSettingRequest task = (SetSettingRequest)request;
				onOptionChanged(task.getOption(), task.getValue());
				ChatManager.getDialogHost().showAlertDialog(Strings.get(176), "Thay \u0111\u1ed5i c\u00E0i \u0111\u1EB7t th\u00E0nh c\u00F4ng.", AlertType.INFO, null);
			}
	}
	
	public final void onRequestCancelled(MediaControl request) { }
	
	/**
	 * The error code is read from getDuration(), and ErrorText.describe appends its text to the
	 * base message.
	 */
	public final void onRequestFailed(MediaControl request) {
		if(request instanceof SetSettingRequest) {
			if(request.getStatus() == pendingRequestId) {
				ChatManager.dismissDialog();
				ChatManager.getDialogHost().dismiss();
				request.getDuration();
				String message = Strings.get(36);
				message += ErrorText.describe(request.getDuration());
				ChatManager.getDialogHost().showAlertDialog(Strings.get(84), message, AlertType.INFO,
				new RequestErrorListener(FriendListScreen2.this, request));
			}
		} else if(request instanceof GetSettingsRequest) {
			if(request.getStatus() == pendingRequestId) {
				int code = request.getDuration();
				String message;
				// Codes -606 and -607 use string 36 as the base message; every other code uses
				// string 94.
				if(code == -606 || code == -607) {
					message = Strings.get(36);
				} else {
					message = Strings.get(94);
				}
				
				message += ErrorText.describe(request.getDuration());
				ChatManager.getDialogHost().dismiss();
				ChatManager.getDialogHost().showAlertDialog(Strings.get(84), message, AlertType.INFO,
				new ResetListener5(FriendListScreen2.this));
			}
		}
	}
	
	private MenuListener eventListener;
	
	/**
	 * These static helpers take the screen as an argument and reach its private state and actions.
	 */
	static CommandItem getAcceptCommand(FriendListScreen2 instance) {
		return instance.acceptCommand;
	}
	
	static CommandItem getBackCommand(FriendListScreen2 screen) {
		return screen.backCommand;
	}
	
	static void refresh(FriendListScreen2 screen) {
		screen.refreshCommands();
	}
	
	static ListRowItem getPanel(FriendListScreen2 screen) {
		return screen.panel;
	}
	
	/**
	 * Mode 3 removes the selected entry from DataSyncManager, the list and ChatStore. In mode 1
	 * the row is always removed from the list, and the id decides what else is cleared.
	 */
	static void removeSelected(FriendListScreen2 friendListScreen) {
		FriendListScreen2 screen = friendListScreen;
		BaseEntry entry = (BaseEntry)friendListScreen.friendList.getSelectedItem();
		if(screen.mode == 3) {
			if(entry != null) {
				DataSyncManager.getInstance().removeEntry(entry.getId());
				screen.friendList.getItems().removeAt(screen.friendList.getSelectedIndex());
				ChatStore.getInstance().removeChat(entry);
			}
		} else if(screen.mode == 1 && entry != null) {
			screen.friendList.getItems().removeAt(screen.friendList.getSelectedIndex());
			// Deleting the -2 summary row clears every remote entry; deleting the -3 row only
			// removes it from the list.
			if(entry.getId() == -2l) {
				DataSyncManager.getInstance().resetPartialCount();
				DataSyncManager.getInstance().removeRemoteEntries();
			} else if(entry.getId() != -3l) {
				DataSyncManager.getInstance().releaseEntry(entry.getId());
				DataSyncManager.getInstance().removeEntry(entry.getId());
				ChatStore.getInstance().removeChat(entry);
			}
		}
		
		FriendListScreen2 screen2 = screen;
		// In mode 1, a list left with one row or none has its selection reset. In mode 3, an empty
		// list shows the empty message.
		if(screen.mode == 1) {
			if(screen2.friendList.getItems().size() <= 1) {
				screen2.friendList.resetSelection();
				screen2.refreshCommands();
			}
		} else if(screen2.mode == 3
		&& screen2.friendList.getItems().size() == 0) {
			screen2.friendList.setEmptyMessage(Strings.get(173), Assets.getIcon("11"));
			screen2.refreshCommands();
		}
		
	}
	
	/**
	 * Mode 3 drops the remote entries and empties the list. Mode 1 clears all counts and entries
	 * and then reloads.
	 */
	static void resetList(FriendListScreen2 screen) {
		FriendListScreen2 target = screen;
		if(screen.mode == 3) {
			DataSyncManager.getInstance().resetPartialCount();
			DataSyncManager.getInstance().removeRemoteEntries();
			target.listModel.setItems(new Vector());
			target.friendList.setEmptyMessage(Strings.get(173), Assets.getIcon("11"));
		} else if(target.mode == 1) {
			DataSyncManager.getInstance().resetAllCounts();
			DataSyncManager.getInstance().removeAllEntries();
			target.listModel.setItems(new Vector());
			// loadGroupedList adds the -3 row back, because DataSyncManager no longer contains it
			// after the clear.
			target.loadGroupedList();
			target.friendList.resetSelection();
		}
		
		target.refreshCommands();
	}
	
	static int getMode(FriendListScreen2 screen) {
		return screen.mode;
	}
	
	static void showInfo(FriendListScreen2 screen, String title, String message) {
		ChatManager.getDialogHost().showAlertDialog(title, message, AlertType.INFO, null);
	}
	
	static FileTask getListModel(FriendListScreen2 screen) {
		return screen.listModel;
	}
	
	static HighlightListView getFriendList(FriendListScreen2 screen) {
		return screen.friendList;
	}
	
	/**
	 * Always clears the flag and returns false, whatever value is passed.
	 */
	static boolean clearAwaiting(FriendListScreen2 screen, boolean value) {
		screen.awaitingResponse = false;
		return false;
	}
	
	static void reloadNearby(FriendListScreen2 friendListScreen) {
		friendListScreen.loadRequests();
	}
}
