/*
 * Shows a friend screen whose behaviour is chosen by `mode`. In mode 174 it loads server friends
 * 50 at a time with FriendLoadTask, caches the latest page in ResponseCache and opens a popup menu
 * for a chosen entry. addFriend sends the accept or decline FriendResponseRequest for that entry.
 * In the other modes it lists local contacts built by buildInviteList, lets the user pick several
 * through a SearchPanel, and sends them a message as an SMS. Every request is tagged with a fresh
 * AppStore.nextSequence() id kept in loadRequestId or actionRequestId, and the callbacks drop any
 * response whose status differs, so setting an id to -1 discards replies still in flight.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class FriendInviteForm extends BaseScreen implements SearchListener, ResultListener4, Closeable {
    /**
     * onResult switches on these command ids: -114 reloads, -1117 sends, -104 goes back, and -1115
     * and -1116 step the page back and forward.
     */
    private CommandItem reloadCommand = new CommandItem(Strings.get(260), -114);
    private CommandItem sendInviteCommand = new CommandItem("Gửi", -1117);
    private CommandItem backCommand = new CommandItem(Strings.get(26), -104);
    private CommandItem prevPageCommand = new CommandItem(Strings.get(391), -1115);
    private CommandItem nextPageCommand = new CommandItem(Strings.get(392), -1116);
    /**
     * selectCommand and noneCommand share id -109, which onResult does not handle; they only fill
     * command slots and carry a label.
     */
    private CommandItem selectCommand = new CommandItem("", -109);
    private CommandItem noneCommand = new CommandItem("", -109);
    /**
     * This is the 1-based page of the server friend list, restored from the "mPage" bundle key and
     * moved by the paging commands and by the -113 list entry.
     */
    private int page;
    /**
     * Holds the id of the pending accept, send or invitation request; -1 means none, so any late
     * response is ignored.
     */
    private int actionRequestId;
    /**
     * Holds the id of the pending FriendLoadTask, matched against a response's getStatus() in the
     * same way as actionRequestId.
     */
    private int loadRequestId;
    private FileTask friendModel;
    private HighlightListView friendList;
    private ContactsSource contactsSource;
    private ChatItem inviteSource;
    private SearchPanel toolbar;
    private int scrollIndex;
    private int selectedIndex;
    /**
     * Defaults to 174 and can be replaced only from a bundle; 175, 176 and 177 are the
     * contact-list modes, and setupList runs on refresh only in those.
     */
    private int mode;
    /**
     * This is the text sent to the chosen contacts. Null blocks sending, and an empty value makes
     * sendMessageToSelected fetch it with an InvitationRequest first.
     */
    private String messageText;
    private boolean firstShow;
    /**
     * Contact entries for the contact-list modes, kept ordered by insertSorted. setupList hands
     * this one Vector to the model, the list and the toolbar, so they all see the same entries.
     */
    private Vector friendItems;
    /**
     * Set while a page load is running; the reload and paging commands are ignored until a
     * response, a failure or a cancel clears it.
     */
    private boolean busy;
    private boolean hasMore;
    /**
     * pendingFriendIndex and selectedFriend stay package-visible so other classes can set them.
     * onRequestSuccess shows the accept or decline alert only when the index is not -1 and the
     * friend is non-null.
     */
    int pendingFriendIndex;
    TextMessage selectedFriend;
    private Vector selectedContacts;
    /**
     * Used here only as the placeholder value stored in buildInviteList's exclusion map.
     */
    private Object lock;
    private MenuListener loadListener;
    private KeyListener2 alertListener;

    public FriendInviteForm(Bundle bundle) {
        this.page = 1;
        this.actionRequestId = -1;
        this.loadRequestId = -1;
        this.scrollIndex = 0;
        this.selectedIndex = 0;
        this.mode = 174;
        this.messageText = null;
        this.firstShow = true;
        this.friendItems = new Vector();
        this.busy = false;
        this.hasMore = false;
        this.pendingFriendIndex = -1;
        this.selectedFriend = null;
        this.selectedContacts = new Vector();
        this.lock = new Object();
        this.loadListener = new TalkMenuHandler(this);
        this.alertListener = new CommandDispatcher(this);
        // A bundle restores the state that openFriendDetails saved, under the same keys. Missing
        // "mPage" or "isHasMore" entries fall back to page 1 and no further pages.
        if (bundle != null) {
            this.page = (bundle.get("mPage") != null) ? ((Integer)bundle.get("mPage")).intValue() : 1;
            this.hasMore = (bundle.get("isHasMore") != null) ? ((Boolean)bundle.get("isHasMore")).booleanValue() : false;
            this.scrollIndex = bundle.getScrollIndex();
            this.selectedIndex = bundle.getSelectedIndex();
            this.mode = bundle.getMode();
        }
        // Starts as an empty string, not null, so in mode 174 and the other modes without bundle
        // text, sending asks the server for the message first.
        this.messageText = "";
        if (this.mode == 174) {
            this.setTitle(Strings.get(385));
            Navigation.getInstance().go(Strings.get(385));
            this.contactsSource = new ContactsSource();
        }
        else {
            String title;
            if (this.mode == 177) {
                title = "Chọn bạn";
                // The message comes from the bundle's "sendingContent" entry. A null entry leaves
                // messageText null, which keeps the send command from acting.
                this.messageText = ((bundle != null) ? ((String)bundle.get("sendingContent")) : "Tết vui vẻ với Zalo");
            }
            else {
                title = Strings.get(135);
            }
            this.setTitle(title);
            Navigation.getInstance().go(title);
            this.inviteSource = new ChatItem();
        }
        this.setLayout(new Header());
        this.setFocusable(false);
        this.friendModel = new FileTask();
        // The list starts hidden and non-selectable, and only mode 174 lets it take focus. The
        // contact modes reach it through the toolbar keys handled in keyPressed.
        this.friendList = new ContactList(this);
        this.friendList.setModel(this.friendModel);
        this.friendList.setResultListener((ResultListener4)this);
        this.friendList.setSelectable(false);
        this.friendList.setCircular(true);
        this.friendList.setVisible(false);
        this.friendList.setFocusable(this.mode == 174);
        this.add((Object)"Center", (Component)this.friendList);
        this.setFocused(this.friendList);
        this.toolbar = new SearchPanel(this.friendList, this);
        // Only the contact-list modes get the search toolbar, because mode 174 has no local items
        // to filter.
        if (this.mode != 174) {
            this.add((Object)"North", (Component)this.toolbar);
        }
        if (this.mode == 176) {
            this.backCommand.setName(Strings.get(162));
        }
        this.refreshCommands();
        this.setResultListener((ResultListener4)this);
        this.getStyle().setBgColor(15000804);
    }
    
    @Override
    public final void keyPressed(final int n) {
        if (this.mode != 174) {
            // While the search field is active and there are results, key code -2 moves focus into
            // the list at index 0 and locks it there. Codes -3 and -4 go to the base handler only
            // when the query is not blank.
            if (this.toolbar.isFieldActive() && this.toolbar.isSearchEnabled() && this.friendList.getItems().size() > 0 && n != -1) {
                if (n == -2) {
                    this.friendList.setScrollIndex(0);
                    this.friendList.setSelectedIndex(0);
                    this.friendList.requestFocus();
                    this.friendList.setFocusLocked(true);
                    return;
                }
                if ((n == -3 || n == -4) && !this.toolbar.isQueryBlank()) {
                    super.keyPressed(n);
                    return;
                }
            }
            // Any other key outside the listed codes is consumed while the list has items. It
            // clears the search only when search is enabled and the field is inactive, or the key
            // is 32 with the field focused, or 48 without focus.
            if (n != -10 && n != 10 && n != -6 && n != -7 && n != -5 && n != -2 && n != -1 && this.friendList.getItems().size() > 0) {
                if (this.toolbar != null && this.toolbar.isSearchEnabled() && (!this.toolbar.isFieldActive() || (this.toolbar.isFieldFocused() ? (n == 32) : (n == 48)))) {
                    this.toolbar.resetSearch();
                }
                return;
            }
        }
        super.keyPressed(n);
    }
    
    /**
     * `b` says whether any list entry is selected. When true, the send command goes on both the
     * bottom bar and the toolbar; when false, the toolbar gets the unlabelled noneCommand instead.
     * Back and select are always appended after it.
     */
    final void updateBottomCommands(final boolean b) {
        final Vector vector = new Vector();
        final Vector vector2 = new Vector();
        if (b) {
            vector.addElement(this.sendInviteCommand);
            vector2.addElement(this.sendInviteCommand);
        }
        else {
            vector2.addElement(this.noneCommand);
        }
        if (this.toolbar != null) {
            this.toolbar.setResults(vector2, (Vector)null);
        }
        vector.addElement(this.backCommand);
        vector.addElement(this.selectCommand);
        // Hides the default soft-key bar so that only this screen's command set is shown.
        SoftKeyBar.setEnabled(false);
        this.getCommandBar().setCommands(vector);
    }
    
    private void refreshCommands() {
        // The mode 174 commands depend on paging state. For example, page 1 with hasMore true
        // gives reload, next, back and select, and page 3 with hasMore false gives reload,
        // previous, back and select.
        if (this.mode == 174) {
            final Vector vector;
            (vector = new Vector()).addElement(this.reloadCommand);
            if (this.hasMore) {
                vector.addElement(this.nextPageCommand);
            }
            if (this.page > 1) {
                vector.addElement(this.prevPageCommand);
            }
            vector.addElement(this.backCommand);
            vector.addElement(this.selectCommand);
            this.getCommandBar().setCommands(vector);
        }
        else {
            this.updateBottomCommands(this.friendList.hasSelection());
        }
        // The select slot shows a label only when the model has items on a non-touch device, and
        // is blank otherwise.
        if (this.friendModel.getCount() > 0 && !AppStore.touchSupported) {
            this.getCommandBar().setCommandLabel("Chọn", this.selectCommand);
            return;
        }
        this.getCommandBar().setCommandLabel("", this.selectCommand);
    }
    
    @Override
    protected final void onShow() {
        super.onShow();
        // Each time the screen is shown, it hands Navigation an InviteRefreshTask bound to this
        // form.
        Navigation.getInstance().setListener(new InviteRefreshTask(this));
    }
    
    @Override
    protected final void onStart() {
        // Runs only on the first start. Mode 174 reuses a page cached in ResponseCache instead of
        // loading again; the other modes show a loading status and ask DataSyncManager to reload,
        // with loadListener registered for the result.
        if (this.firstShow) {
            this.firstShow = false;
            if (this.mode == 174) {
                if (ResponseCache.getInstance().getMessages() != null) {
                    this.showFriends(ResponseCache.getInstance().getMessages());
                    return;
                }
                this.loadFriendPage(this.page);
            }
            else {
                this.friendList.setStatus(Strings.get(146));
                DataSyncManager.getInstance().setListener(this.loadListener);
                DataSyncManager.getInstance().queueReload();
            }
        }
    }
    
    /**
     * Rebuilds the list for the contact modes from friendItems with a fresh FileTask model.
     * inviteSource is wired as the image listener, which exists only outside mode 174, so this
     * method needs one of those modes.
     */
    public final void setupList() {
        this.friendModel = new FileTask();
        this.friendList.setLoading(true);
        this.friendList.reset();
        this.inviteSource.setListener(this.friendList);
        this.friendList.setImageListener((ImageListener)this.inviteSource);
        this.friendList.setModel(this.friendModel);
        this.friendModel.setItems(this.friendItems);
        this.friendList.setItems(this.friendItems);
        this.toolbar.setItems(this.friendItems);
        // An empty contact list shows an empty-state text and icon instead of rows; endLoading
        // still runs afterwards.
        if (this.friendItems.isEmpty()) {
            this.friendList.showEmpty(Strings.get(167), Assets.getIcon("11"));
        }
        this.friendList.endLoading();
        this.refreshCommands();
    }
    
    /**
     * Empties the model and list before each load so the previous page is not shown while waiting.
     * The new loadRequestId makes any older load's response fail the status check in
     * onRequestSuccess.
     */
    private void loadFriendPage(final int page) {
        this.busy = true;
        final Vector items = new Vector();
        this.friendModel.setItems(items);
        this.friendList.setEmpty(true);
        this.friendList.setItems(items);
        this.friendList.setStatus(Strings.get(146));
        final FriendLoadTask friendLoadTask = new FriendLoadTask(this, 50, page);
        this.loadRequestId = AppStore.nextSequence();
        friendLoadTask.setRequestId(this.loadRequestId);
        TaskQueue.getInstance().enqueue(friendLoadTask);
    }
    
    /**
     * A null or empty vector shows an empty state. Otherwise the entries are copied into a new
     * Vector and set on both the model and the list, and Navigation is given a ListReadyTask to
     * run next.
     */
    final void showFriends(final Vector vector) {
        if (vector != null && !vector.isEmpty()) {
            this.contactsSource.attach(this.friendList);
            this.friendList.setModel(this.friendModel);
            this.friendList.setImageListener((ImageListener)this.contactsSource);
            final Vector items = new Vector();
            final int size = vector.size();
            for (int i = 0; i < size; ++i) {
                items.addElement((TextMessage)vector.elementAt(i));
            }
            if (items.isEmpty()) {
                this.friendList.showEmpty(Strings.get(386), Assets.getIcon("11"));
                this.refreshCommands();
                return;
            }
            this.friendModel.setItems(items);
            this.friendList.setItems(items);
            this.refreshCommands();
            Navigation.getInstance().setListener(new ListReadyTask(this));
        }
        else {
            this.friendList.showEmpty(Strings.get(398), Assets.getIcon("11"));
            this.refreshCommands();
        }
    }
    
    public final void onRequestSuccess(final MediaControl mediaControl) {
        if (mediaControl instanceof FriendLoadTask) {
            // Only the latest load counts. On a match it clears DataSyncManager requests and
            // records hasMore before deciding what to show.
            if (mediaControl.getStatus() == this.loadRequestId) {
                ChatManager.getDialogHost().dismiss();
                DataSyncManager.getInstance().clearRequests(true);
                final FriendLoadTask friendLoadTask;
                final Vector friends = (friendLoadTask = (FriendLoadTask)mediaControl).getFriends();
                this.hasMore = friendLoadTask.hasMore();
                // Page 1 is cached and shown even when empty, so the user sees the empty state. A
                // later empty page keeps the current list and moves `page` back, so a failed step
                // from 2 to 3 leaves page at 2.
                if (this.page == 1) {
                    ResponseCache.getInstance().setMessages(friends);
                    this.showFriends(friends);
                }
                else if (friends != null && !friends.isEmpty()) {
                    ResponseCache.getInstance().setMessages(friends);
                    this.showFriends(friends);
                }
                else {
                    showMessage(Strings.get(84), Strings.get(386));
                    --this.page;
                }
            }
            // busy is cleared even when the response was stale, because a stale response also ends
            // the load it belonged to.
            this.busy = false;
            return;
        }
        if (mediaControl instanceof FriendResponseRequest) {
            this.busy = false;
            if (mediaControl.getStatus() == this.actionRequestId) {
                ChatManager.getDialogHost().dismiss();
                final boolean accepted = ((FriendResponseRequest)mediaControl).isAccept();
                this.busy = false;
                // The alert text picks one of two strings from the accept flag and prefers the
                // DataSyncManager display name, falling back to the entry's own name when that
                // name is empty.
                if (this.pendingFriendIndex != -1 && this.selectedFriend != null) {
                    final String s = accepted ? Strings.get(387) : Strings.get(388);
                    final String displayName = DataSyncManager.getInstance().getDisplayName(this.selectedFriend.getId());
                    final String name;
                    if (!displayName.equals("")) {
                        name = displayName;
                    }
                    else {
                        name = this.selectedFriend.getName();
                    }
                    ChatManager.getDialogHost().showAlert(Strings.get(176), "Bạn đã " + s + " lời mời kết bạn của " + name + "!", AlertType.INFO, new InviteResultListener(this, accepted));
                }
            }
            return;
        }
        if (mediaControl instanceof SendInviteRequest) {
            if (mediaControl.getStatus() == this.actionRequestId) {
                ChatManager.getDialogHost().dismiss();
                // Stores the sent count from the response in AppStore.retryLimit, and the alert
                // then shows it as the number of free messages left.
                AppStore.retryLimit = ((SendInviteRequest)mediaControl).getSentCount();
                String s;
                if (this.mode == 177) {
                    s = Strings.get(235);
                }
                else {
                    s = Strings.get(234);
                }
                ChatManager.getDialogHost().showAlert(Strings.get(176), s + " Bạn còn " + AppStore.retryLimit + " tin nhắn miễn phí.", AlertType.INFO, new CreditsListener(this));
            }
            return;
        }
        // When the invitation text arrives empty or null, the share title from ChatManager takes
        // its place before sending continues.
        if (mediaControl instanceof InvitationRequest && mediaControl != null && mediaControl.getStatus() == this.actionRequestId) {
            this.messageText = ((InvitationRequest)mediaControl).getMessage();
            if (this.messageText == null || this.messageText.length() == 0) {
                ChatManager.getApp();
                this.messageText = ChatManager.buildShareTitle();
            }
            this.sendMessageToSelected();
        }
    }
    
    @Override
    public final void onRequestCancelled(final MediaControl mediaControl) {
        // Only ends the busy state; the request ids are left as they were.
        this.busy = false;
    }
    
    @Override
    public final void onRequestFailed(final MediaControl mediaControl) {
        if (mediaControl instanceof FriendResponseRequest) {
            this.busy = false;
            if (mediaControl.getStatus() == this.actionRequestId) {
                // A positive getVolume() means the request is enqueued again with no alert shown.
                if (mediaControl.getVolume() > 0) {
                    TaskQueue.getInstance().enqueue(mediaControl);
                    return;
                }
                final int duration = mediaControl.getDuration();
                String s;
                // getDuration() carries the error code. Codes -1, -2, -20 and -21, and any
                // unlisted code, use the generic text 94; the listed codes each get their own
                // text. The message always ends with ErrorText.describe of the code, and
                // ErrorRetryListener receives the request and its code.
                if (duration != -1 && duration != -2 && duration != -21 && duration != -20) {
                    if (duration == -3) {
                        s = Strings.get(319);
                    }
                    else if (duration == -31) {
                        s = Strings.get(322);
                    }
                    else if (duration == -32) {
                        s = Strings.get(393);
                    }
                    else if (duration == -4) {
                        s = Strings.get(320);
                    }
                    else if (duration == -5) {
                        s = Strings.get(321);
                    }
                    else if (duration == -33) {
                        s = Strings.get(384);
                    }
                    else if (duration == -606 || duration == -607) {
                        s = Strings.get(36);
                    }
                    else {
                        s = Strings.get(94);
                    }
                }
                else {
                    s = Strings.get(94);
                }
                final String string = s + ErrorText.describe(mediaControl.getDuration());
                ChatManager.getDialogHost().showAlert(Strings.get(84), string, AlertType.ERROR, new ErrorRetryListener(this, mediaControl, duration));
            }
            return;
        }
        if (mediaControl instanceof FriendLoadTask) {
            this.busy = false;
            if (mediaControl.getStatus() == this.loadRequestId) {
                String s2;
                // A load failure gets a dedicated text only for code -606; every other code uses
                // the generic text. InviteLoadErrorListener handles the dismissal.
                if (mediaControl.getDuration() == -606) {
                    s2 = Strings.get(36);
                }
                else {
                    s2 = Strings.get(94);
                }
                final String string2 = s2 + ErrorText.describe(mediaControl.getDuration());
                ChatManager.getDialogHost().showAlert(Strings.get(84), string2, AlertType.ERROR, new InviteLoadErrorListener(this));
            }
            return;
        }
        if (mediaControl instanceof SendInviteRequest) {
            if (mediaControl.getStatus() == this.actionRequestId) {
                final String s3;
                switch (((SendInviteRequest)mediaControl).getDuration()) {
                    case 2013: {
                        // Code 2013 also refreshes AppStore.retryLimit from getSentCount(): zero
                        // or less shows one text, and a positive count is placed between texts 411
                        // and 412.
                        if ((AppStore.retryLimit = ((SendInviteRequest)mediaControl).getSentCount()) <= 0) {
                            s3 = Strings.get(408);
                            break;
                        }
                        s3 = Strings.get(411) + AppStore.retryLimit + Strings.get(412);
                        break;
                    }
                    case -606:
                    case -607: {
                        final String s4 = Strings.get(410);
                        s3 = s4 + ErrorText.describe(mediaControl.getDuration());
                        break;
                    }
                    default: {
                        final String s5 = Strings.get(409);
                        s3 = s5 + ErrorText.describe(mediaControl.getDuration());
                        break;
                    }
                }
                ChatManager.getDialogHost().showDialog(Strings.get(176), s3, 1, this.alertListener);
            }
            return;
        }
        // If fetching the invitation text fails, sending still continues with the share title from
        // ChatManager.
        if (mediaControl instanceof InvitationRequest && mediaControl != null && mediaControl.getStatus() == this.actionRequestId) {
            ChatManager.getApp();
            this.messageText = ChatManager.buildShareTitle();
            this.sendMessageToSelected();
        }
    }
    
    public static void showMessage(final String s, final String s2) {
        ChatManager.getDialogHost().showAlert(s, s2, AlertType.INFO, null);
    }
    
    /**
     * Does nothing for a null entry. Otherwise it shows a progress dialog that
     * InviteCancelListener can cancel, and sends an accept (b true) or decline request tagged with
     * a new actionRequestId.
     */
    final void addFriend(final TextMessage selectedFriend, final boolean b) {
        if (selectedFriend != null) {
            ChatManager.getDialogHost().showProgress(Strings.get(146), Strings.get(57), 0, new InviteCancelListener(this));
            final FriendResponseRequest friendResponseRequest = new FriendResponseRequest(this, selectedFriend.getId(), b);
            this.actionRequestId = AppStore.nextSequence();
            friendResponseRequest.setRequestId(this.actionRequestId);
            TaskQueue.getInstance().enqueue(friendResponseRequest);
        }
    }
    
    /**
     * This needs a non-null messageText and a selection in the list; otherwise it returns
     * silently. An empty selected list shows an error instead. The SendInviteRequest takes the
     * selected contacts, the text and the value 1.
     */
    final void sendInvitations() {
        if (this.messageText != null && this.friendList.hasSelection()) {
            if ((this.selectedContacts = this.friendList.getSelectedList()) == null || this.selectedContacts.isEmpty()) {
                showMessage(Strings.get(84), "Vui lòng chọn ít nhất 1 người trong danh sách.");
                return;
            }
            String contact2;
            if (this.mode == 177) {
                contact2 = "Đang gửi lời chúc đến bạn bè của bạn...";
            }
            else {
                contact2 = "Đang gửi lời mời đến bạn bè của bạn...";
            }
            ChatManager.getDialogHost().showProgress(Strings.get(146), contact2, 3, this.alertListener);
            final SendInviteRequest sendInviteRequest = new SendInviteRequest(this.selectedContacts, this.messageText, 1, this);
            this.actionRequestId = AppStore.nextSequence();
            sendInviteRequest.setRequestId(this.actionRequestId);
            TaskQueue.getInstance().enqueue(sendInviteRequest);
        }
    }
    
    @Override
    public final void onResult(final ActionEvent actionEvent) {
        if (actionEvent.getCommand() != null) {
            final int id;
            if ((id = actionEvent.getCommand().getId()) == -104) {
                // Back clears the cached page and both request ids, so responses still in flight
                // are ignored. It also detaches from DataSyncManager before leaving, and mode 176
                // goes to the home panel instead of dispatching.
                ResponseCache.getInstance().clearMessages();
                this.actionRequestId = -1;
                this.loadRequestId = -1;
                DataSyncManager.getInstance().setListener((MenuListener)null);
                if (this.mode == 176) {
                    ChatManager.getInstance().openHomePanel(null);
                }
                else {
                    ChatManager.getApp().dispatchRequest();
                }
            }
            else if (id == -1115 && !this.busy) {
                // Previous never goes below page 1. Next has no hasMore check here, because
                // refreshCommands only offers it when hasMore is true.
                if (this.page > 1) {
                    --this.page;
                    this.loadFriendPage(this.page);
                }
            }
            else if (id == -1116 && !this.busy) {
                ++this.page;
                this.loadFriendPage(this.page);
            }
            else if (id == -114 && !this.busy) {
                this.loadFriendPage(this.page);
            }
            else if (id == -1117 && this.messageText != null && this.friendList.hasSelection()) {
                if ((this.selectedContacts = this.friendList.getSelectedList()) == null || this.selectedContacts.isEmpty()) {
                    showMessage(Strings.get(84), "Vui lòng chọn ít nhất 1 người trong danh sách.");
                }
                else {
                    String contact;
                    if (this.mode == 177) {
                        contact = "Bạn có muốn gửi lời chúc đến bạn bè của bạn?";
                    }
                    else {
                        contact = "Bạn có muốn gửi lời mời đến bạn bè của bạn?";
                    }
                    ChatManager.getDialogHost().showConfirm(Strings.get(52), contact, Strings.get(232), Strings.get(50), id, new ConfirmInviteListener(this));
                }
            }
        }
        if (actionEvent.getSource() instanceof HighlightListView && this.mode == 174) {
            final TextMessage selectedFriend2;
            // In mode 174 a list action on a real entry opens a three-option menu, with ids 1001
            // to 1003, for RequestMenuListener. The entry with id -113 acts as a load-more row and
            // advances to the next page.
            if ((selectedFriend2 = (TextMessage)this.friendList.getSelectedItem()) != null && selectedFriend2.getId() != -113L) {
                final InputScreen menu = new InputScreen("Tùy chọn");
                final NamedId namedId = new NamedId(Strings.get(389), 1001);
                final NamedId namedId2 = new NamedId(Strings.get(390), 1002);
                final NamedId namedId3 = new NamedId(Strings.get(267), 1003);
                menu.addEntry(namedId);
                menu.addEntry(namedId2);
                menu.addEntry(namedId3);
                menu.setMenuListener(new RequestMenuListener(this, menu, selectedFriend2));
                menu.openMenu();
                return;
            }
            if (selectedFriend2 != null && selectedFriend2.getId() == -113L) {
                ++this.page;
                this.loadFriendPage(this.page);
            }
        }
    }
    
    @Override
    public final void onRefresh() {
        this.friendList.refresh();
        // Only the contact modes rebuild their rows, because mode 174 fills the list from server
        // pages.
        if (this.mode == 175 || this.mode == 176 || this.mode == 177) {
            this.setupList();
        }
    }
    
    private void clearSelectedContacts() {
        if (this.selectedContacts != null) {
            this.selectedContacts.removeAllElements();
        }
    }
    
    /**
     * Runs twice when the text is missing: first it starts an InvitationRequest, then the success
     * or failure callback sets messageText and calls back in. selectedContacts must already hold
     * the chosen entries.
     */
    private void sendMessageToSelected() {
        if (this.messageText == null || "".equals(this.messageText)) {
            // no message text yet: request it first, the response calls back here
            ChatManager.getDialogHost().showWait(Strings.get(203), Strings.get(201), this.alertListener);
            final InvitationRequest invitationRequest = new InvitationRequest(AppStore.deviceKey, this);
            this.actionRequestId = AppStore.nextSequence();
            invitationRequest.setRequestId(this.actionRequestId);
            TaskQueue.getInstance().enqueue(invitationRequest);
            return;
        }
        final StringBuffer sb = new StringBuffer();
        // Joins the non-blank labels with commas, adding none after the last index. For example,
        // labels "A", "B" and "C" become "A,B,C".
        for (int i = 0; i < this.selectedContacts.size(); ++i) {
            final String label;
            if ((label = ((BaseEntry)this.selectedContacts.elementAt(i)).getLabel()) != null && !"".equals(label)) {
                sb.append(label);
                if (i != this.selectedContacts.size() - 1) {
                    sb.append(",");
                }
            }
        }
        ChatManager.getDialogHost().dismiss();
        this.friendList.clearCurrent();
        // Opening the SMS composer may throw, and that shows an error alert instead. Either way
        // the selection is cleared afterwards.
        try {
            ChatManager.getApp();
            ChatManager.openSmsCompose(this.messageText, sb.toString());
        }
        catch (Exception ex) {
            ChatManager.getDialogHost().showAlert(Strings.get(84), "Không thể mở danh bạ.", AlertType.ERROR, this.alertListener);
        }
        this.clearSelectedContacts();
    }
    
    // binary search for the insertion point that keeps the vector sorted by sort key
    private void insertSorted(final Vector vector, final BaseEntry baseEntry) {
        // Entries are compared by ErrorText.sortKey of their names, and existing elements are read
        // as PhoneNumber. For example, with keys [a, c, e] and new key d: i=0, n=2, mid=1 and d>c,
        // so i=2; then n==i and d<=e, so d is inserted at 2.
        final String sortKey = ErrorText.sortKey(baseEntry.getName());
        if (!vector.isEmpty()) {
            int i = 0;
            int n = vector.size() - 1;
            int insert;
            while (true) {
                if (i > n) {
                    insert = -1;
                    break;
                }
                if (n == i) {
                    if (sortKey.compareTo(ErrorText.sortKey(((PhoneNumber)vector.elementAt(i)).getName())) <= 0) {
                        insert = i;
                        break;
                    }
                    insert = i + 1;
                    break;
                }
                if (n - i <= 1) {
                    if (sortKey.compareTo(ErrorText.sortKey(((PhoneNumber)vector.elementAt(i)).getName())) <= 0) {
                        insert = i;
                        break;
                    }
                    if (sortKey.compareTo(ErrorText.sortKey(((PhoneNumber)vector.elementAt(n)).getName())) <= 0) {
                        insert = n;
                        break;
                    }
                    insert = n + 1;
                    break;
                }
                final int mid = (i + n) / 2;
                final int cmp = sortKey.compareTo(ErrorText.sortKey(((PhoneNumber)vector.elementAt(mid)).getName()));
                if (cmp < 0) {
                    n = mid;
                    continue;
                }
                // An equal key inserts right after the matching middle element, so duplicates are
                // kept. Inserting c into [a, c, e] puts the new entry at index 2.
                if (cmp <= 0) {
                    insert = mid + 1;
                    break;
                }
                i = mid + 1;
            }
            vector.insertElementAt(baseEntry, insert);
        }
        else {
            vector.addElement(baseEntry);
        }
    }

    /**
     * These static accessors give the companion listener classes package-level access to private
     * state. The reset helpers ignore `value` and always store and return 0, or -1 for the request
     * id.
     */
    static int getMode(FriendInviteForm form) {
        return form.mode;
    }

    static SearchPanel getToolbar(FriendInviteForm form) {
        return form.toolbar;
    }

    static int getSelectedIndex(FriendInviteForm form) {
        return form.selectedIndex;
    }

    static HighlightListView getFriendList(FriendInviteForm form) {
        return form.friendList;
    }

    static int getScrollIndex(FriendInviteForm form) {
        return form.scrollIndex;
    }

    static int resetSelectedIndex(FriendInviteForm form, int value) {
        form.selectedIndex = 0;
        return 0;
    }

    static int resetScrollIndex(FriendInviteForm form, int value) {
        form.scrollIndex = 0;
        return 0;
    }

    static void clearContacts(FriendInviteForm form) {
        form.clearSelectedContacts();
    }

    static int getPage(FriendInviteForm form) {
        return form.page;
    }

    static int resetActionRequest(FriendInviteForm form, int value) {
        form.actionRequestId = -1;
        return -1;
    }

    static void openFriendDetails(FriendInviteForm form) {
        final BaseEntry entry;
        // Entries with id 0 are not opened. The screen state goes onto ScreenStack under the same
        // keys the constructor reads back, so returning restores the page, paging flag, scroll and
        // selection.
        if ((entry = (BaseEntry)form.friendList.getSelectedItem()) != null && entry.getId() != 0L) {
            // remember this screen's state so it can be restored on return
            final Bundle state = new Bundle();
            state.setType(33);
            state.setMode(form.mode);
            state.put("FRIEND", entry);
            state.put("mPage", new Integer(form.page));
            state.put("isHasMore", form.hasMore ? Boolean.TRUE : Boolean.FALSE);
            state.setScrollIndex(form.friendList.getScrollIndex());
            state.put("isWaitingToMakeFriend", Boolean.TRUE);
            state.setSelectedIndex(form.friendList.getSelectedIndex());
            ScreenStack.push(state);
            // Clearing both ids makes any response that arrives after leaving this screen fail the
            // status checks.
            form.loadRequestId = -1;
            form.actionRequestId = -1;
            final Bundle details = new Bundle();
            details.setMode(173);
            details.put("FRIEND", entry);
            details.put("isWaitingToMakeFriend", Boolean.TRUE);
            ChatManager.getInstance().openFriendProfile(details);
        }
    }

    static void buildInviteList(FriendInviteForm form) {
        final LongHashMap2 contacts = DataSyncManager.getInstance().getContacts();
        final PageTable friends = DataSyncManager.getInstance().getPendingList();
        final LongHashMap2 known = new LongHashMap2();
        // The list is rebuilt only when its size differs from the contact count. In the filtering
        // modes, any excluded contact keeps the two counts unequal, so each call rebuilds; for
        // example, 120 contacts with 5 already listed give 115 rows.
        if (form.friendItems.size() != contacts.size()) {
            if (!form.friendItems.isEmpty()) {
                form.friendItems.removeAllElements();
            }
            // Mode 177 lists every contact, with no filtering, and returns once all contacts are
            // inserted in sorted order.
            if (form.mode == 177) {
                final TableEnumerator keys = contacts.keys();
                while (keys.hasMoreElements()) {
                    final long key = keys.nextKey();
                    final PhoneNumber entry;
                    (entry = new PhoneNumber()).setName(contacts.get(key).toString());
                    entry.setPhoneNumber(key);
                    form.insertSorted(form.friendItems, entry);
                }
                return;
            }
            // contacts that are already friends are left out of the list
            try {
                // Collects the numbers from DataSyncManager's pending list that are also contacts.
                // An exception stops the scan, but the numbers already collected are still
                // excluded.
                for (int i = 0; i < friends.size(); ++i) {
                    final long number = ((PhoneNumber)friends.getAt(i)).getPhoneNumber();
                    if (contacts.containsKey(number)) {
                        known.put(number, form.lock);
                    }
                }
            }
            catch (Exception e) {}
            final TableEnumerator keys = contacts.keys();
            while (keys.hasMoreElements()) {
                final long key = keys.nextKey();
                if (!known.containsKey(key)) {
                    final PhoneNumber entry;
                    (entry = new PhoneNumber()).setName(contacts.get(key).toString());
                    entry.setPhoneNumber(key);
                    form.insertSorted(form.friendItems, entry);
                }
            }
        }
    }

    static void sendToSelected(FriendInviteForm form) {
        form.sendMessageToSelected();
    }
}
