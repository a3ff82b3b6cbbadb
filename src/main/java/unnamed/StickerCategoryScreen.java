/*
 * Lists sticker groups (mode 156) or the categories of one group (mode 157) and opens the chosen
 * entry. The constructor restores mode, scroll and cursor from a Bundle and builds the list.
 * loadInitialData runs once: mode 156 gets three fixed groups, and mode 157 queues StickerDbCache
 * queries. setItems merges stored categories (loadedItems) with server ones into one list, with
 * Integer entries 110 and 111 ahead of the two parts. onResult pushes the current state onto
 * ScreenStack before opening a group or category.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class StickerCategoryScreen extends BaseScreen implements ResultListener4 {
    private CommandItem primaryCommand = new CommandItem(Strings.data(26), -104);
    private CommandItem secondaryCommand = new CommandItem("", -109);
    /**
     * Only 156 and 157 are handled anywhere in this class; a Bundle can replace the default.
     */
    private int mode = 156;
    private HighlightListView itemList;
    private FileTask itemSource;
    private ContactListItem itemRenderer;
    /**
     * -1 means no group; loading in mode 157 shows an error instead of querying.
     */
    private int groupId = -1;
    private String groupName = "";
    /**
     * Scroll and cursor restored from the Bundle; clearSavedScroll and clearSavedPos reset them to
     * 0.
     */
    private int savedScroll = 0;
    private int savedPos = 0;
    private boolean firstLoad = true;
    /**
     * Set through setPendingId and reset to -1 whenever this screen navigates away or dispatches a
     * request.
     */
    private int pendingId = -1;
    /**
     * Stored categories read by setItems in mode 157; null means none are stored.
     */
    Vector loadedItems;
    LoadCallback loadCallback = new CategoryLoadCallback(this);

    public StickerCategoryScreen(Bundle state) {
        if (state != null) {
            this.mode = state.getMode();
            this.savedScroll = state.getViewTop();
            this.savedPos = state.getCursorIndex();
        }

        // Only modes 156 and 157 get a title, and it falls back to Strings.data(360) when there is
        // no group name.
        if (this.mode == 156 || this.mode == 157) {
            if (this.mode == 157 && state != null) {
                // In mode 157 the group comes from the GROUP_NAME and GROUP_ID keys that onResult
                // writes when a group is chosen.
                this.groupName = state.get("GROUP_NAME") != null ? state.get("GROUP_NAME").toString() : "";
                this.groupId = state.get("GROUP_ID") != null ? ((Integer) state.get("GROUP_ID")).intValue() : -1;
            }

            String title = this.groupName != null && !"".equals(this.groupName) ? this.groupName : Strings.data(360);
            this.setTitle(title);
            Navigation.getInstance().setTitle(title);
        }

        this.setLayout(new Header());
        this.setScrollable(false);

        this.itemSource = new FileTask();
        this.itemList = new HighlightListView();
        this.itemList.setSource(this.itemSource);
        this.itemList.prepare();
        this.itemList.setContentHeight(Navigation.getInstance().getContentHeight());
        this.itemList.setResultListener((ResultListener4) this);
        this.itemList.setScrollable(false);
        this.itemList.setFocusable(true);
        this.itemList.setBorderVisible(false);
        this.itemList.setHeaderVisible(false);

        this.itemRenderer = new ContactListItem();
        this.add("Center", this.itemList);

        Vector commands = new Vector();
        commands.addElement(this.primaryCommand);
        commands.addElement(this.secondaryCommand);
        this.getCommandMenu().setCommands(commands);

        this.setResultListener(this);
        this.getTheme().setBackgroundColor(0xE4E4E4);
    }

    protected final void loadInitialData() {
        // firstLoad makes this run only once per screen instance, even if called again.
        if (this.firstLoad) {
            this.firstLoad = false;

            if (this.mode == 156) {
                StickerGroup stickerGroup = new StickerGroup(2, Strings.data(363), "resource:///avatar_sticker.png");
                StickerGroup textGroup = new StickerGroup(3, "Kí tự vui", "resource:///avatar_kytuvui.png");
                StickerGroup audioGroup = new StickerGroup(4, "Âm thanh", "resource:///ic_sticker_voice.png");

                Vector groups = new Vector();
                // Groups are added as sticker, audio, text, and the list shows them in that order.
                groups.addElement(stickerGroup);
                groups.addElement(audioGroup);
                groups.addElement(textGroup);

                this.setItems(groups);
            } else if (this.mode == 157) {
                // With no cached tags a progress dialog is shown first. Without a group id,
                // setItems(null) ends in the empty-list message.
                if (ResponseCache.getInstance().getTags() == null) {
                    ChatManager.getDialogHost().showProgress(Strings.data(146), "Đang tải dữ liệu, vui lòng chờ...", 0, null);

                    if (this.groupId != -1) {
                        StickerDbCache.getInstance().queueQuery(AppStore.nextSequence(), -1, new StickerLoadListener(this));
                    } else {
                        ChatManager.getDialogHost().showAlert(Strings.data(84), Strings.data(94), AlertType.ERROR, null);
                        this.setItems((Vector) null);
                    }
                } else {
                    this.itemList.showLoading(Strings.data(146));
                    StickerDbCache.getInstance().queueQuery(AppStore.nextSequence(), -1, new StickerReloadListener(this));
                }
            }
        }
    }

    /**
     * Fills the list unless both items and loadedItems are null or empty, in which case the empty
     * message is shown. Mode 156 uses items as given. Mode 157 lists stored categories of this
     * group first and unmatched server categories after them.
     */
    final void setItems(Vector items) {
        this.itemList.setLoading(false);
        if ((items != null && (items == null || !items.isEmpty())) ||
            (this.loadedItems != null && (this.loadedItems == null || !this.loadedItems.isEmpty()))) {

            this.itemRenderer.setMode(this.mode);
            this.itemRenderer.setListener(this.itemList);
            this.itemList.setImageListener((ImageListener) this.itemRenderer);

            if (this.mode != 156) {
                if (this.mode == 157) {
                    if (this.loadedItems != null) {
                        int loadedCount = this.loadedItems.size();
                        Vector sorted = new Vector();

                        for (int i = 0; i < loadedCount; i++) {
                            StickerCategory cat = (StickerCategory) this.loadedItems.elementAt(i);
                            if (cat.getGroupId() == this.groupId) {
                                // Marker 110 is added once, at the front, before the first stored
                                // category of this group.
                                if (sorted.isEmpty()) {
                                    sorted.addElement(new Integer(110));
                                } else if (!sorted.isEmpty() && !(sorted.firstElement() instanceof Integer)) {
                                    sorted.insertElementAt(new Integer(110), 0);
                                }
                                cat.setInGroup(true);
                                sorted.addElement(cat);
                            }

                            // merge newer server data into the stored category and drop it from the server list
                            if (items != null && !items.isEmpty()) {
                                for (int j = 0; j < items.size(); j++) {
                                    StickerCategory serverCat = (StickerCategory) items.elementAt(j);
                                    if (serverCat.getId() == cat.getId()) {
                                        // The count only rises: stored 10 against server 12 sets
                                        // the count to 12 and marks the category updated, while a
                                        // lower server count changes nothing.
                                        if (cat.getCount() < serverCat.getCount()) {
                                            boolean hasUpdate = cat.getCount() < serverCat.getCount();
                                            cat.setUpdated(hasUpdate);
                                            cat.setCount(serverCat.getCount());
                                        }

                                        // Null or empty name, thumb and description are filled
                                        // from the server copy; non-empty stored values are kept.
                                        if (cat.getName() == null || cat.getName() != null && "".equals(cat.getName())) {
                                            cat.setName(serverCat.getName());
                                        }

                                        if (cat.getThumb() == null || cat.getThumb() != null && "".equals(cat.getThumb())) {
                                            cat.setThumb(serverCat.getThumb());
                                        }

                                        if (cat.getDescription() == null || cat.getDescription() != null && "".equals(cat.getDescription())) {
                                            cat.setDescription(serverCat.getDescription());
                                        }

                                        // Removing the match, with break, uses each server entry
                                        // at most once and leaves only categories that are not
                                        // stored.
                                        items.removeElementAt(j);
                                        break;
                                    }
                                }
                            }
                        }

                        // Server categories with no stored match follow marker 111 and are marked
                        // as not in the group.
                        if (items != null && !items.isEmpty()) {
                            sorted.addElement(new Integer(111));
                            for (int i = 0; i < items.size(); i++) {
                                StickerCategory newCat = (StickerCategory) items.elementAt(i);
                                newCat.setInGroup(false);
                                sorted.addElement(newCat);
                            }
                        }

                        this.itemSource.setData(sorted);
                    } else if (items != null && !items.isEmpty()) {
                        // With no stored list, the server list is used directly, getting marker
                        // 111 unless it already starts with an Integer.
                        if (!(items.firstElement() instanceof Integer)) {
                            items.insertElementAt(new Integer(111), 0);
                        }
                        this.itemSource.setData(items);
                    }
                }
            } else {
                this.itemSource.setData(items);
            }

            if (this.itemSource.getCount() <= 0) {
                this.itemList.showEmpty("Không có dữ liệu.", Assets.getIcon("11"));
            }

            Navigation.getInstance().post(new LayoutTask(this));

            // On devices without touch, the secondary command is relabelled "Chọn" once the list
            // has more than one entry.
            if (this.itemSource.getCount() > 1 && !AppStore.touchSupported) {
                this.getCommandMenu().setLabel("Chọn", this.secondaryCommand);
            }
        } else {
            this.itemList.showEmpty("Không có dữ liệu!", Assets.getIcon("11"));
        }
    }

    protected final void onShow() {
        super.onShow();
        Navigation.getInstance().post(new EnterListener(this));
    }

    /**
     * A list selection opens the chosen group (mode 156) or category (mode 157). Command -104, the
     * primary command, clears cached tags in mode 157 and dispatches a request.
     */
    public final void onResult(ActionEvent result) {
        if (result.getSource() instanceof HighlightListView) {
            if (this.mode == 156) {
                StickerGroup selectedGroup = (StickerGroup) this.itemList.getSelectedItem();
                if (selectedGroup != null) {
                    // Action 29 with cursor, scroll and mode is pushed so returning can rebuild
                    // this screen where it was.
                    Bundle currentState = new Bundle();
                    currentState.setAction(29);
                    currentState.setCursorIndex(this.itemList.getCursorIndex());
                    currentState.setViewTop(this.itemList.getViewTop());
                    currentState.setMode(156);
                    ScreenStack.push(currentState);
                    this.pendingId = -1;

                    Bundle tabState = new Bundle();
                    tabState.setMode(157);
                    tabState.put("GROUP_NAME", selectedGroup.getName());
                    tabState.put("GROUP_ID", new Integer(selectedGroup.getId()));
                    ChatManager.getInstance().openStickerGroup(tabState);
                }
            } else if (this.mode == 157) {
                Object selected = this.itemList.getSelectedItem();
                if (selected instanceof StickerCategory) {
                    StickerCategory category = (StickerCategory) selected;
                    // A category counts as downloadable only when it is not yet downloaded.
                    boolean downloadable = category.isDownloaded() ? false : true;
                    boolean hasAction = category.hasUpdates();

                    ChatManager.getDialogHost().dismiss();

                    Bundle currentState = new Bundle();
                    currentState.setAction(29);
                    currentState.setCursorIndex(this.itemList.getCursorIndex());
                    currentState.setViewTop(this.itemList.getViewTop());
                    currentState.setMode(157);
                    currentState.put("GROUP_NAME", this.groupName);
                    currentState.put("GROUP_ID", new Integer(this.groupId));
                    ScreenStack.push(currentState);
                    this.pendingId = -1;

                    Bundle catState = new Bundle();
                    catState.put("StickerCategory", category);
                    catState.put("isDownloadable", downloadable ? Boolean.TRUE : Boolean.FALSE);
                    catState.put("isHasUpdatesAction", hasAction ? Boolean.TRUE : Boolean.FALSE);
                    ChatManager.getInstance().openStickerEdit(catState);
                }
            }
        } else if (result.getCommand() != null) {
            int commandId = result.getCommand().getId();
            if (commandId == -104) {
                if (this.mode != 156) {
                    if (this.mode == 157) {
                        ResponseCache.getInstance().clearTags();
                    }
                }
                this.pendingId = -1;
                ChatManager.getInstance().dispatchRequest();
            }
        }
    }

    static int getGroupId(StickerCategoryScreen screen) {
        return screen.groupId;
    }

    static int setPendingId(StickerCategoryScreen screen, int pendingId) {
        screen.pendingId = pendingId;
        return pendingId;
    }

    static int getPendingId(StickerCategoryScreen screen) {
        return screen.pendingId;
    }

    static int getMode(StickerCategoryScreen screen) {
        return screen.mode;
    }

    static int getSavedPos(StickerCategoryScreen screen) {
        return screen.savedPos;
    }

    static HighlightListView getItemList(StickerCategoryScreen screen) {
        return screen.itemList;
    }

    static int getSavedScroll(StickerCategoryScreen screen) {
        return screen.savedScroll;
    }

    /**
     * Ignores value and always writes 0.
     */
    static int clearSavedPos(StickerCategoryScreen screen, int value) {
        screen.savedPos = 0;
        return 0;
    }

    static int clearSavedScroll(StickerCategoryScreen screen, int value) {
        screen.savedScroll = 0;
        return 0;
    }
}
