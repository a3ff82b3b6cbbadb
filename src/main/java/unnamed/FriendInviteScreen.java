/*
 * Shows a selectable friend list with a search panel, in one of two modes chosen by the source
 * screen in the launch Bundle. Mode 164 pages through friends from ResponseCache or OfflineStore
 * and offers back, next and previous commands. Mode 165 builds a multi-select list from
 * DataSyncManager's local and pending lists and sends a recommendation of selectedFriend to the
 * ticked friends. onShow starts the first load once; showFriends or loadFriends then fill
 * friendList, friendModel and inviteList together, and onResult routes menu commands and list
 * selections. Before another screen is opened, the current page and list positions are pushed onto
 * ScreenStack.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class FriendInviteScreen extends BaseScreen implements SearchListener, ResultListener4 {

    private CommandItem sendButton = new CommandItem("Gửi", -115);
    private CommandItem skipButton = new CommandItem(Strings.getString(26), -104);
    private CommandItem backButton = new CommandItem(Strings.getString(260), -114);
    private CommandItem cancelButton = new CommandItem("", -109);
    private CommandItem prevButton = new CommandItem(Strings.getString(391), -1115);
    private CommandItem nextButton = new CommandItem(Strings.getString(392), -1116);
    private HighlightListView friendList;
    private FileTask friendModel;
    private ItemView selectionHandler;
    private ChatItem filterHandler;
    /**
     * These three are copied from the launch Bundle; sourceScreen selects the mode, and all three
     * stay -1 when the Bundle is null.
     */
    private int sourceScreen = -1;
    private int sourceId = -1;
    private int sourceType = -1;
    /**
     * The friend being recommended, taken from the Bundle under vipFriendSelected; sending does
     * nothing while this is null.
     */
    ChatMessage selectedFriend = null;
    private CommandItem emptyButton;
    /**
     * The 1-based page requested from OfflineStore, restored from the Bundle's mPage so a screen
     * rebuilt from ScreenStack reopens on the same page.
     */
    private int pageNumber;
    /**
     * Sent with each page request and also used as the hasMore threshold: a page that holds the
     * full 50 rows means another page may exist.
     */
    private int pageSize;
    private boolean firstLoad;
    private Vector menuItems;
    private String inviteMessage;
    /**
     * The sequence number of the invite packet in flight, or -1; each path that leaves for another
     * screen resets it.
     */
    int pendingRequestId;
    private boolean hasMore;
    /**
     * Set by startLoading and cleared by showFriends; while it is set, the reload and paging
     * commands are ignored.
     */
    private boolean loading;
    private SearchPanel inviteList;
    InputScreen optionsMenu;
    private NamedId viewItem;
    private NamedId blockItem;
    private NamedId reportItem;
    private NamedId removeItem;
    private MenuListener listener;
    KeyListener2 confirmListener;

    public FriendInviteScreen(Bundle data) {
        super("");
        new CommandItem("Chọn", -109);
        emptyButton = new CommandItem("", -109);
        pageNumber = 1;
        pageSize = 50;
        firstLoad = true;
        menuItems = new Vector();
        inviteMessage = "Đang gửi lời giới thiệu";
        pendingRequestId = -1;
        hasMore = false;
        loading = false;
        listener = new ServerResponseHandler(this);
        confirmListener = new ActionCallback(this);
        pageNumber = 1;
        if (data != null) {
            sourceScreen = data.getSourceScreen();
            sourceType = data.getSourceType();
            sourceId = data.getSourceId();
            // mPage is stored as an Integer; when it is missing the screen starts on page 1.
            pageNumber = data.get("mPage") != null ? (((Integer) data.get("mPage")).intValue()) : 1;
            selectedFriend = (data.get("vipFriendSelected") != null ? ((ChatMessage) data.get("vipFriendSelected")) : null);
        }
        if (AppStore.touchSupported) {
            new CommandItem("", -109);
        } else {
            new CommandItem("Chọn", -109);
        }
        setScrollable(false);
        setLayout(new Header());
        selectionHandler = new ItemView();
        filterHandler = new ChatItem();
        friendModel = new FileTask();
        friendList = new FriendListView(this);
        friendList.setModel(friendModel);
        friendList.setWidth(Navigation.getInstance().getWidth());
        friendList.setListener(this);
        friendList.setScrollVisible(false);
        friendList.setSelectable(true);
        friendList.setMultiSelect(sourceScreen == 165); // friends are ticked to have the account recommended to them
        friendList.setAutoScroll(false);
        // Only non-touch devices get a FriendItemListener for focus changes.
        if (!AppStore.touchSupported) {
            friendList.setFocusListener(new FriendItemListener(this));
        }
        inviteList = new SearchPanel(friendList, this);
        addComponent("North", inviteList);
        // In mode 164 the search panel's result row is seeded with backButton and the paging menu
        // is built; other modes use setButtons(false).
        if (sourceScreen == 164) {
            Vector viewer = new Vector();
            viewer.addElement(backButton);
            inviteList.setResults(viewer, (Vector) null);
        }
        addComponent("Center", friendList);
        setFocused(friendList);
        if (sourceScreen == 164) {
            updateMenu();
            setTitle(Strings.getString(374));
            Navigation navigation = Navigation.getInstance();
            navigation.setTitle(Strings.getString(374));
        } else {
            setButtons(false);
            setTitle("Chọn bạn");
            Navigation navigation = Navigation.getInstance();
            navigation.setTitle("Chọn bạn");
        }
        setCommandListener(this);
        getStyle().setBgColor(15000804);
        // Registers the ServerResponseHandler built on this screen with OfflineStore; the -104
        // command sets the listener back to null.
        OfflineStore.getInstance().setListener(listener);
    }

    /**
     * Splits keys between the search panel and the list. While the search field is active and the
     * list has rows, key -2 moves focus to the first row and locks the list, and -3 or -4 go to
     * the base handler when a query has been typed. Any key outside the listed set is consumed
     * when the list is non-empty. It resets the search when the field is inactive, or when the key
     * is 32 with the field focused, or 48 with it unfocused.
     */
    public final void keyPressed(int keyCode) {
        if (inviteList.isFieldActive()
                && inviteList.isSearchEnabled()
                && friendList.getItems().size() > 0
                && keyCode != -1) {
            if (keyCode == -2) {
                friendList.setSelectedIndex(0);
                friendList.setTopIndex(0);
                friendList.requestFocus();
                friendList.setLocked(true);
                return;
            } else if ((keyCode == -3 || keyCode == -4) && !inviteList.isQueryBlank()) {
                super.keyPressed(keyCode);
                return;
            }
        }
        // Keys in this set, and any key on an empty list, fall through to super.keyPressed.
        if (keyCode != -10
                && keyCode != 10
                && keyCode != -6
                && keyCode != -7
                && keyCode != -5
                && keyCode != -2
                && keyCode != -1
                && friendList.getItems().size() > 0) {
            if (inviteList != null && inviteList.isSearchEnabled()) {
                if (!inviteList.isFieldActive()
                        || (inviteList.isFieldFocused() ? keyCode == 32 : keyCode == 48)) {
                    inviteList.resetSearch();
                }
            }
        } else {
            super.keyPressed(keyCode);
        }
    }

    /**
     * Rebuilds the paging menu: nextButton appears only while hasMore is set and prevButton only
     * after page 1, followed by skip and cancel. Example: page 1 with a full page gives back,
     * next, skip, cancel.
     */
    private void updateMenu() {
        getMenu().clearItems();
        Vector cmds = new Vector();
        cmds.addElement(backButton);
        if (hasMore) {
            cmds.addElement(nextButton);
        }
        if (pageNumber > 1) {
            cmds.addElement(prevButton);
        }

        cmds.addElement(skipButton);
        cmds.addElement(cancelButton);
        SoftKeyBar.setVisible(true);
        getMenu().setItems(cmds);
    }

    /**
     * Builds the select-mode menu. With filter true, sendButton appears both in the menu and as
     * the search panel's result row; otherwise the row holds emptyButton and the menu has only
     * skip and cancel. Unlike updateMenu, this hides the soft key bar.
     */
    final void setButtons(boolean filter) {
        getMenu().clearItems();

        Vector menu = new Vector();
        Vector results = new Vector();
        if (filter) {
            menu.addElement(sendButton);
            results.addElement(sendButton);
        } else {
            results.addElement(emptyButton);
        }
        if (inviteList != null) {
            inviteList.setResults(results, (Vector) null);
        }
        menu.addElement(skipButton);
        menu.addElement(cancelButton);
        SoftKeyBar.setVisible(false);
        getMenu().setItems(menu);
    }

    /**
     * The initial load runs on the first show only, so returning to this screen keeps the current
     * list. In mode 164 the page comes from loadNext when AppStore.backlightOn and autoDownload
     * are both set, otherwise from OfflineStore.requestFirstPage. Mode 165 reads local data
     * through loadFriends, and other modes load nothing.
     */
    protected final void onShow() {
        if (firstLoad) {
            firstLoad = false;
            if (sourceScreen == 164) {
                startLoading();
                if (AppStore.backlightOn && AppStore.autoDownload) {
                    loadNext(false);
                } else {
                    OfflineStore.getInstance().requestFirstPage();
                }
            } else {
                if (sourceScreen == 165) {
                    startLoading();
                    loadFriends();
                }
            }
        }
    }

    /**
     * A forced call first drops the cached friends so the page is requested again. Otherwise a
     * cached list is shown unsorted and no request is made.
     */
    private void loadNext(boolean force) {
        if (force) {
            ResponseCache.getInstance().clearFriends();
        }
        if (ResponseCache.getInstance().getFriends() != null) {
            showFriends(ResponseCache.getInstance().getFriends(), false);
        } else {
            OfflineStore.getInstance().requestPage(pageNumber, pageSize);
        }
    }

    /**
     * Shows an info alert, skipping it when the message is empty.
     */
    static void showMessage(String title, String message) {
        if (!message.equals("")) {
            ChatManager.getDialogHost().showAlert(title, message, AlertType.INFO, null);
        }
    }

    // quicksort by trimmed name
    private void sortFriends(Vector v, int i, int j) {
        // Uses a Hoare-style partition around the middle element, comparing trimmed names with
        // String.compareTo, so character codes decide the order. The left part is sorted by
        // recursion and the right part by looping again with i = p. The loop ends when the range
        // is shorter than two or p reaches j. A null or empty Vector is left unchanged.
        while (v != null && !v.isEmpty() && j > i) {
            int p = i;
            Object temp;
            int l = j;
            ChatMessage pivot = (ChatMessage) v.elementAt((i + j) / 2);
            while (p <= l) {
                // p stops at the first name that is not less than the pivot, or at j.
                for (; p < j; p++) {
                    if (0 <= ((ChatMessage) v.elementAt(p)).getName().trim().compareTo(pivot.getName().trim())) {
                        break;
                    }
                }
                // l stops at the first name that is not greater than the pivot, or at i.
                for (; l > i; l--) {
                    if (0 >= ((ChatMessage) v.elementAt(l)).getName().trim().compareTo(pivot.getName().trim())) {
                        break;
                    }
                }
                // Swaps and steps past both; names equal to the pivot are swapped too, which keeps
                // both scans moving.
                if (p <= l) {
                    temp = v.elementAt(p);
                    v.setElementAt(v.elementAt(l), p);
                    v.setElementAt(temp, l);
                    l--;
                    p++;
                }
            }
            if (i < l) {
                sortFriends(v, i, l);
            }
            if (p >= j) {
                break;
            }
            i = p;
        }
    }

    /**
     * Saves this screen's page, top row and selected row on ScreenStack, then opens a new invite
     * screen in mode 165 that carries selectedFriend, so the friend is recommended from a fresh
     * multi-select list.
     */
    final void sendInvite() {
        Bundle current = new Bundle();
        current.setScreen(31);
        current.setSourceScreen(sourceScreen);
        current.setSelectedType(friendList.getTopIndex());
        current.setSourceId(friendList.getSelectedIndex());
        current.put("mPage", new Integer(pageNumber));
        ScreenStack.push(current);
        pendingRequestId = -1;
        Bundle next = new Bundle();
        next.setScreen(31);
        next.setSourceScreen(165);
        next.put("vipFriendSelected", selectedFriend);
        ChatManager.getInstance().openFriendInviteScreen(next);
    }

    /**
     * Sends one packet with every ticked friend as a recipient of selectedFriend's name, content,
     * avatar URL and id. It does nothing when selectedFriend is null or hasSelectedItems is false;
     * an empty selection Vector shows an error alert instead.
     */
    final void sendInviteRequest() {
        if (selectedFriend != null && friendList.hasSelectedItems()) {
            Vector selected = null;
            selected = friendList.getSelectedItems();
            if (selected != null && !selected.isEmpty()) {
                ChatManager.getDialogHost().showProgress(Strings.getString(146), inviteMessage + "...", new InviteProgressListener(this));

                if (menuItems != null) {
                    menuItems.removeAllElements();
                }
                // Null entries are skipped, so the id list can be shorter than the selection.
                LongVector threadIds = new LongVector();
                for (int i = 0; i < selected.size(); i++) {
                    BaseEntry entry = (BaseEntry) selected.elementAt(i);
                    if (entry != null) {
                        threadIds.add(entry.getId());
                    }
                }
                RequestPacket jobRequest = RequestPacket.createStringListPacketEx(threadIds, selectedFriend.getName(), selectedFriend.getContent(), "", AppStore.getAvatarUrl(selectedFriend.getId()), (short) 0, "recommened.vip", String.valueOf(selectedFriend.getId()), AppStore.nextMessageId(), new InviteResponseListener(this));
                // Keeps the packet sequence before submitting; leaving through -104, sendInvite or
                // the next-page entry resets it to -1.
                pendingRequestId = jobRequest.getSequence();
                JobRunner.getInstance().submit(jobRequest);
            } else {
                ChatManager.getDialogHost().showAlert(Strings.getString(84), "Vui lòng chọn ít nhất 1 người trong danh sách.", AlertType.ERROR, null);
            }
        }
    }

    /**
     * Builds the mode-165 list from DataSyncManager without any request. A pending entry is kept
     * only if it is not the user, not in the primary set, not already in OfflineStore and not
     * already selected. Local entries are then placed in front in their own order. Example: local
     * [X, Y] and kept pending [P] give [X, Y, P], because the backward loop inserts Y and then X
     * at index 0.
     */
    private void loadFriends() {
        // A fresh FileTask, with filterHandler as the image listener, replaces whatever a paged
        // load installed.
        friendModel = new FileTask();
        friendList.clear();
        friendList.setLoading(true);
        filterHandler.setListener(friendList);
        friendList.setImageListener(filterHandler);
        friendList.setModel(friendModel);
        Vector items = new Vector();
        PageTable localList = DataSyncManager.getInstance().getLocalList();
        PageTable pendingList = DataSyncManager.getInstance().getPendingList();
        int size = pendingList.size();
        for (int i = 0; i < size; i++) {
            PhoneNumber friend = null;
            friend = (PhoneNumber) pendingList.getAt(i);
            if (friend != null
                    && friend.getId() != AppStore.userId
                    && !DataSyncManager.getInstance().containsPrimary(friend.getId())
                    && !OfflineStore.getInstance().contains(friend.getId()) && !friend.isSelected()) {
                items.addElement(friend);
            }
        }
        for (int i = localList.size() - 1; i >= 0; i--) {
            PhoneNumber friend = null;
            friend = (PhoneNumber) localList.getAt(i);
            if (friend != null) {
                items.insertElementAt(friend, 0);
            }
        }
        friendModel.setItems(items);
        friendList.setItems(items);
        inviteList.setItems(items);
        // An empty list shows the loading text while sync is not ready, and the empty state once
        // it is.
        if (items.isEmpty()) {
            if (!DataSyncManager.getInstance().isReady()) {
                friendList.setStatusText(Strings.getString(146));
            } else {
                friendList.setEmptyState(Strings.getString(165), Assets.getIcon("11"));
            }
        }
        friendList.setEnabled(true);
        friendList.updateFooter();
        // This is the same command rule as in showFriends: a labelled cancelButton only for
        // non-touch lists with more than one row, and an unlabelled one while the search field is
        // active.
        if (!inviteList.isFieldActive()) {
            if (friendList.getItems().size() > 1 && !AppStore.touchSupported) {
                getMenu().addCommand("Chọn", cancelButton);
            }
        } else {
            getMenu().addCommand("", cancelButton);
        }
    }

    /**
     * Shows one page of friends. A null or empty page shows the empty state and turns off the next
     * page. Otherwise a new model is installed, and the page is sorted by name when global is
     * true. Each friend is then marked loaded if OfflineStore's cache holds its id.
     */
    final void showFriends(Vector items, boolean global) {
        if (items == null || items.isEmpty()) {
            friendList.setEmptyState("Không có dữ liệu!", Assets.getIcon("11"));
            hasMore = false;
            updateMenu();
        } else {
            friendModel = new FileTask();
            friendList.clearSelection();
            friendList.setLoading(false);
            selectionHandler.setListener(friendList);
            friendList.setModel(friendModel);
            friendList.setImageListener(selectionHandler);
            if (global) {
                sortFriends(items, 0, items.size() - 1);
            }
            inviteList.setItems(items);
            int size = items.size();
            LongHashMap2 friendsCache = OfflineStore.getInstance().getCache();
            if (!friendsCache.isEmpty()) {
                for (int i = 0; i < size; i++) {
                    ChatMessage friend = (ChatMessage) items.elementAt(i);
                    boolean cached = friendsCache.containsKey(friend.getId());
                    friend.setLoaded(cached);
                    // When global is true, cached friends move to the front. The loop still visits
                    // every item, because moving one only shifts the earlier rows up by one.
                    // Example: [A, B, C] with B and C cached becomes [B, A, C], then [C, B, A].
                    if (cached && global) {
                        items.removeElementAt(i);
                        items.insertElementAt(friend, 0);
                    }
                }
            }
            // size is read before any move, and moves keep the count. With pageSize 50, a page of
            // 50 rows enables nextButton and a page of 49 does not.
            hasMore = size >= pageSize;
            friendModel.setItems(items);
            friendList.setItems(items);
            updateMenu();
            Navigation.getInstance().setSoftKeyListener(new RefreshTask5(this));
            if (!inviteList.isFieldActive()) {
                if (friendList.getItems().size() > 1 && !AppStore.touchSupported) {
                    getMenu().addCommand("Chọn", cancelButton);
                }
            } else {
                getMenu().addCommand("", cancelButton);
            }
        }
        // Cleared on both branches, so paging commands work again after an empty page as well.
        loading = false;
    }

    private void startLoading() {
        loading = true;
        friendList.setStatusText(Strings.getString(146));
    }

    /**
     * Handles menu commands by id and, when there is no command, list selection.
     */
    public final void onResult(ActionEvent event) {
        if (event.getCommand() != null) {
            // -104 leaves the screen: in mode 164 the cached friends are dropped, the OfflineStore
            // listener is removed, and control goes to ChatManager.dispatchRequest.
            if (event.getCommand().getId() == -104) {
                if (sourceScreen == 164) {
                    ResponseCache.getInstance().clearFriends();
                }
                OfflineStore.getInstance().setListener((MenuListener) null);
                pendingRequestId = -1;
                ChatManager.getInstance().dispatchRequest();
            } else {
                // -114 clears the search and the list, then requests the current page again.
                if (event.getCommand().getId() == -114 && !loading) {
                    inviteList.clearSearch();
                    Vector filtered = new Vector();
                    friendModel.setItems(filtered);
                    friendList.setEnabled(true);
                    friendList.setItems(filtered);
                    startLoading();
                    loadNext(true);
                } else {
                    // -115 asks for confirmation through confirmListener before sending; nothing
                    // happens while selectedFriend is null.
                    if (event.getCommand().getId() == -115) {
                        if (selectedFriend != null) {
                            Vector selected = null;
                            selected = friendList.getSelectedItems();
                            if (selected != null && !selected.isEmpty()) {
                                ChatManager.getDialogHost().showConfirmDialog(Strings.getString(52), "Bạn muốn gửi lời giới thiệu " + selectedFriend.getName() + " đến bạn bè của bạn?", -6, confirmListener);
                            } else {
                                ChatManager.getDialogHost().showAlert(Strings.getString(84), "Vui lòng chọn ít nhất 1 người trong danh sách.", AlertType.ERROR, null);
                            }
                        }
                    } else {
                        // -1115 goes back one page and requests it with an emptied list. It is
                        // ignored on page 1, so this path never takes pageNumber below 1.
                        if (event.getCommand().getId() == -1115 && !loading) {
                            if (pageNumber > 1) {
                                friendModel = new FileTask();
                                friendModel.setItems(new Vector());
                                friendList.setModel(friendModel);
                                friendList.setEnabled(true);
                                friendList.setItems(friendModel.getItems());
                                friendList.refreshList();
                                startLoading();
                                pageNumber--;
                                loadNext(true);
                            }
                        } else {
                            // -1116 moves forward the same way; only hasMore decides whether
                            // nextButton is offered at all.
                            if (event.getCommand().getId() == -1116 && !loading) {
                                friendModel = new FileTask();
                                friendModel.setItems(new Vector());
                                friendList.setModel(friendModel);
                                friendList.setEnabled(true);
                                friendList.setItems(friendModel.getItems());
                                friendList.refreshList();
                                startLoading();
                                pageNumber++;
                                loadNext(true);
                            }
                        }
                    }
                }
            }
        } else {
            // Reacts to list selection only in mode 164.
            if (event.getSource() instanceof HighlightListView && sourceScreen == 164) {
                ChatMessage selected = (ChatMessage) friendList.getSelectedItem();
                // id -113 marks the entry that opens the next page
                if (selected != null && selected.getId() == -113L) {
                    // The next page opens as a new screen with the incremented page in mPage; this
                    // screen is not reused.
                    pageNumber++;
                    Bundle page = new Bundle();
                    page.setScreen(31);
                    page.setSourceScreen(sourceScreen);
                    page.put("mPage", new Integer(pageNumber));
                    pendingRequestId = -1;
                    ChatManager.getInstance().openFriendInviteScreen(page);
                } else if (selected != null) {
                    // Any other row gets an options menu. viewItem is offered when OfflineStore
                    // does not hold the friend and blockItem when it does, each followed by
                    // reportItem and removeItem. OptionSelectListener receives the selected
                    // friend.
                    optionsMenu = new InputScreen("Tùy chọn");
                    Vector menu = new Vector();
                    if (selected.getId() != -113L) {
                        if (sourceScreen == 164) {
                            viewItem = new NamedId(Strings.getString(369), -1);
                            blockItem = new NamedId(Strings.getString(370), -2);
                            reportItem = new NamedId(Strings.getString(373), -3);
                            removeItem = new NamedId(Strings.getString(267), -4);
                            if (!OfflineStore.getInstance().contains(selected.getId())) {
                                menu.addElement(viewItem);
                            } else {
                                menu.addElement(blockItem);
                            }
                            menu.addElement(reportItem);
                            menu.addElement(removeItem);
                        } else {
                            blockItem = new NamedId(Strings.getString(370), -2);
                            reportItem = new NamedId(Strings.getString(373), -3);
                            menu.addElement(blockItem);
                            menu.addElement(reportItem);
                        }
                    }
                    optionsMenu.setListener(new OptionSelectListener(this, selected));
                    // The menu opens only when it has entries.
                    if (!menu.isEmpty()) {
                        for (int i = 0; i < menu.size(); i++) {
                            optionsMenu.addEntry((NamedId) menu.elementAt(i));
                        }
                        optionsMenu.openMenu();
                    }
                }
            }
        }
    }

    /**
     * The answer goes to confirmListener, the same listener that handles the send confirmation.
     */
    private void confirmRemove() {
        ChatManager.getDialogHost().showOptionDialog(Strings.getString(146), Strings.getString(57), 0, confirmListener);
    }

    /**
     * Mode 164 redraws from ResponseCache without a request; other modes rebuild the list from
     * local data.
     */
    public final void onRefresh() {
        if (sourceScreen == 164) {
            showFriends(ResponseCache.getInstance().getFriends(), false);
        } else {
            loadFriends();
        }
    }

    /**
     * These static accessors let other classes in the package read and change this screen's
     * private state.
     */
    static SearchPanel getInviteList(FriendInviteScreen screen) {
        return screen.inviteList;
    }

    static HighlightListView getFriendList(FriendInviteScreen screen) {
        return screen.friendList;
    }

    static CommandItem getCancelButton(FriendInviteScreen screen) {
        return screen.cancelButton;
    }

    static int getSourceType(FriendInviteScreen screen) {
        return screen.sourceType;
    }

    static int getSourceId(FriendInviteScreen screen) {
        return screen.sourceId;
    }

    /**
     * Both clear helpers set their field to 0 and return that 0.
     */
    static int clearSourceType(FriendInviteScreen screen, int value) {
        return screen.sourceType = 0;
    }

    static int clearSourceId(FriendInviteScreen screen, int value) {
        return screen.sourceId = 0;
    }

    /**
     * With adding true, it shows the option dialog and adds the friend to OfflineStore. Otherwise
     * it asks for confirmation through UnfollowListener, appending string 395 when DataSyncManager
     * holds an entry for the friend. A null friend is ignored.
     */
    static void handleFriendClick(FriendInviteScreen screen, boolean adding, ChatMessage friend) {
        if (friend != null) {
            if (adding) {
                screen.confirmRemove();
                OfflineStore.getInstance().addItem(friend);
            } else {
                String suffix = "";
                if (DataSyncManager.getInstance().containsEntry(friend.getId())) {
                    suffix = Strings.getString(395);
                }
                ChatManager.getDialogHost().showConfirmDialog(Strings.getString(370), "Bạn có muốn ngừng quan tâm \"" + friend.getName() + "\"?" + suffix, 505, new UnfollowListener(screen, friend));
            }
        }
    }

    /**
     * Opens the highlighted friend's profile with source screen 173, after pushing this screen's
     * page and list positions onto ScreenStack. A null row or an id of 0 does nothing.
     */
    static void sendSelectedFriend(FriendInviteScreen screen) {
        BaseEntry friend = null;
        friend = (BaseEntry) screen.friendList.getSelectedItem();
        if (friend != null && friend.getId() != 0L) {
            Bundle current = new Bundle();
            current.setScreen(31);
            current.setSourceScreen(screen.sourceScreen);
            current.put("FRIEND", friend);
            current.put("mPage", new Integer(screen.pageNumber));
            current.setSourceId(screen.friendList.getSelectedIndex());
            current.setSelectedType(screen.friendList.getTopIndex());
            ScreenStack.push(current);
            screen.pendingRequestId = -1;
            Bundle next = new Bundle();
            next.setSourceScreen(173);
            next.put("FRIEND", friend);
            ChatManager.getInstance().openFriendProfile(next);
        }
    }

    static void confirmRemoveStatic(FriendInviteScreen screen) {
        screen.confirmRemove();
    }

    /**
     * Sets loading to false and returns false.
     */
    static boolean clearLoading(FriendInviteScreen screen, boolean value) {
        return screen.loading = false;
    }

    static int getPageNumber(FriendInviteScreen screen) {
        return screen.pageNumber;
    }

    static int getPageSize(FriendInviteScreen screen) {
        return screen.pageSize;
    }
}
