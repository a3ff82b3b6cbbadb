/*
 * Screen for picking greetings and sending them to friends; its behaviour depends on the mode read
 * from the Bundle. Modes 166 and 169 show a two-tab bar with keys -1111 and -1112. The two
 * greeting lists come from one GreetingsRequest, queued on first start. They are then cached as
 * two ResponseCache buckets, so later visits skip the request. Mode 167 instead lists friends from
 * DataSyncManager behind a SearchPanel. sendGreetings and the dialogs from onResult send a
 * greeting. Asynchronous callbacks (onRequestSuccess/Failed, onEventReceived/Failed) act only when
 * their request id equals requestId, the one most recently issued here.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class GreetingsScreen extends BaseScreen implements EventListener, SearchListener, CanvasListener, ResultListener4, Closeable {

    private CommandItem sendCommand;
    private CommandItem backCommand;
    /**
     * Empty-labelled command; loadItems and loadConversations add it under the label "Chọn" only
     * when there are items and no touch screen.
     */
    private CommandItem noneCommand;
    private HighlightListView listView;
    private FileTask itemList;
    private SendClickable sendTask;
    private ChatItem receiveTask;
    /**
     * Zero when no Bundle is given, which selects neither tab-bar nor friend-list behaviour in
     * onStart.
     */
    private int mode;
    /**
     * Restored from the Bundle; read and changed only through the static accessors at the end.
     */
    private int offset = 0;
    private int index = 0;
    private CarouselView tabBar;
    /**
     * Key of the shown tab, -1111 or -1112; any other value makes the tab loaders load nothing.
     */
    int tabState = -1111;
    /**
     * Id of the outstanding GreetingsRequest or send packet; -1 means none, so every late response
     * is ignored.
     */
    int requestId = -1;
    private SearchPanel menu;
    /**
     * True while the GreetingsRequest is in flight; loadItems returns early until a success or
     * failure callback clears it.
     */
    private boolean loading = false;
    /**
     * Lets onStart fetch or load data only on the first show, not on every return to the screen.
     */
    private boolean firstRun = true;
    private Vector pendingCommands = new Vector();
    /**
     * Greeting to send; sendGreetings and the send command do nothing while it is null.
     */
    MediaTime selectedGreeting = null;
    private Vector selectedUsers;
    String pendingText;
    /**
     * Filled from the request's getWords() and stored as bucket 0; shown on tab -1111.
     */
    private Vector contacts = null;
    /**
     * Filled from getSigns() and stored as bucket 1; shown on tab -1112.
     */
    private Vector images = null;

    /**
     * Tab keys are stored as Integer objects, and onScroll casts keyAt() back to Integer.
     */
    private static Object boxInt(int i) { return new Integer(i); }

    /**
     * The bundle may be null; mode, index and offset then stay 0 and tabState stays -1111.
     */
    public GreetingsScreen(Bundle bundle) {
        super("");
        sendCommand = new CommandItem("Gửi", -112);
        backCommand = new CommandItem(Strings.get(26), -104);
        noneCommand = new CommandItem("", -109);
        Navigation.getInstance().setScreenName("Lời chúc Tết");
        if (bundle != null) {
            mode = bundle.getMode();
            index = bundle.getIndex();
            offset = bundle.getOffset();
            selectedGreeting = bundle.get("greetingsItemSelected") != null ? (MediaTime) bundle.get("greetingsItemSelected") : null;
            tabState = bundle.get("tabState") != null ? ((Integer) bundle.get("tabState")).intValue() : -1111;
        }
        if (mode == 167) {
            showTitle("Chọn bạn");
        }
        // Starts with only back and the blank command; setSelectMode rebuilds this menu when
        // selection begins or ends.
        Vector cmds = new Vector();
        cmds.addElement(backCommand);
        cmds.addElement(noneCommand);
        getCommandMenu().setItems(cmds);
        setLayout(new BorderLayoutManager());
        setTitleVisible(false);
        sendTask = new SendClickable();
        receiveTask = new ChatItem();
        itemList = new FileTask();
        // The list stays hidden and unfocusable until onStart, so nothing shows before data is
        // chosen.
        listView = new FriendSelectionList(this);
        listView.reset();
        listView.setModel(itemList);
        listView.getStyle().setPadding(Navigation.getInstance().getPadding());
        listView.setCommandListener(this);
        listView.setScrollable(false);
        listView.setWrap(true);
        listView.setVisible(false);
        listView.setFocusable(false);
        tabBar = new CarouselView();
        tabBar.applyLayout(false);
        tabBar.addEntry(boxInt(-1111), "Lời chúc");
        tabBar.addEntry(boxInt(-1112), "Hình vui");
        tabBar.setListener(this);
        menu = new SearchPanel(listView, this);
        // Only one of tab bar and search panel goes North, but the panel always exists because
        // keyPressed uses it in the other modes.
        if (mode == 166 || mode == 169) {
            addComponent("North", tabBar);
        } else {
            addComponent("North", menu);
        }
        addComponent("Center", listView);
        setCommandListener(this);
        getStyle().setBackgroundColor(15000804);
    }

   
    /**
     * With flag true the send command heads the menu and is also given to the search panel as its
     * only result; with false the panel's results are cleared. Both cases end with back and the
     * blank command and close any open menu.
     */
    final void setSelectMode(boolean flag) {
        Vector cmds = new Vector();
        if (flag) {
            cmds.addElement(sendCommand);
            Vector items = new Vector();
            items.addElement(sendCommand);
            if (menu != null) {
                menu.setResults(items, null);
            }
        } else {
            if (menu != null) {
                menu.setResults(null, null);
            }
        }
        cmds.addElement(backCommand);
        cmds.addElement(noneCommand);
        Navigation.setMenuOpen(false);
        getCommandMenu().setItems(cmds);
    }

  /**
   * In tab modes keys -3 and -4 switch tabs and every other key goes to the base screen. Otherwise
   * search handling comes first, then tab switching, then the base screen.
   */
  public final void keyPressed(int i) {
    if (mode == 166 || mode == 169) {
        if (i == -3) {
            tabBar.showPrevious();
            return;
        }
        if (i == -4) {
            tabBar.showNext();
            return;
        }
        super.keyPressed(i);
        return;
    }
    // While search is active on a non-empty list, -2 jumps to the first item and locks the list.
    // -3 or -4 with typed text go to the base screen instead of switching tabs.
    if (menu.isFieldActive() && menu.isSearchEnabled() && listView.getItems().size() > 0 && i != -1) {
        if (i == -2) {
            listView.setSelected(0);
            listView.setOffset(0);
            listView.scrollToTop();
            listView.setLocked(true);
            return;
        }
        if ((i == -3 || i == -4) && !menu.isQueryBlank()) {
            super.keyPressed(i);
            return;
        }
    }
    // With an empty query, -3 and -4 act as tab switches.
    if (menu.isQueryBlank()) {
        if (i == -3) {
            tabBar.showPrevious();
            return;
        }
        if (i == -4) {
            tabBar.showNext();
            return;
        }
    }
    // Navigation keys, and every key when the list is empty, go to the base screen.
    if (i == -10 || i == 10 || i == -6 || i == -7 || i == -5 || i == -2 || i == -1 || listView.getItems().size() <= 0) {
        super.keyPressed(i);
        return;
    }
    // Other keys go to the search field while it is active
    if (menu != null && menu.isSearchEnabled()) {
        // The search is reset when the field is inactive, or on key 32 when focused, or key 48
        // when not. For example, key 48 with an active, unfocused field resets it. Every other key
        // is consumed.
        if (!menu.isFieldActive() || (menu.isFieldFocused() ? i == 32 : i == 48)) {
            menu.resetSearch();
            return;
        }
        return;
    }
}
 
    protected final void onStart() {
        listView.setVisible(true);
        listView.setFocusable(true);
        if (firstRun) {
            firstRun = false;
            if (mode == 166 || mode == 169) {
                // Fewer than two cached buckets counts as no cache, so the request is sent and the
                // method returns with loading set.
                if (ResponseCache.getInstance().getBuckets() == null || ResponseCache.getInstance().getBuckets().length <= 1) {
                    loading = true;
                    listView.setEmptyText(Strings.get(146));
                    GreetingsRequest request = new GreetingsRequest(this);
                    requestId = AppStore.nextRequestId();
                    // Allows two retries; onRequestFailed re-enqueues the same object while its
                    // error count stays above zero.
                    request.resetRetries(2);
                    request.setRequestId(requestId);
                    TaskQueue.getInstance().enqueue(request);
                    return;
                }
                // Cache hit: bucket order here must match the order written in onRequestSuccess.
                contacts = ResponseCache.getInstance().getBuckets()[0];
                images = ResponseCache.getInstance().getBuckets()[1];
                tabBar.select(boxInt(tabState));
                if (tabState == -1112) {
                    loadItems(images);
                    return;
                } else if (tabState == -1111) {
                    loadItems(contacts);
                    return;
                } else {
                    return;
                }
            }
            if (mode == 167) {
                loadConversations();
            }
        }
    }

    /**
     * Rebuilds the friend list with its own model and renderer. It keeps pending entries other
     * than the current user and not yet selected, then puts every local entry ahead of them.
     */
    private void loadConversations() {
        itemList = new FileTask();
        listView.setClickable(true);
        listView.clear();
        receiveTask.setListener(listView);
        listView.setItemRenderer(receiveTask);
        listView.setModel(itemList);
        Vector result = new Vector();
        PageTable table = DataSyncManager.getInstance().getLocalList();
        PageTable pending = DataSyncManager.getInstance().getPendingList();
        int pendingSize = pending.size();
        for (int i = 0; i < pendingSize; i++) {
            PhoneNumber entry = (PhoneNumber) pending.getAt(i);
            if (entry != null && entry.getId() != AppStore.userId && !entry.isSelected()) {
                result.addElement(entry);
            }
        }
        // Walking backwards and inserting at 0 keeps the local table order. Local [A,B] with
        // pending [C] gives [B,C], then [A,B,C].
        for (int i = table.size() - 1; i >= 0; i--) {
            PhoneNumber entry2 = (PhoneNumber) table.getAt(i);
            if (entry2 != null) {
                result.insertElementAt(entry2, 0);
            }
        }
        itemList.setItems(result);
        listView.setItems(result);
        menu.setItems(result);
        if (result.isEmpty()) {
            // An empty list shows the loading text while syncing is not ready, and the empty
            // message with icon once it is.
            if (!DataSyncManager.getInstance().isReady()) {
                listView.setEmptyText(Strings.get(146));
            } else {
                listView.showEmpty(Strings.get(165), Assets.getIcon("11"));
            }
        }
        listView.refresh();
        if (itemList.size() > 0 && !AppStore.touchSupported) {
            getCommandMenu().addItem("Chọn", noneCommand);
        } else {
            getCommandMenu().addItem("", noneCommand);
        }
    }

    /**
     * Shows one greeting list in place of the current model. It returns early while loading, and
     * shows an empty message for a null or empty vector.
     */
    final void loadItems(Vector vector) {
        if (loading) {
            return;
        }
        if (vector == null || vector.isEmpty()) {
            listView.showEmpty("Không có dữ liệu!", Assets.getIcon("11"));
            return;
        }
        itemList = new FileTask();
        listView.setClickable(false);
        listView.reset();
        sendTask.setListener(listView);
        listView.setModel(itemList);
        listView.setItemRenderer(sendTask);
        itemList.setItems(vector);
        // Restoring the scroll position is posted rather than run now, so it happens after the new
        // model is in place.
        Navigation.getInstance().post(new ScrollPositionRestorer(this));
        if (itemList.size() > 0 && !AppStore.touchSupported) {
            getCommandMenu().addItem("Chọn", noneCommand);
        } else {
            getCommandMenu().addItem("", noneCommand);
        }
    }

    protected final void onHide() {
        super.onHide();
        Navigation.getInstance().post(new ScreenUpdater(this));
    }

    /**
     * Sends selectedGreeting to every selected user. The packet's sequence becomes requestId, so
     * only this packet's response reaches onEventReceived or onEventFailed.
     */
    final void sendGreetings() {
        if (selectedGreeting == null || !listView.hasSelection()) {
            return;
        }
        selectedUsers = listView.getSelectedItems();
        if (selectedUsers == null || selectedUsers.isEmpty()) {
            showInfo(Strings.get(84), "Vui lòng chọn ít nhất 1 người trong danh sách.");
            return;
        }
        ChatManager.getDialogHost().showWait(Strings.get(146), Strings.get(399), new ScreenActionListener(this));
        // The command menu and pending commands are cleared while the wait dialog is shown.
        getCommandMenu().clear();
        if (pendingCommands != null) {
            pendingCommands.removeAllElements();
        }
        LongVector lv = new LongVector();
        // Null entries are skipped, so the id list can be shorter than the selection.
        for (int i = 0; i < selectedUsers.size(); i++) {
            BaseEntry entry = (BaseEntry) selectedUsers.elementAt(i);
            if (entry != null) {
                lv.add(entry.getId());
            }
        }
        RequestPacket pkt = RequestPacket.createStringListPacket(lv, selectedGreeting.getContentId(), AppStore.nextMessageId(), this);
        requestId = pkt.getSequence();
        JobRunner.getInstance().submit(pkt);
    }

    /**
     * Clearing the buckets makes the next tab-mode start fetch the greetings again.
     */
    final void resetSelection() {
        selectedGreeting = null;
        ResponseCache.getInstance().clearBuckets();
        requestId = -1;
        ChatManager.getInstance().dispatchRequest();
    }

    /**
     * Command events handle back and send. Events without a command from the list handle picking a
     * greeting, and what that does depends on mode.
     */
    public final void onResult(ActionEvent evt) {
        if (evt.getCommand() != null) {
            int id = evt.getCommand().getId();
            if (id == -104) {
                // Only tab modes drop the cached buckets on back; mode 167 leaves them.
                if (mode == 166 || mode == 169) {
                    ResponseCache.getInstance().clearBuckets();
                }
                requestId = -1;
                ChatManager.getInstance().dispatchRequest();
                return;
            } else if (id == -112 && selectedGreeting != null) {
                Vector sel = listView.getSelectedItems();
                if (sel == null || sel.isEmpty()) {
                    showInfo(Strings.get(84), "Vui lòng chọn ít nhất 1 người trong danh sách.");
                    return;
                } else {
                    // Sending itself starts only through ScreenReloadListener after the user
                    // confirms.
                    ChatManager.getDialogHost().showDialog(Strings.get(52), "Bạn muốn gửi lời chúc tới bạn bè của bạn?", -1, new ScreenReloadListener(this));
                    return;
                }
            }
            return;
        }
        if (evt.getSource() instanceof HighlightListView) {
            if (mode == 166) {
                MediaTime selected = (MediaTime) listView.getSelectedItem();
                if (selected != null) {
                    InputScreen pickDialog = new InputScreen("Chọn bạn để gửi");
                    // The two options carry ids 1 and 2, which SendDialogListener receives with
                    // the picked greeting.
                    NamedId zaloOption = new NamedId("Từ Zalo", 1);
                    NamedId contactOption = new NamedId("Từ Danh bạ điện thoại", 2);
                    pickDialog.addEntry(zaloOption);
                    pickDialog.addEntry(contactOption);
                    pickDialog.setListener(new SendDialogListener(this, pickDialog, selected));
                    pickDialog.openMenu();
                }
                return;
            } else if (mode == 169) {
                MediaTime selected2 = (MediaTime) listView.getSelectedItem();
                if (selected2 != null) {
                    if (AppStore.getCurrentConversation() != null) {
                        BaseEntry csr = AppStore.getCurrentConversation();
                        String display = DataSyncManager.getInstance().getDisplayName(csr.getId());
                        String s2;
                        // Falls back to the conversation entry's own name when no display name is
                        // stored for its id.
                        if (!display.equals("")) {
                            s2 = display;
                        } else {
                            s2 = csr.getName();
                        }
                        ChatManager.getDialogHost().showDialog("Gửi lời chúc", "Bạn muốn gửi lời chúc tới " + s2 + "?", "Gửi", "Không", -1, new ItemActionListener2(this, selected2));
                    } else {
                        // With no current conversation there is nobody to send to, so the screen
                        // resets and leaves.
                        resetSelection();
                    }
                    return;
                }
                return;
            }
            return;
        }
    }
    
    public final void onRequestSuccess(MediaControl request) {
        if (request instanceof GreetingsRequest) {
            // Cleared before the id check so a stale response also ends loading. It must come
            // before loadItems, which returns early while loading is set.
            loading = false;
            if (request.getRequestId() == requestId) {
                ChatManager.getDialogHost().dismiss();
                GreetingsRequest greetingRequest = (GreetingsRequest) request;
                contacts = greetingRequest.getWords();
                images = greetingRequest.getSigns();
                if (tabState == -1112) {
                    loadItems(images);
                } else if (tabState == -1111) {
                    loadItems(contacts);
                }
                // Cached in the same order onStart reads back: index 0 for tab -1111, index 1 for
                // tab -1112.
                Vector[] buckets = new Vector[2];
                buckets[0] = contacts;
                buckets[1] = images;
                ResponseCache.getInstance().setBuckets(buckets);
                return;
            }
            return;
        }
    }

  public final void onRequestCancelled(MediaControl dowload) {}

    public final void onRequestFailed(MediaControl load) {
        if (load instanceof GreetingsRequest) {
            loading = false;
            if (load.getRequestId() == requestId) {
                GreetingsRequest g = (GreetingsRequest) load;
                // While retries remain, the same request object goes back on the queue with its id
                // unchanged, so its next result still matches.
                if (g.getErrorCount() > 0) {
                    TaskQueue.getInstance().enqueue(load);
                    return;
                }
                int code = load.getErrorCode();
                String msg;
                // Codes -606 and -607 get string 36 as prefix, all others string 94; ErrorText's
                // text for the code is appended.
                if (code != -606 && code != -607) {
                    msg = Strings.get(94);
                } else {
                    msg = Strings.get(36);
                }
                String msg2 = msg + ErrorText.getMessage(load.getErrorCode());
                ChatManager.getDialogHost().showDialog(Strings.get(84), msg2, AlertType.ERROR, new ScreenListClearer(this));
                return;
            }
            return;
        }
    }

    public final void resetList() {
        listView.clearSelection();
        listView.updateLayout();
    }

    public final void onTapped() {
    }

    /**
     * The second argument is the new tab position. A missing key gives 102, which matches neither
     * tab, so the list is only cleared.
     */
    public final void onScroll(int i, int i2) {
        Integer state = (Integer) tabBar.keyAt(i2);
        tabState = state != null ? state.intValue() : 102;
        listView.clearContent();
        if (tabState == -1112) {
            loadItems(images);
        } else if (tabState == -1111) {
            loadItems(contacts);
        }
    }

    /**
     * Only the friend list is reloaded; in tab modes the list is cleared and stays empty.
     */
    public final void onRefresh() {
        listView.clearContent();
        if (mode == 167) {
            loadConversations();
        }
    }

    /**
     * Responses to other requests are ignored; only command 111 opens the info dialog whose
     * callback is ConnectCallback.
     */
    public final void onEventReceived(ResponsePacket response) {
        if (requestId != response.getRequestId()) {
            return;
        }
        if (response.getCommand() == 111) {
            ChatManager.getDialogHost().showDialog(Strings.get(176), Strings.get(235), AlertType.INFO, new ConnectCallback(this));
        }
    }

    public final void onEventFailed(ResponsePacket response) {
        if (requestId != response.getRequestId()) {
            return;
        }
        if (response.getCommand() == 111) {
            showInfo(Strings.get(84), Strings.get(400));
        }
    }

    /**
     * Info dialog with no listener, so closing it triggers nothing.
     */
    public static void showInfo(String s, String s2) {
        ChatManager.getDialogHost().showDialog(s, s2, AlertType.INFO, null);
    }

    /**
     * Static accessors give other classes in the package, which receive the screen as argument,
     * access to private state.
     */
    static SearchPanel getSearchPanel(GreetingsScreen screen) { return screen.menu; }

    static HighlightListView getListView(GreetingsScreen screen) {
        return screen.listView;
    }

    static int getMode(GreetingsScreen screen) {
        return screen.mode;
    }

    static int getIndex(GreetingsScreen screen) {
        return screen.index;
    }

    static int getOffset(GreetingsScreen screen) {
        return screen.offset;
    }

    static void resetIndex(GreetingsScreen screen, int value) {
        screen.index = value;
    }

    static void resetOffset(GreetingsScreen screen, int value) {
        screen.offset = value;
    }
}
