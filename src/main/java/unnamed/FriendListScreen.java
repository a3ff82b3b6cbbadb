/*
 * Screen that lists nearby users, filtered by a gender choice held in AppStore.themeId (0, 1, or 2
 * for all). On its first onShow it either restores a list that DataSyncManager cached when a chat
 * was opened, or starts a load. reloadFriends enqueues a NearbyUsersRequest and records its
 * sequence id, and replies whose getStatus() does not match that id are ignored. refreshList
 * filters and sorts the users into the model and appends a more entry with id -113 that pages
 * through results. Menu items are told apart in onResult by negative priorities.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class FriendListScreen extends BaseScreen implements Refreshable, ResultListener4, Closeable {
    private FileTask friendListModel;
    private HighlightListView friendList;
    private ContactItem listRenderer;
    /**
     * Page sent to the server, from 1 to 4. The more entry advances it and wraps from 4 back to 1,
     * and choosing a gender filter resets it to 1.
     */
    private int page = 1;
    /**
     * Menu items are matched in onResult by these priorities, from -105 to -112. -113 is used
     * separately as the more entry's id and as the action of the first-show dialog.
     */
    private CommandItem backItem = new CommandItem(Strings.get(26), -105);
    private CommandItem actionItem = new CommandItem(Strings.get(47), -108);
    private CommandItem maleItem = new CommandItem(Strings.get(181), -109);
    private CommandItem femaleItem = new CommandItem(Strings.get(182), -110);
    private CommandItem allItem = new CommandItem(Strings.get(245), -111);
    private CommandItem refreshItem = new CommandItem(Strings.get(260), -112);
    /**
     * Blank-labelled item whose label refreshList switches between empty and a list label,
     * depending on whether any entries exist.
     */
    private CommandItem emptyItem = new CommandItem("");
    /**
     * Sequence ids of the outstanding nearby-users load and clear-location request; -1 means none
     * is outstanding.
     */
    private int pendingLoadId = -1;
    private int pendingRequestId = -1;
    private Vector friends;
    /**
     * True while a nearby-users load is outstanding. reloadFriends will not start another, and
     * refreshList does nothing until it clears.
     */
    private boolean loading;
    /**
     * Becomes false when a load fails with -611, which switches the empty-list message to a
     * different string.
     */
    private boolean lastLoadOk;
    private HeaderLabel genderLabel;
    private LongHashMap2 genderOptions;
    /**
     * Selected row and top row restored from the Bundle when the screen returns to a cached list.
     */
    private int savedPage;
    private int savedIndex;
    private Button actionBar;
    /**
     * Set at the end of the constructor, so onShow does its first-time work once.
     */
    private boolean firstShow;

    public FriendListScreen(Bundle args) {
        super(Strings.get(102));
        this.firstShow = false;

        setTitleEnabled(false);
        setLayout(new Header());
        SoftKeyBar.setVisible(true);
        setFocusable(false);
        Container bodyPanel = new Container(new Header());
        bodyPanel.setFocusable(false);
        bodyPanel.setCyclic(false);
        bodyPanel.setScrollable(false);
        addComponent("Center", bodyPanel);
        this.friendListModel = new FileTask();
        this.friendList = new HighlightListView();
        this.friendList.setCyclic(false);
        this.listRenderer = new ContactItem();
        this.listRenderer.setListener(this.friendList);
        this.friendList.setRenderer(this.listRenderer);
        this.friendList.setModel(this.friendListModel);
        // Touch devices get a selectable list with visible soft keys, while others hide the soft
        // key bar. setListener(this) is called again after the branch, so both kinds of device end
        // up with this screen as the list listener.
        if (AppStore.touchSupported) {
            SoftKeyBar.setVisible(true);
            setFocusable(false);
            this.friendList.setSelectable(true);
            this.friendList.setListener(this);
        } else {
            this.friendList.setSelectable(false);
            setFocusable(false);
            SoftKeyBar.setVisible(false);
        }
        this.friendList.setCircular(true);
        this.friendList.setFocusable(false);
        this.friendList.setCyclic(false);
        this.friendList.setListener(this);
        this.friendList.setShowScrollbar(false);
        // Keys 0, 1 and 2 match the themeId values that rebuildMenu and refreshList treat as the
        // two genders and all.
        this.genderOptions = new LongHashMap2();
        this.genderOptions.put(0, "Nam");
        this.genderOptions.put(1, "Nữ");
        this.genderOptions.put(2, "Tất cả");
        // If themeId is not a valid filter key, it is derived from AppStore.region: region 0 gives
        // 1, region 1 gives 0, and any other value, or a region that does not parse, gives 2.
        if (!this.genderOptions.containsKey(AppStore.themeId)) {
            try {
                int parseInt = Integer.parseInt(AppStore.region);
                if (parseInt == 0 || parseInt == 1) {
                    AppStore.themeId = (byte) (1 - parseInt);
                } else {
                    AppStore.themeId = 2;
                }
            } catch (Exception e) {
                AppStore.themeId = 2;
            }
        }
        Container headerPanel = new Container(new BoxLayoutManager(2));
        // The action bar wraps actionItem and shows the same label as the action menu item.
        this.actionBar = new StatusTextUpdater(this, this.actionItem);
        this.actionBar.setText(Strings.get(47));
        LayoutHelper.applyStyle(this.actionBar, Assets.boldFont);
        LayoutHelper.styleScreen(this.actionBar);
        headerPanel.addChild(this.actionBar);
        // The header label shows the name of the current filter.
        this.genderLabel = new HeaderLabel(this, (String) this.genderOptions.get(AppStore.themeId));
        headerPanel.addChild(this.genderLabel);
        bodyPanel.addComponent("North", headerPanel);
        bodyPanel.addComponent("Center", this.friendList);
        rebuildMenu();
        setCommandListener(this);
        this.loading = false;
        HeaderLabel priority = this.genderLabel;
        priority.setShown(true);
        priority.refresh();
        // If DataSyncManager holds a cached list, the saved positions are taken from the Bundle
        // for onShow to apply. Otherwise the screen starts with an empty list.
        if (DataSyncManager.getInstance().getListA() != null) {
            if (args != null) {
                this.savedPage = args.getIndex();
                this.savedIndex = args.getOffset();
            }
        } else {
            this.friends = new Vector();
        }
        this.lastLoadOk = true;
        this.firstShow = true;
        if (this.actionBar != null) {
            this.actionBar.refreshDisplay();
        }
        getStyle().setBgColor(15000804);
    }

    /**
     * itemId -1 while the focused list has row 0 selected refreshes the action bar. itemId -2
     * while the action bar is focused and the model has entries selects row 0. Every other case
     * goes to the base screen.
     */
    public final void keyPressed(int itemId) {
        if (this.friendList != null && this.friendList.isFocused() && this.friendList.getSelectedIndex() == 0 && itemId == -1 && this.actionBar != null) {
            this.actionBar.refreshDisplay();
        } else if (this.actionBar != null && this.actionBar.isFocused() && itemId == -2 && this.friendList != null && this.friendListModel.getCount() > 0) {
            this.friendList.setSelectedIndex(0);
        } else {
            super.keyPressed(itemId);
        }
    }

    /**
     * Adds refresh and the action item, then the two filters that are not active, then back and
     * the blank item. E.g. themeId 0 adds the female and all items. A themeId outside 0 to 2 adds
     * no filter items.
     */
    final void rebuildMenu() {
        Vector items = new Vector();
        items.addElement(this.refreshItem);
        items.addElement(this.actionItem);
        switch (AppStore.themeId) {
            case 0:
                items.addElement(this.femaleItem);
                items.addElement(this.allItem);
                break;
            case 1:
                items.addElement(this.maleItem);
                items.addElement(this.allItem);
                break;
            case 2:
                items.addElement(this.femaleItem);
                items.addElement(this.maleItem);
                break;
        }
        items.addElement(this.backItem);
        items.addElement(this.emptyItem);
        getMenu().setCommands(items);
    }

    public final void refresh() {
        refreshList();
    }

    public final void onShow() {
        super.onShow();
        if (this.firstShow) {
            this.firstShow = false;
            // With no cached list, the screen asks first through a dialog with action -113 outside
            // debug mode, and loads straight away in debug mode.
            if (DataSyncManager.getInstance().getListA() == null) {
                if (!AppStore.debugMode) {
                    showDialog(Strings.get(176), Strings.get(283), -113);
                } else {
                    reloadFriends(AppStore.themeId);
                }
            } else {
                // Restores the row selected before leaving, then the scroll position if one was
                // saved. savedIndex is zeroed so it applies only once.
                this.friends = DataSyncManager.getInstance().getListA();
                refreshList();
                this.friendList.setSelectedIndex(this.savedPage);
                if (this.savedIndex > 0) {
                    this.friendList.setTopIndex(this.savedIndex);
                    this.savedIndex = 0;
                }
            }
        }
    }

    /**
     * A null message is ignored and leaves the previous empty-list message in place.
     */
    private void showMessage(String message) {
        if (message != null) {
            this.friendList.setEmptyMessage(message, Assets.getIcon("11"));
            this.friendList.invalidate();
        }
    }

    /**
     * Same as rebuildMenu, except the last item is a blank label on touch devices and a select
     * label otherwise, and the menu is refreshed afterwards.
     */
    final void rebuildMenuWithSelect() {
        Vector items = new Vector();
        items.addElement(this.refreshItem);
        items.addElement(this.actionItem);
        switch (AppStore.themeId) {
            case 0:
                items.addElement(this.femaleItem);
                items.addElement(this.allItem);
                break;
            case 1:
                items.addElement(this.maleItem);
                items.addElement(this.allItem);
                break;
            case 2:
                items.addElement(this.femaleItem);
                items.addElement(this.maleItem);
                break;
        }
        items.addElement(this.backItem);
        CommandItem selectItem;
        if (AppStore.touchSupported) {
            selectItem = new CommandItem("");
        } else {
            selectItem = new CommandItem("Chọn");
        }
        items.addElement(selectItem);
        getMenu().setCommands(items);
        getMenu().refresh();
    }

    /**
     * Display names are cleared even when a load is already running and the rest of the call is
     * skipped. Otherwise it empties the list, switches the filter to themeId, updates the header
     * and menu, and enqueues a load for the current page with page size 50. loading stays set
     * until a success, failure or cancel callback clears it.
     */
    private void reloadFriends(int themeId) {
        AppStore.clearDisplayNames();
        if (!this.loading) {
            this.loading = true;
            this.friendList.clearEntries();
            this.friends.removeAllElements();
            this.friendListModel.setItems(this.friends);
            this.friendList.setShowEmpty(true);
            this.friendList.setItems(this.friends);
            this.friendList.repaint();
            AppStore.themeId = (byte) themeId;
            HeaderLabel priority = this.genderLabel;
            String genderName = (String) this.genderOptions.get(AppStore.themeId);
            HeaderLabel priority2 = priority;
            priority.setShown(true);
            if (genderName != null) {
                // The filter name is shown with two leading spaces.
                priority2.setText(new StringBuffer().append("  ").append(genderName).toString());
            }
            priority2.refresh();
            rebuildMenu();
            boolean hasItems = this.friendList.hasItems();
            if (!hasItems) {
                this.friendList.setShown(true);
            }
            this.getMenu().setLabel("", this.emptyItem);
            this.friendList.setLoadingText(Strings.get(288));
            if (this.actionBar != null) {
                this.actionBar.refreshDisplay();
                rebuildMenuWithSelect();
            }
            NearbyUsersRequest request = new NearbyUsersRequest(AppStore.themeId, this.page, 50, this);
            // The id is recorded before enqueuing, so onRequestSuccess and onRequestFailed can
            // match the reply.
            this.pendingLoadId = AppStore.nextSequence();
            request.setRequestId(this.pendingLoadId);
            TaskQueue.getInstance().enqueue(request);
        }
    }

    public final void refreshList() {
        if (!this.loading) {
            if (this.friends == null) {
                this.friends = new Vector();
            }
            this.listRenderer.setListener(this.friendList);
            this.friendList.setRenderer(this.listRenderer);
            // The count is taken before the model changes, so the jump to the top below happens
            // only when the number of entries changed.
            int beforeCount = this.friendListModel.getCount();
            Vector filtered = new Vector();
            for (int i = 0; i < this.friends.size(); i++) {
                BaseEntry entry = (BaseEntry) this.friends.elementAt(i);
                // Keeps entries that are non-null and not the current user, and whose getCount
                // equals themeId unless themeId is 2, which keeps every entry.
                if (!(entry == null || entry.getId() == AppStore.userId || !(AppStore.themeId == 2 || AppStore.themeId == entry.getCount()))) {
                    // Insertion sort, newest first. Stepping back past entries whose timestamp is
                    // not greater places the new entry ahead of equal ones. E.g. [9,5,3] plus a
                    // new 5 stops at 9 and gives [9,5(new),5,3].
                    int j = filtered.size() - 1;
                    while (j >= 0 && ((BaseEntry) filtered.elementAt(j)).getTimestamp() <= entry.getTimestamp()) {
                        j--;
                    }
                    filtered.insertElementAt(entry, j + 1);
                }
            }
            // Appends one more entry with id -113 to a non-empty list, unless the last kept entry
            // already has that id.
            if (!(filtered.isEmpty() || ((BaseEntry) filtered.lastElement()).getId() == -113)) {
                MoreEntry moreEntry = new MoreEntry();
                moreEntry.setId(-113);
                filtered.addElement(moreEntry);
            }
            this.friendListModel.setItems(filtered);
            // An empty list shows one of two messages, depending on whether the last load hit
            // -611, and blanks the menu label.
            if (filtered.isEmpty()) {
                if (this.lastLoadOk) {
                    showMessage(Strings.get(230));
                } else {
                    showMessage(Strings.get(299));
                }
                getMenu().setLabel("", this.emptyItem);
            } else {
                getMenu().setLabel(Strings.get(231), this.emptyItem);
            }
            this.friendList.setShowEmpty(true);
            if (beforeCount != this.friendListModel.getCount()) {
                this.friendList.setTopIndex(0);
                this.friendList.setSelectedIndex(0);
            }
        }
    }

    /**
     * Clears both pending ids so that late replies are ignored, clears the response cache and
     * display names, then asks ChatManager to dispatch.
     */
    private void resetState() {
        this.pendingRequestId = -1;
        this.pendingLoadId = -1;
        ResponseCache.getInstance().clearCache();
        AppStore.clearDisplayNames();
        this.pendingRequestId = -1;
        this.pendingLoadId = -1;
        ChatManager.getInstance().dispatchRequest();
    }

    public final void onResult(ActionEvent event) {
        if (event.getSource() instanceof HighlightListView) {
            BaseEntry selected = (BaseEntry) this.friendList.getSelected();
            if (selected != null) {
                // The more entry cycles the page 1, 2, 3, 4, 1 and reloads with the current
                // filter.
                if (selected.getId() == -113) {
                    if (this.page < 4) {
                        this.page++;
                    } else {
                        this.page = 1;
                    }
                    this.reloadFriends(AppStore.themeId);
                    return;
                }
                // An entry with id 0 is not opened; an error alert is shown instead.
                if (selected.getId() == 0) {
                    ChatManager.getDialogHost().showTypedAlert(Strings.get(84), Strings.get(174), AlertType.ERROR, null);
                    return;
                }
                // Pushes the chat screen with the friend, the page and both list positions, then
                // parks the current list in DataSyncManager, where the constructor and onShow look
                // for it on return.
                Bundle chatBundle = new Bundle();
                chatBundle.setType(18);
                chatBundle.put("FRIEND", selected);
                chatBundle.put("PAGE", new Integer(this.page));
                chatBundle.setIndex(this.friendList.getSelectedIndex());
                chatBundle.setOffset(this.friendList.getTopIndex());
                this.pendingRequestId = -1;
                this.pendingLoadId = -1;
                ScreenStack.push(chatBundle);
                DataSyncManager.getInstance().setListA(this.friends);
                this.pendingRequestId = -1;
                this.pendingLoadId = -1;
                Bundle sendBundle = new Bundle();
                sendBundle.setAction(173);
                sendBundle.put("FRIEND", selected);
                ChatManager.getInstance().openFriendProfile(sendBundle);
            }
        } else if (event.getSource() instanceof MenuItem) {
            int priority = event.getItem().getPriority();
            // Back drops the cached list, so the next visit loads fresh.
            if (priority == -105 || event.getItem().equals(this.backItem)) {
                DataSyncManager.getInstance().clearListA();
                this.friendList.reset();
                resetState();
            } else if (priority == -108) {
                showDialog("Xóa vị trí", Strings.get(178), -108);
            } else if (priority == -109) {
                // Choosing a different filter reloads from page 1. Choosing the active one only
                // refilters the data already held, although page is still reset to 1.
                this.page = 1;
                if (AppStore.themeId != 0) {
                    reloadFriends(0);
                } else {
                    refreshList();
                }
            } else if (priority == -110) {
                this.page = 1;
                if (AppStore.themeId != 1) {
                    reloadFriends(1);
                } else {
                    refreshList();
                }
            } else if (priority == -111) {
                this.page = 1;
                if (AppStore.themeId != 2) {
                    reloadFriends(2);
                } else {
                    refreshList();
                }
            } else if (priority == -112) {
                // Refresh reloads the current filter and page.
                reloadFriends(AppStore.themeId);
                if (this.actionBar != null) {
                    this.actionBar.refreshDisplay();
                }
            }
        }
    }

    private void showDialog(String title, String message, int action) {
        ChatManager.getDialogHost().showAlert(title, message, action, new CommandListener2(this));
    }

    public final void requestFriendCheck() {
        try {
            // The one-key dialog comes from showError with action 0. The request id is kept in
            // pendingRequestId, and the matching success or failure callback dismisses the dialog.
            // Any exception is swallowed.
            ChatManager.getDialogHost().showError(Strings.get(201), Strings.get(204), 0, new RetryListener(this));
            ClearLocationRequest request = new ClearLocationRequest(this, (byte) 1);
            this.pendingRequestId = AppStore.nextSequence();
            request.setRequestId(this.pendingRequestId);
            TaskQueue.getInstance().enqueue(request);
        } catch (Exception e) {
        }
    }

    public final void onRequestSuccess(MediaControl request) {
        // A matching reply replaces friends with the returned users, ends loading and refilters.
        if (request instanceof NearbyUsersRequest && request.getStatus() == this.pendingLoadId) {
            NearbyUsersRequest nearbyRequest = (NearbyUsersRequest) request;
            if (nearbyRequest != null) {
                this.friends = nearbyRequest.getUsers();
                this.loading = false;
                refreshList();
            }
        }
        // A matching clear-location reply dismisses the dialog, drops the cached list and resets
        // state.
        if (request instanceof ClearLocationRequest && request.getStatus() == this.pendingRequestId) {
            ChatManager.getDialogHost().dismiss();
            ClearLocationRequest clearRequest = (ClearLocationRequest) request;
            if (clearRequest != null) {
                DataSyncManager.getInstance().clearListA();
                resetState();
            }
        }
    }

    /**
     * Any cancel, whatever the request, dismisses the dialog, ends loading and refilters.
     */
    public final void onRequestCancelled(MediaControl request) {
        ChatManager.getDialogHost().dismiss();
        this.loading = false;
        refreshList();
    }

    public final void onRequestFailed(MediaControl request) {
        // For either request type with a matching id, -611 marks the load as failed for the
        // empty-list message, and -606 shows an info alert with the error text appended. The list
        // is refreshed in both matching branches.
        if (request instanceof NearbyUsersRequest && request.getStatus() == this.pendingLoadId) {
            this.loading = false;
            int error = request.getDuration();
            this.lastLoadOk = error != -611;
            if (error == -606) {
                String message = Strings.get(36);
                ChatManager.getDialogHost().showTypedAlert(Strings.get(84), new StringBuffer().append(message).append(ErrorText.getMessage(request.getDuration())).toString(), AlertType.INFO, null);
            }
            refreshList();
        }
        if (request instanceof ClearLocationRequest && request.getStatus() == this.pendingRequestId) {
            ChatManager.getDialogHost().dismiss();
            int error = request.getDuration();
            this.lastLoadOk = error != -611;
            if (error == -606) {
                String message = Strings.get(36);
                ChatManager.getDialogHost().showTypedAlert(Strings.get(84), new StringBuffer().append(message).append(ErrorText.getMessage(request.getDuration())).toString(), AlertType.INFO, null);
            }
            refreshList();
        }
    }

    /**
     * Static accessors give other classes in the package access to this screen's private fields
     * and methods.
     */
    static FileTask getFriendListModel(FriendListScreen screen) {
        return screen.friendListModel;
    }

    static CommandItem getEmptyItem(FriendListScreen screen) {
        return screen.emptyItem;
    }

    static void dismissDialog(FriendListScreen screen) {
        ChatManager.getDialogHost().dismiss();
    }

    /**
     * Clears only pendingRequestId; the int argument is ignored and the method always returns -1.
     */
    static int resetPendingRequest(FriendListScreen screen, int i) {
        screen.pendingRequestId = -1;
        return -1;
    }

    static void reloadFriendsFor(FriendListScreen screen, int themeId) {
        screen.reloadFriends(themeId);
    }

    static void resetStateOf(FriendListScreen screen) {
        screen.resetState();
    }
}
