/*
 * A tabbed list screen with two pages, keyed 102 and 149, both filled from DataSyncManager's
 * pending list. Page 102 shows every pending entry except the current user. Page 149 shows only
 * pending entries whose ids appear in the sync manager's id map. The constructor builds the tab
 * strip, search bar and list, takes the starting page and position from an optional Bundle, and
 * loads the page; onShown applies the saved position once. Tab switches arrive through onScroll
 * and search edits through onSearchChanged, while static helpers open profiles, remove or block
 * entries and leave the screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class FriendListScreen3 extends BaseScreen implements SearchListener, CanvasListener, Closeable {
    private CarouselView contentForm;

    private HighlightListView itemList;

    private ChatItem listPainter;

    /**
     * Key of the visible page, 102 or 149. Boxed Integers of these same keys identify the tabs in
     * contentForm.
     */
    private int currentType;

    /**
     * Holds the same entries given to itemList, and its size decides the empty-state handling
     * after a load.
     */
    private FileTask itemBuffer;

    private SearchPanel actionBar;

    private Container contentPanel;

    private CommandItem commandOpen;

    private CommandItem commandJoin;

    private CommandItem commandCancel;

    private CommandItem commandBack;

    private CommandItem commandEmpty;

    /**
     * Vertical scroll amount that onShown restores. A negative value makes onShown just enable
     * scrolling instead, and the field is reset to 0 after use.
     */
    private int scrollIndex;

    /**
     * Index of the row to reselect on first show, used only if the list has more items than this
     * value.
     */
    private int scrollOffset;

    /**
     * Set at the end of the constructor so that the saved position is applied on the first onShown
     * only.
     */
    private boolean pendingRestore;

    private ResultListener4 resultListener;

    private MenuListener stateListener;

    private FocusListener itemListener;

    public FriendListScreen3(Bundle bundle) {
        super();
        // Defaults to page 102. The same fallback applies when a bundle carries type 0.
        this.currentType = 102;
        this.commandOpen = new CommandItem(Strings.getString(4), -122);
        this.commandJoin = new CommandItem(Strings.getString(117), -123);
        this.commandCancel = new CommandItem(Strings.getString(222), -113);
        this.commandBack = new CommandItem(Strings.getString(26), -1);
        this.commandEmpty = new CommandItem("");
        this.pendingRestore = false;
        this.resultListener = new CommandHandler3(this);
        this.stateListener = new DeleteListener(this);
        this.itemListener = new ConfirmListener2(this);
        this.setLayout(new BorderLayoutManager());
        this.setTitleVisible(false);
        this.listPainter = new ChatItem();
        this.listPainter.setAltText(true);
        this.contentForm = new CarouselView();
        this.contentForm.applyLayout(false);
        this.contentForm.setListener(this);
        // Tab keys are boxed ints, and select, setCount and setLabel find tabs by these same keys.
        this.contentForm.addEntry(boxInt(102), Strings.getString(18));
        this.contentForm.addEntry(boxInt(149), Strings.getString(324));
        this.add("North", this.contentForm);
        this.itemBuffer = new FileTask();
        this.itemList = new ConnectionStateHandler(this);
        this.itemList.setModel(this.itemBuffer);
        // Touch devices get multi-select and no focus listener. Other devices get single select
        // plus the focus listener further down.
        if (AppStore.touchSupported) {
            this.itemList.setMultiSelect(true);
        } else {
            this.itemList.setMultiSelect(false);
        }

        this.itemList.setListener(this.resultListener);
        this.itemList.setScrollable(true);
        this.itemList.setProgressListener(new ProgressListener(this));
        this.itemList.setCircular(true);
        this.itemList.setSelectable(false);
        this.itemList.setAutoScroll(false);
        if (!AppStore.touchSupported) {
            this.itemList.setFocusListener(this.itemListener);
        }

        this.contentPanel = new Container(new BorderLayoutManager());
        this.actionBar = new SearchPanel(this.itemList, this);
        // The search bar gets two command sets: one holding only Open, and one that adds Back and
        // the blank command.
        Vector collapsedCommands = new Vector();
        collapsedCommands.addElement(this.commandOpen);
        Vector expandedCommands = new Vector();
        expandedCommands.addElement(this.commandOpen);
        expandedCommands.addElement(this.commandBack);
        expandedCommands.addElement(this.commandEmpty);
        this.actionBar.setResults(collapsedCommands, expandedCommands);
        this.contentPanel.add("North", this.actionBar);
        this.contentPanel.add("Center", this.itemList);
        this.add("Center", this.contentPanel);
        this.setFocused(this.itemList);
        // The pending badge on the first tab is set only when the count is positive.
        if (AppStore.pendingCount > 0) {
            this.contentForm.setCount(boxInt(102), AppStore.pendingCount);
        }

        // A bundle restores the page and position saved by openProfile, or by the bundles this
        // screen pushes when it leaves.
        if (bundle != null) {
            this.currentType = bundle.getType();
            if (this.currentType == 0) {
                this.currentType = 102;
            }

            this.contentForm.select(boxInt(this.currentType));
            this.scrollOffset = bundle.getScrollOffset();
            this.scrollIndex = bundle.getScrollIndex();
        } else {
            this.scrollOffset = 0;
            this.scrollIndex = 0;
        }

        this.loadForType(this.currentType);
        // An empty first load turns on the list's empty display straight away.
        if (this.itemBuffer.size() <= 0) {
            this.itemList.setShowEmpty(true);
            this.itemList.refreshItems();
        }

        this.getStyle().setBgColor(15000804);
        this.setCommandListener(this.resultListener);
        // Raised last, after everything is built, so the next onShown can restore the position.
        this.pendingRestore = true;
        // Registers for sync changes. openMainScreen and exitToHome clear this registration before
        // leaving.
        DataSyncManager.getInstance().setListener(this.stateListener);
        this.updateTitle();
    }

    protected final void onShown() {
        super.onShown();
        if (this.pendingRestore) {
            this.pendingRestore = false;
            // If the saved index is past the end of the current items, it is ignored and the list
            // returns to offset 0.
            if (this.itemList.getItems().size() > this.scrollOffset) {
                this.itemList.setSelectedIndex(this.scrollOffset);
            } else {
                this.itemList.setScrollOffset(0);
            }

            // openProfile saves -1 while a search is active, so a scroll amount is restored only
            // after an unfiltered visit.
            if (this.scrollIndex >= 0) {
                this.itemList.setScrollY(this.scrollIndex);
            } else {
                this.itemList.setScrollable(true);
            }

            this.scrollIndex = 0;
        }

    }

    public final void onPageReset() {
        // Only page 149 reacts: the list is rewound to the top with no selection, then rebuilt
        // from the id map.
        if (this.currentType == 149) {
            if (this.itemList != null) {
                this.itemList.setTopIndex(0);
                this.itemList.setScrollOffset(0);
                this.itemList.clearSelection();
            }

            this.loadFriendList();
        }

    }

    public final void onPageShown() {
    }

    public final void onTapped() {
    }

    public final void onScroll(int from, int to) {
        // from and to are tab positions, and keyAt turns them into page keys; typeOf maps a null
        // key to 102.
        Object newEntry = this.contentForm.keyAt(to);
        Object oldEntry = this.contentForm.keyAt(from);
        int previousType = typeOf(oldEntry);
        this.currentType = typeOf(newEntry);
        // The badge is refreshed when leaving page 102 or entering either page, and only if
        // clearPendingCalls returns true.
        if ((previousType == 102 || this.currentType == 102 || this.currentType == 149) && AppStore.clearPendingCalls()) {
            this.contentForm.setCount(boxInt(102), AppStore.pendingCount);
        }

        // Search and list state are cleared before loading, so the new page starts unfiltered at
        // index 0.
        this.actionBar.clearSearch();
        this.itemList.resetView();
        this.itemList.resetState();
        this.itemList.setSelectedIndex(0);
        this.loadForType(this.currentType);
        this.itemList.setScrollOffset(0);
        if (this.itemBuffer.size() <= 0) {
            this.getMenu().setTitle("", this.commandEmpty);
        } else {
            this.getMenu().setTitle(Strings.getString(231), this.commandEmpty);
        }

        this.updateTitle();
        this.itemList.setVisible(true);
        System.gc();
    }

    public final void keyPressed(int keyCode) {
        // While the search field is active, search is enabled and the list has items, code -2
        // moves focus to the top of the list. Codes -3 and -4 go to the base handler when the
        // query has text. Code -1 never takes this path.
        if (this.actionBar.isFieldActive() && this.actionBar.isSearchEnabled() && this.itemList.getItems().size() > 0 && keyCode != -1) {
            if (keyCode == -2) {
                this.itemList.requestFocus();
                this.itemList.setSelectedIndex(0);
                this.itemList.setScrollOffset(0);
                this.itemList.refreshItems();
                this.itemList.setShowEmpty(true);
                return;
            }

            if ((keyCode == -3 || keyCode == -4) && !this.actionBar.isQueryBlank()) {
                super.keyPressed(keyCode);
                return;
            }
        }

        // With a blank query, -3 and -4 switch to the previous or next page.
        if (this.actionBar.isQueryBlank()) {
            if (keyCode == -3) {
                this.contentForm.showPrevious();
                return;
            }

            if (keyCode == -4) {
                this.contentForm.showNext();
                return;
            }
        }

        // Any other code on a non-empty list stops here. It resets the search when search is
        // enabled and either the field is inactive, or the code is 32 with the field focused, or
        // 48 with it unfocused. The listed codes, and any code on an empty list, go to the base
        // handler.
        if (keyCode != -10 && keyCode != 10 && keyCode != -6 && keyCode != -7 && keyCode != -5 && keyCode != -2 && keyCode != -1 && this.itemList.getItems().size() > 0) {
            if (this.actionBar != null && this.actionBar.isSearchEnabled() && (!this.actionBar.isFieldActive() || (this.actionBar.isFieldFocused() ? keyCode == 32 : keyCode == 48))) {
                this.actionBar.resetSearch();
            }

        } else {
            super.keyPressed(keyCode);
        }
    }

    final void showRetryDialog(int type) {
        String title = Strings.getString(176);
        String message = Strings.getString(223);
        ChatManager.getDialogHost().showConfirm(title, message, type, new SoftKeyListener(this));
    }

    /**
     * Loads page 102 or 149 unless the list's selected index is -5 or -1. Other types load
     * nothing.
     */
    private void loadForType(int type) {
        if (type == 102) {
            if (this.itemList != null && this.itemList.getSelectedIndex() != -5 && this.itemList.getSelectedIndex() != -1) {
                this.loadRoomList();
            }
        } else if (type == 149 && this.itemList != null && this.itemList.getSelectedIndex() != -5 && this.itemList.getSelectedIndex() != -1) {
            this.loadFriendList();
        }

    }

    public final void onSearchChanged() {
        // A query that is blank after trimming reloads the full page. The badge count is refreshed
        // either way.
        if (this.actionBar.getQuery().trim().equals("")) {
            this.loadForType(this.currentType);
        }

        this.contentForm.setCount(boxInt(102), AppStore.pendingCount);
    }

    private synchronized void loadFriendList() {
        // Painter and list are linked both ways before items are set, so row images can reach the
        // list.
        this.listPainter.setListener(this.itemList);
        this.itemList.setImageListener(this.listPainter);
        Vector friends = new Vector();
        PageTable pending = DataSyncManager.getInstance().getPendingList();
        // An empty pending list only sets the empty-state text: string 146 while the manager is
        // not ready, otherwise string 325 with icon 11.
        if (pending != null && pending.isEmpty()) {
            if (!DataSyncManager.getInstance().isReady()) {
                this.itemList.setEmptyMessage(Strings.getString(146));
            } else {
                this.itemList.setEmptyText(Strings.getString(325), Assets.getIcon("11"));
            }
        } else {
            LongHashMap2 idMap = DataSyncManager.getInstance().getIdMap();
            if (idMap != null) {
                // Walks the id map's keys and looks each one up in the pending list. The page
                // holds only pending entries whose ids are in the map, minus the current user and
                // duplicates.
                TableEnumerator keys = idMap.entrySet();

                while (keys.hasMore()) {
                    PhoneNumber friend;
                    if ((friend = (PhoneNumber) pending.get(keys.nextKey())) != null && friend.getId() != AppStore.userId && !friends.contains(friend)) {
                        // selected entries are listed first
                        if (friend.isSelected()) {
                            // Each later selected entry goes before earlier ones, so selected
                            // entries end up in reverse key order.
                            friends.insertElementAt(friend, 0);
                        } else {
                            friends.addElement(friend);
                        }
                    }
                }

                // Items are replaced only when an id map exists; with a null map, the list keeps
                // its previous items.
                this.itemBuffer.setItems(friends);
                this.itemList.setItems(friends);
                if (friends.isEmpty()) {
                    if (DataSyncManager.getInstance().isFirstLoad()) {
                        this.itemList.setEmptyMessage(Strings.getString(146));
                    } else {
                        this.itemList.setEmptyText(Strings.getString(325), Assets.getIcon("11"));
                    }
                }
            }
        }

        // The search bar always gets the new list, even an empty one, so later filtering works on
        // the current page.
        this.actionBar.setItems(friends);
        // The menu is rebuilt for the focused row only while no query is typed.
        if (this.actionBar.isQueryEmpty()) {
            this.buildMenu(this.itemList.getFocusIndex());
        }

    }

    public final synchronized void loadRoomList() {
        this.listPainter.setListener(this.itemList);
        this.itemList.setImageListener(this.listPainter);
        Vector entries = new Vector();
        Vector selected = new Vector();
        PageTable pending = DataSyncManager.getInstance().getPendingList();

        // One pass over the pending list splits the entries other than the current user into
        // selected and others.
        int count = pending.size();
        for (int i = 0; i < count; ++i) {
            PhoneNumber entry;
            if ((entry = (PhoneNumber) pending.getAt(i)) != null && entry.getId() != AppStore.userId) {
                if (entry.isSelected()) {
                    selected.addElement(entry);
                } else {
                    entries.addElement(entry);
                }
            }
        }

        // selected entries go to the front, keeping their order
        for (int i = selected.size() - 1; i >= 0; --i) {
            PhoneNumber entry;
            if ((entry = (PhoneNumber) selected.elementAt(i)) != null) {
                // Walking backwards while inserting at 0 keeps order. For example, selected A,B
                // with others C gives B,C and then A,B,C.
                entries.insertElementAt(entry, 0);
            }
        }

        // Page 102 uses string 165 for its ready-but-empty text, where page 149 uses 325.
        if (entries.isEmpty()) {
            if (!DataSyncManager.getInstance().isReady()) {
                this.itemList.setEmptyMessage(Strings.getString(146));
            } else {
                this.itemList.setEmptyText(Strings.getString(165), Assets.getIcon("11"));
            }
        }

        this.itemBuffer.setItems(entries);
        this.contentForm.setCount(boxInt(102), AppStore.pendingCount);
        this.itemList.setItems(entries);
        this.actionBar.setItems(entries);
        if (this.actionBar.isQueryEmpty()) {
            this.buildMenu(this.itemList.getFocusIndex());
        }

        this.updateTitle();
    }

    private void updateTitle() {
        // The first tab's label shows the pending size, minus one when the current user is in the
        // list. For example, 5 pending including the user gives the label plus " (4)", and 0
        // leaves the bare label.
        int count = DataSyncManager.getInstance().getPendingList().size();
        if (DataSyncManager.getInstance().containsPending(AppStore.userId)) {
            --count;
        }

        String label = Strings.getString(18);
        if (count > 0) {
            this.contentForm.setLabel(boxInt(102), label + " (" + count + ")");
        } else {
            this.contentForm.setLabel(boxInt(102), label);
        }

    }

    public final void onEmptyListAction() {
        // The body runs only for an empty list, but the title is updated in every case.
        if (this.itemList.getItems().size() == 0) {
            String emptyText = "";
            if (this.currentType == 102) {
                emptyText = Strings.getString(165);
            } else if (this.currentType == 149) {
                emptyText = Strings.getString(325);
            }

            boolean retrySearch = false;
            // A selected index of -5 is treated as a search that found nothing. If the search bar
            // still has items, the search is reset after the menu title is cleared. Otherwise the
            // search is dropped and the page's empty text is shown.
            if (this.itemList.getSelectedIndex() == -5) {
                this.actionBar.showNoResults();
                if (this.actionBar.hasItems()) {
                    retrySearch = true;
                } else {
                    this.actionBar.clearSearch();
                    this.itemList.setEmptyText(emptyText, Assets.getIcon("11"));
                    this.itemList.refresh();
                }
            } else {
                this.itemList.setEmptyText(emptyText, Assets.getIcon("11"));
                this.itemList.refresh();
            }

            this.getMenu().setTitle("", this.commandEmpty);
            if (retrySearch) {
                this.actionBar.resetSearch();
            }
        }

        this.updateTitle();
    }

    public final void onRequestSuccess(MediaControl control) {
    }

    public final void onRequestCancelled(MediaControl control) {
        ChatManager.getDialogHost().dismiss();
    }

    public final void onRequestFailed(MediaControl control) {
    }

    /**
     * Tab keys are Integers, and a null key maps to page 102.
     */
    private static int typeOf(Object entry) {
        Integer type;
        return (type = (Integer) entry) != null ? type : 102;
    }

    private static Object boxInt(int value) {
        return new Integer(value);
    }

    /**
     * Open, Back and the blank command are always present. Join and Cancel are added only when the
     * entry at index is not in OfflineStore. index must be a valid position whenever the list is
     * non-empty.
     */
    private void buildMenu(int index) {
        Vector commands = new Vector();
        SoftKeyBar.setActive(true);
        if (this.itemList.getItems().size() <= 0) {
            commands.addElement(this.commandOpen);
        } else {
            BaseEntry entry = (BaseEntry) this.itemList.getItems().get(index);
            commands.addElement(this.commandOpen);
            if (entry != null && !OfflineStore.getInstance().contains(entry.getId())) {
                commands.addElement(this.commandJoin);
                commands.addElement(this.commandCancel);
            }
        }

        commands.addElement(this.commandBack);
        commands.addElement(this.commandEmpty);
        this.getMenu().setCommands(commands);
    }

    public final int getCurrentType() {
        return this.currentType;
    }

    public final void onRefresh() {
        this.onSearchChanged();
    }

    /**
     * These static accessors expose private state to other classes in the package.
     */
    static SearchPanel actionBarOf(FriendListScreen3 screen) {
        return screen.actionBar;
    }

    static int currentTypeOf(FriendListScreen3 screen) {
        return screen.currentType;
    }

    static HighlightListView itemListOf(FriendListScreen3 screen) {
        return screen.itemList;
    }

    /**
     * Ignores position and rebuilds the menu for index only while the search field is not focused,
     * so typing keeps the current commands.
     */
    static void rebuildMenu(FriendListScreen3 screen, int position, int index) {
        if (!screen.actionBar.isFieldFocused()) {
            screen.buildMenu(index);
        }
    }

    /**
     * Acts on the selected entry. It removes its pending call, refreshing the badge only if that
     * removal succeeded, then shows a notice and queues a delete with the flag false.
     */
    static void confirmRemoveItem(FriendListScreen3 screen) {
        PhoneNumber entry;
        if ((entry = (PhoneNumber) screen.itemList.getSelectedItem()) != null) {
            if (AppStore.removePendingCall(entry.getId())) {
                screen.contentForm.setCount(boxInt(102), AppStore.pendingCount);
            }

            ChatManager.showInfoDialog(Strings.getString(203), Strings.getString(201));
            DataSyncManager.getInstance().queueDelete(entry, false);
        }

    }

    static void confirmBlock(FriendListScreen3 screen) {
        ChatManager.getDialogHost().showChoice(Strings.getString(176), Strings.getString(336), "Chặn", "Không", -1, new ChoiceListener(screen));
    }

    static void openProfile(FriendListScreen3 screen) {
        BaseEntry entry;
        // Does nothing unless a row is selected and its item is not null.
        if (screen.itemList.isItemSelected() && (entry = (BaseEntry) screen.itemList.getSelectedItem()) != null) {
            Bundle returnBundle;
            (returnBundle = new Bundle()).setScreen(2);
            returnBundle.setType(screen.currentType);
            // A selected entry with a nonzero id is disabled, its pending name and pending call
            // are removed, and the return position is reset to the top.
            if (entry.getId() != 0L && entry.isSelected()) {
                BaseEntry pendingEntry = entry;
                entry.setEnabled(false);
                if (AppStore.pendingNames.containsKey(pendingEntry.getId())) {
                    AppStore.pendingNames.remove(pendingEntry.getId());
                }

                AppStore.removePendingCall(pendingEntry.getId());
                returnBundle.setScrollOffset(0);
                returnBundle.setScrollIndex(0);
            } else if (screen.actionBar.isQueryBlank()) {
                returnBundle.setScrollOffset(screen.itemList.getFocusIndex());
                returnBundle.setScrollIndex(screen.itemList.getScrollY());
            } else {
                returnBundle.setScrollOffset(screen.actionBar.getMatchIndex(screen.itemList.getFocusIndex()));
                returnBundle.setScrollIndex(-1);
            }

            ScreenStack.push(returnBundle);
            screen.actionBar.cancel();
            Bundle profileBundle;
            (profileBundle = new Bundle()).setScreen(3);
            // The profile task receives the entry under the key FRIEND.
            profileBundle.put("FRIEND", entry);
            ChatManager.getInstance().startFriendTask(profileBundle);
        }

    }

    static void openMainScreen(FriendListScreen3 screen) {
        // Unregisters from sync events, pushes the return bundle and opens the other list screen.
        DataSyncManager.getInstance().setListener((MenuListener) null);
        Bundle bundle;
        (bundle = new Bundle()).setScreen(2);
        bundle.setType(screen.currentType);
        ScreenStack.push(bundle);
        screen.actionBar.cancel();
        ChatManager.getInstance().openFriendListScreen4(bundle);
    }

    static void exitToHome(FriendListScreen3 screen) {
        // Also clears pending calls, and stores the return bundle with HomePanel under target 1
        // instead of on ScreenStack.
        DataSyncManager.getInstance().setListener((MenuListener) null);
        AppStore.clearPendingCalls();
        Bundle bundle;
        (bundle = new Bundle()).setScreen(2);
        bundle.setType(screen.currentType);
        HomePanel.storeTarget(1, bundle);
        screen.actionBar.cancel();
        ChatManager.getInstance().dispatchRequest();
    }

    static void showAlert(FriendListScreen3 screen, String title, String message, AlertType type, KeyListener2 listener) {
        ChatManager.getDialogHost().showAlert(title, message, type, null);
    }

    static FileTask itemBufferOf(FriendListScreen3 screen) {
        return screen.itemBuffer;
    }

    static CommandItem emptyCommandOf(FriendListScreen3 screen) {
        return screen.commandEmpty;
    }
}
