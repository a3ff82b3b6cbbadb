/*
 * Runs the chat screen for one conversation. The constructor reads a Bundle: the keys "FRIEND",
 * "CHAT_COUNT", "enableReviceMessage" and "roomDescription", plus its type, which is kept in boot.
 * From these it decides whether reporting controls appear, then builds a header, an optional
 * two-button row, the message list and an input panel. A boot of 149 changes the list skin, room
 * mode, title prefix, background and command set. Menu commands and activations of list rows both
 * arrive in onResult, which dispatches on the command id or on the selected Message's type and
 * action code. Before opening another screen, the code calls resetRoomState, stops the session
 * helper and pushes onto ScreenStack a Bundle with the keys the constructor reads.
 */
package unnamed;

import com.nokia.mid.impl.jms.core.Launcher;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class ChatScreen extends BaseScreen implements PointListener,
        SelectionListener, Navigator, ResultListener4, ResultListener5, Closeable {

    /**
     * Holds the Bundle type given to the constructor, or 148 when there is no bundle. A value of
     * 149 selects the other list skin, room mode, title prefix and command set throughout the
     * class. The value is copied into each Bundle pushed before leaving, so a rebuilt screen gets
     * the same boot.
     */
    private int        boot;
    private ChatListView chatView;
    private PagingPanel       inputPanel;
    private ItemListModel     stickerModel;
    /**
     * Filled from the bundle's "roomDescription"; onShow passes it to the conversation history
     * only when boot is 149.
     */
    private String     roomDescription;
    private boolean    isFriendChat;
    private boolean    isFriendRestricted;
    private boolean    canReport;
    /**
     * Set true as the last layout step of the constructor and cleared by the first onShow, so the
     * history wiring in onShow runs once per instance.
     */
    private boolean    initialized;
    /**
     * Defaults to 10 and is overridden by the bundle's "CHAT_COUNT" Integer; onShow hands it to
     * the history's setCount.
     */
    private int        chatCount;
    /**
     * Starts false and is set by the first warnNoNetwork call, so that method shows its dialog
     * once per screen instance.
     */
    private boolean    networkWarned;
    /**
     * Messages held apart from the history. sendMessage and flushPending add them to the
     * conversation ahead of anything newer and then empty the vector; leaveRoom2 drops them.
     */
    private Vector     pendingMessages;
           Container  bottomPanel;
    private VoiceRecordForm voiceRecord;
           InputScreen menu4;
           EmoticonScreen menu5;
           /**
            * Non-null only when OfflineStore finds the bundle's friend. It then replaces the entry
            * used for the whole conversation, and its isPending result chooses between
            * stopMessagesCmd and resumeMessagesCmd in refreshMenu.
            */
           ChatMessage currentChat;
    private Button btnReport;
           Button btnBlockToggle;
    private Refreshable mantleListener;
           /**
            * Id of the request whose outcome this screen reports. onRequestSuccess and
            * onRequestFailed ignore results with any other id, and resetRoomState sets it to -1.
            */
           int pendingAction;
    /**
     * Starts at 0, so the first isActionCooldown call is measured against 0 and passes.
     */
    private long lastKeyEventTime;
    private FriendItem pickerContent;
           Bitmap headerIcon;
           final Bitmap warningIcon;
    private MenuListener msgListener;
    private DisplayStatusMonitor sessionHelper;
    private CommandItem stopReceiveCmd;
    private CommandItem resumeReceiveCmd;
    private CommandItem showRoomCmd;
    private CommandItem hideRoomCmd;
    private CommandItem sendMessageCmd;
    private CommandItem reportCmd;
    private CommandItem sendSpecialCmd;
    private CommandItem pickImageCmd;
    private CommandItem takePhotoCmd;
    private CommandItem mediaMenuCmd;
    private CommandItem sendEmotionCmd;
    private CommandItem sendMotionCmd;
    private CommandItem moreCmd;
    private CommandItem backCmd;
    private CommandItem introduceCmd;
    private CommandItem gapItem;
    private CommandItem sendGreetingCmd;
    private CommandItem sendAnimatedCmd;
    private CommandItem spamReportCmd;
    private CommandItem resumeMessagesCmd;
    private CommandItem stopMessagesCmd;
    private CommandItem greetingFriendCmd;
    private CommandItem blockCmd;
    private CommandItem unblockCmd;
    private CommandItem reportSpamCmd;
    /**
     * Static, so every ChatScreen instance shares it, and isRoomMessagesEnabled exposes it. The
     * constructor sets it to true, replaces it with the bundle's "enableReviceMessage" value, then
     * forces it true again unless boot is 149.
     */
    private static boolean roomMessagesEnabled = true;

    protected final void onShow() {
        super.onShow();
        // Only the first show after construction passes this check; later shows do nothing beyond
        // the superclass call.
        if (!initialized) return;
        initialized = false;
        // Uses the conversation the constructor stored in AppStore. If no history exists for it,
        // nothing is attached and the input text is not restored.
        ItemHistory conv = ChatStore.getInstance().getConversation(AppStore.getCurrentConversation());
        if (conv == null) return;
        conv.setRefreshable(mantleListener);
        if (boot == 149) conv.setDescription(roomDescription);
        conv.setCount(chatCount);
        // Links the history with stickerModel, the model chatView displays and the one the
        // constructor filled from this same history.
        conv.attach(stickerModel);
        BaseEntry current = AppStore.getCurrentConversation();
        // Fills the input with the text DataSyncManager returns for the conversation.
        // resetRoomState hands the input's text to updateTitle for the same entry whenever the
        // screen is left, and this line reads the conversation's text back on return.
        inputPanel.getList().setText(DataSyncManager.getInstance().getTitleFor(current));
        inputPanel.getList().refresh();
        inputPanel.getList().reset();
    }

    // laid out: the list shows its newest row
    protected final void onShown() {
        chatView.setVisible(true);
        scrollToLast();
    }

    public final void close() {
        // Stops playback, cancels queued downloads and discards any recording in progress before
        // the base class closes the screen. stopCapture does nothing when no recording exists.
        AudioPlayer.stopAll();
        DownloadQueue.getInstance().cancelAll();
        stopCapture();
        super.close();
    }

    /**
     * Static accessors that take the screen as an argument and give other classes in the package
     * reach into its private state. disableReport clears canReport whatever its boolean argument
     * is and returns false. clearSessionHelper nulls sessionHelper and returns null. getToolbar
     * returns the current conversation's history from ChatStore, not a field.
     */
    static ChatListView getChatView(ChatScreen self) { return self.chatView; }
    static CommandItem getGapItem(ChatScreen self)     { return self.gapItem; }
    static int getBoot(ChatScreen self)                { return self.boot; }
    static boolean disableReport(ChatScreen self, boolean b) { self.canReport = false; return false; }
    static ItemListModel getStickerModel(ChatScreen self)    { return self.stickerModel; }
    static void updateMessageStatus(ChatScreen self, Message msg) { self.showMessageStatus(msg); }
    static PagingPanel getInputPanel(ChatScreen self)        { return self.inputPanel; }
    static void resetRoom(ChatScreen self)                   { self.resetRoomState(); }
    static ItemHistory getToolbar(ChatScreen self)          { return ChatStore.getInstance().getConversation(AppStore.getCurrentConversation()); }
    static DisplayStatusMonitor getSessionHelper(ChatScreen self) { return self.sessionHelper; }
    static DisplayStatusMonitor clearSessionHelper(ChatScreen self, DisplayStatusMonitor m) { self.sessionHelper = null; return null; }
    static CommandItem getMoreCmd(ChatScreen self)           { return self.moreCmd; }
    static void showEmotionPicker(ChatScreen self)           { self.openEmotionPicker(); }
    static CommandItem getSendMessageCmd(ChatScreen self)    { return self.sendMessageCmd; }
    static boolean isFriendChat(ChatScreen self)             { return self.isFriendChat; }
    static boolean isFriendRestricted(ChatScreen self)       { return self.isFriendRestricted; }
    static CommandItem getBlockCmd(ChatScreen self)          { return self.blockCmd; }
    static CommandItem getUnblockCmd(ChatScreen self)        { return self.unblockCmd; }

    public ChatScreen(Bundle bundle) {
        new ScreenRefreshTask(this);
        lastKeyEventTime = 0L;
        // Helper objects are built before any layout. pickerContent becomes the header content.
        // msgListener is later registered with DataSyncManager, and with OfflineStore for friend
        // chats; resetRoomState unregisters it again.
        warningIcon = Assets.createIcon("156");
        pickerContent = new FriendItem(this);
        msgListener = new AlertCallback(this);
        boot        = 148;
        pendingMessages = new Vector<>();
        // The second argument is the id that onResult switches on. reportCmd and blockCmd share
        // -530, and sendSpecialCmd and unblockCmd share -531, so either command of a pair opens
        // the same confirmation. backCmd uses -1, the same id keyPressed treats as a key code.
        stopReceiveCmd  = new CommandItem("Ngừng nhận tin", -538);
        resumeReceiveCmd= new CommandItem("Tiếp tục nhận tin", -539);
        showRoomCmd     = new CommandItem("Hiển thị ra/vào phòng", -541);
        hideRoomCmd     = new CommandItem("Không hiển thị ra/vào phòng", -540);
        sendMessageCmd  = new CommandItem(Strings.getString(232), -532);
        reportCmd       = new CommandItem(Strings.getString(117), -530);
        sendSpecialCmd  = new CommandItem(Strings.getString(220), -531);
        pickImageCmd    = new CommandItem("Chọn ảnh", -527);
        takePhotoCmd    = new CommandItem("Chụp ảnh", -526);
        mediaMenuCmd    = new CommandItem(Strings.getString(233));
        sendEmotionCmd  = new CommandItem("Gửi biểu cảm", -528);
        sendMotionCmd   = new CommandItem(Strings.getString(267), -525);
        moreCmd         = new CommandItem(Strings.getString(238), -536);
        backCmd         = new CommandItem(Strings.getString(26), -1);
        introduceCmd    = new CommandItem("Giới thiệu cho bạn bè", -557);
        // Command with an empty label that every command list ends with. showMessageStatus,
        // onResult and onPosition pass it, with a label, to getMenu().addItem to show what
        // activating the selected row will do.
        gapItem         = new CommandItem("");
        sendAnimatedCmd = new CommandItem("Gửi hình động", -555);
        sendGreetingCmd = new CommandItem("Gửi lời chúc", -556);
        spamReportCmd   = new CommandItem(Strings.getString(309), -113);
        resumeMessagesCmd  = new CommandItem(Strings.getString(371), -545);
        stopMessagesCmd    = new CommandItem(Strings.getString(372), -546);
        greetingFriendCmd  = new CommandItem(Strings.getString(154), -547);
        blockCmd    = new CommandItem("Chặn", -530);
        unblockCmd  = new CommandItem(Strings.getString(220), -531);
        reportSpamCmd = new CommandItem(Strings.getString(308), -549);
        initialized = false;
        roomDescription = "";
        isFriendChat    = false;
        isFriendRestricted = false;
        canReport   = false;
        currentChat = null;
        bottomPanel = null;
        btnBlockToggle = null;
        pendingAction = 0;
        mantleListener = new ActionRunner(this);

        // The helper exists only when vibrationEnabled is set. Each leave path therefore checks
        // both the flag and null before stopping it and dropping the reference.
        if (AppStore.vibrationEnabled) {
            sessionHelper = new DisplayStatusMonitor(this);
            sessionHelper.start();
        }

        roomMessagesEnabled = true;
        int htab = AppStore.displayWidth;
        // The header spans the full display width and is 26 pixels tall; its height becomes the
        // screen's top padding below.
        pickerContent.setSize(new Size2(htab, 26));
        pickerContent.getStyle().setMargins(0, 0, 0, 0);
        setContent(pickerContent);
        setResultListener((ResultListener4) this);
        setLayout(new BorderLayoutManager());
        // the header stands outside the layout: the rows start below it
        getStyle().setPadding(pickerContent.getHeight(), 0, 0, 0);
        setTitleVisible(false);
        chatCount = 10;
        BaseEntry entry = null;

        if (bundle != null) {
            BaseEntry e2;
            // A friend that OfflineStore finds makes this a friend chat. The chat is restricted
            // when OfflineStore does not contain the friend's id, and the found ChatMessage
            // replaces the entry for the rest of construction.
            if ((e2 = (BaseEntry) bundle.get("FRIEND")) != null) entry = e2;
            currentChat = OfflineStore.getInstance().find(entry);
            if (currentChat != null) {
                isFriendChat = true;
                isFriendRestricted = !OfflineStore.getInstance().contains(entry.getId());
                entry = currentChat;
            }
            Integer ci;
            if ((ci = (Integer) bundle.get("CHAT_COUNT")) != null) chatCount = ci;
            bundle.get("USER_DATA");
            // The bundle's type replaces the default 148 and is then read by the room checks that
            // follow.
            boot = bundle.getType();
            Object rm;
            if ((rm = bundle.get("enableReviceMessage")) != null)
                roomMessagesEnabled = (Boolean) rm;
            Object rd;
            if ((rd = bundle.get("roomDescription")) != null)
                roomDescription = (String) rd;
        }

        // Reporting is off for ids pending in DataSyncManager and for primary ids whose record is
        // enabled; any other id allows it. For example, a primary id with a disabled PhoneNumber
        // record gives true, and an id in neither set also gives true.
        if (DataSyncManager.getInstance().containsPending(entry.getId())) {
            canReport = false;
        } else if (DataSyncManager.getInstance().containsPrimary(entry.getId())) {
            PhoneNumber pn;
            if ((pn = DataSyncManager.getInstance().getRecord(entry.getId())).isEnabled()) {
                canReport = false;
            } else {
                canReport = true;
            }
        } else {
            canReport = true;
        }
        // Friend chats never get reporting, whatever the checks above decided.
        canReport = canReport && !isFriendChat;
        // From here on, every AppStore.getCurrentConversation call in this class reads this entry,
        // until leaveRoom2 or releaseRoom sets it to null.
        AppStore.setCurrentConversation(entry);
        headerIcon = Assets.createIcon("136");
        DataSyncManager.getInstance().releaseEntry(entry.getId());
        chatView = new ChatListView(this);
        // Outside boot 149 the static flag is forced back to true, so the stop hint below appears
        // only on boot 149 screens.
        if (boot != 149) roomMessagesEnabled = true;
        if (!roomMessagesEnabled) {
            chatView.setHint(Strings.getString(355));
        } else {
            chatView.clearHint();
        }
        chatView.setScrollable(true);
        chatView.setCyclic(false);
        chatView.layoutAll();
        SkinPool sm;
        (sm = new SkinPool(boot == 149)).setDefaultCell(chatView);
        chatView.setSkin(sm);
        chatView.setBordered(false);
        chatView.setTouchMode(Navigation.getInstance().isTouchScreen());
        chatView.setResultListener((ResultListener4) this);
        chatView.setCentered(false);
        chatView.setRoomMode(boot == 149);
        // The list model shares its items and history with ChatStore's conversation, which is the
        // same history onShow later attaches to the model.
        ItemHistory history = ChatStore.getInstance().getConversation(entry);
        stickerModel = new ItemListModel();
        stickerModel.setItems(history.getItems());
        stickerModel.setHistory(history);
        chatView.setModel(stickerModel);
        // Whether the id is in the primary set decides the block toggle's first label: unblockCmd
        // when it is, blockCmd when it is not.
        boolean loaded = DataSyncManager.getInstance().containsPrimary(entry.getId());

        // Only non-149 screens that allow reporting get the top row. It holds the greeting button
        // and the block toggle in a one-row, two-column grid; keyPressed moves focus between these
        // two buttons.
        if (canReport && boot != 149) {
            bottomPanel = new Container(new GridLayout(1, 2));
            btnReport   = new ActionButton(this, greetingFriendCmd);
            LayoutHelper.applyStyle(btnReport, Assets.boldFont);
            LayoutHelper.styleScreen(btnReport);
            btnBlockToggle = new SecondaryActionButton(this);
            if (loaded) { btnBlockToggle.setLabel(unblockCmd); }
            else        { btnBlockToggle.setLabel(blockCmd); }
            LayoutHelper.applyStyle(btnBlockToggle, Assets.boldFont);
            LayoutHelper.styleScreen(btnBlockToggle);
            bottomPanel.addItem(btnReport);
            bottomPanel.addItem(btnBlockToggle);
            add("North", (Component) bottomPanel);
        }

        chatView.setSelectionListener((SelectionListener) this);
        add("Center", (Component) chatView);
        inputPanel = new PagingPanel(this);
        add("South", (Component) inputPanel);
        initialized = true;

        String title;
        String displayTitle;
        // An empty display name from DataSyncManager falls back to the entry's own name; boot 149
        // then prefixes string 343.
        if (!(title = DataSyncManager.getInstance().getDisplayName(entry.getId())).equals("")) {
            displayTitle = title;
        } else {
            displayTitle = entry.getName();
        }
        if (boot == 149) {
            displayTitle = Strings.getString(343) + displayTitle;
        }
        String titleStr = displayTitle;
        // Worked example with a 240-pixel display: maxWidth is 230, so titles narrower than 240
        // pixels are set as they are. A 260-pixel title is wrapped to 230 pixels and only its
        // first line is kept. Friend chats add 20, giving a 250 limit and a 260 threshold.
        int maxWidth = AppStore.displayWidth - 10;
        if (this.isFriendChat) { maxWidth += 20; }
        if (Assets.boldFont.stringWidth(titleStr) < maxWidth + 10) {
            this.setTitle(titleStr);
        } else {
            this.setTitle(TextUtil.wrap(titleStr, maxWidth, 1, Assets.boldFont, true)[0]);
        }

        setScrollable(false);
        refreshMenu();
        setResultListener((ResultListener4) this);
        networkWarned = false;
        // msgListener receives DataSyncManager callbacks, and OfflineStore callbacks for friend
        // chats, until resetRoomState clears both.
        DataSyncManager.getInstance().setListener(msgListener);
        if (isFriendChat) {
            OfflineStore.getInstance().setListener(msgListener);
            OfflineStore.getInstance().blockItem(currentChat);
        }
        if (boot == 149) {
            getStyle().setBackgroundColor(15000804);
        }
        // resetRoomState later calls ScreenRegistry.clear, which undoes this registration when the
        // screen is left.
        ScreenRegistry.register(this);
    }

    final void refreshMenu() {
        // Boot 149 list: emotion, then motion and spam report only when the list has rows, then
        // the four receive and show toggles, back and the gap item. Each toggle pair is made
        // mutually visible, so exactly one command of each pair shows. This branch does not give
        // the list to inputPanel.
        if (boot == 149) {
            Vector items;
            (items = new Vector<>()).addElement(sendEmotionCmd);
            if (chatView.getItemStore().size() > 0) items.addElement(sendMotionCmd);
            if (chatView.getItemStore().size() > 0) items.addElement(spamReportCmd);
            items.addElement(stopReceiveCmd);
            items.addElement(resumeReceiveCmd);
            items.addElement(showRoomCmd);
            items.addElement(hideRoomCmd);
            stopReceiveCmd.setVisible(roomMessagesEnabled);
            resumeReceiveCmd.setVisible(!roomMessagesEnabled);
            // AppStore.chatOpen is the state that the -541 and -540 commands flip.
            showRoomCmd.setVisible(!AppStore.chatOpen);
            hideRoomCmd.setVisible(AppStore.chatOpen);
            items.addElement(backCmd);
            items.addElement(gapItem);
            setCommands(items);
        } else {
            Vector items = new Vector<>();
            // Non-friend chats get the send commands plus a media submenu holding photo and image
            // commands. What follows depends on canReport and on whether the current id is in
            // DataSyncManager's primary set.
            if (!isFriendChat) {
                items.addElement(sendEmotionCmd);
                items.addElement(sendAnimatedCmd);
                items.addElement(sendGreetingCmd);
                Vector sub;
                (sub = new Vector<CommandItem>()).addElement(takePhotoCmd);
                sub.addElement(pickImageCmd);
                mediaMenuCmd.setChildren(sub);
                items.addElement(mediaMenuCmd);
                items.addElement(sendMotionCmd);
                // With reporting allowed, both report commands go under one submenu, and
                // sendSpecialCmd is added only for primary ids. Without reporting, spamReportCmd
                // stands alone and is followed by either sendSpecialCmd or reportCmd.
                if (canReport) {
                    CommandItem ci = new CommandItem("Báo xấu");
                    Vector reportSub = new Vector();
                    reportSub.addElement(reportSpamCmd);
                    reportSub.addElement(spamReportCmd);
                    ci.setChildren(reportSub);
                    items.addElement(ci);
                    boolean syncReady;
                    if (syncReady = DataSyncManager.getInstance().containsPrimary(AppStore.getCurrentConversationId())) {
                        items.addElement(sendSpecialCmd);
                    }
                } else {
                    items.addElement(spamReportCmd);
                    if (DataSyncManager.getInstance().containsPrimary(AppStore.getCurrentConversationId())) {
                        items.addElement(sendSpecialCmd);
                    } else {
                        items.addElement(reportCmd);
                    }
                }
            } else if (!isFriendRestricted) {
                items.addElement(sendEmotionCmd);
                items.addElement(sendAnimatedCmd);
                items.addElement(sendGreetingCmd);
                Vector sub;
                (sub = new Vector<CommandItem>()).addElement(takePhotoCmd);
                sub.addElement(pickImageCmd);
                mediaMenuCmd.setChildren(sub);
                items.addElement(mediaMenuCmd);
                items.addElement(sendMotionCmd);
                items.addElement(introduceCmd);
                if (currentChat.isPending()) {
                    items.addElement(stopMessagesCmd);
                } else {
                    items.addElement(resumeMessagesCmd);
                }
            } else {
                items.addElement(sendMotionCmd);
                items.addElement(introduceCmd);
            }
            items.addElement(backCmd);
            items.addElement(gapItem);
            // The soft keys are enabled, and the input panel receives the same list as the screen
            // menu.
            SoftKeyBar.setEnabled(true);
            setCommands(items);
            inputPanel.setItems(items);
        }
    }

    public final void onRequestSuccess(MediaControl request) {
        if (request instanceof SpamReportRequest) {
            // A spam report result produces a dialog only when its id matches pendingAction. The
            // progress dialog is dismissed first, then the success notice is shown.
            if (request.getId() == pendingAction) {
                ChatManager.getDialogs().dismiss();
                String title = Strings.getString(176);
                AlertType alertType = AlertType.INFO;
                Object extra = null;
                ChatManager.getDialogs().show(title, "Đã báo spam thành công!", alertType, null);
            }
        } else if (request instanceof FriendRequestTask && request.getId() == pendingAction) {
            ChatManager.getDialogs().show(Strings.getString(176), Strings.getString(426), AlertType.INFO, null);
        }
    }

    public final void onRequestCancelled(MediaControl sendTask) {}

    public final void onRequestFailed(MediaControl sendTask) {
        // Any matching failure closes the progress dialog before the type-specific handling below.
        if (sendTask.getId() == pendingAction) {
            ChatManager.getDialogs().dismiss();
        }
        if (sendTask instanceof SpamReportRequest) {
            if (sendTask.getId() == pendingAction) {
                int errCode;
                String errBody;
                // For spam reports, error -606 selects string 36 and any other code selects string
                // 55; ErrorText's description of the code is appended in both cases.
                if ((errCode = sendTask.getErrorCode()) == -606) {
                    errBody = Strings.getString(36);
                } else {
                    errBody = Strings.getString(55);
                }
                String msg = errBody + ErrorText.describe(sendTask.getErrorCode());
                String title = Strings.getString(84);
                String titleStr = title;
                String body = msg;
                if (body == null || body.equals("")) return;
                ChatManager.getDialogs().show(titleStr, body, AlertType.INFO, null);
            }
        } else if ((sendTask instanceof FriendRequestTask || sendTask instanceof FriendResponseRequest)
                && sendTask.getId() == pendingAction) {
            // A friend task that has already made progress goes back into TaskQueue, and no error
            // dialog is shown.
            if (sendTask.getProgress() > 0) {
                TaskQueue.getInstance().enqueue(sendTask);
                return;
            }
            ChatManager.getDialogs().dismiss();
            int errorCode;
            String errorText;
            // Codes -1, -2, -20 and -21, and any code not listed, fall back to string 94. The
            // listed codes each get their own string. errorCode and the task go to
            // SendErrorListener for the dialog's answer.
            if ((errorCode = sendTask.getErrorCode()) != -1 && errorCode != -2 && errorCode != -21 && errorCode != -20) {
                if (errorCode == -3) {
                    errorText = Strings.getString(319);
                } else if (errorCode == -31) {
                    errorText = Strings.getString(322);
                } else if (errorCode == -32) {
                    errorText = Strings.getString(393);
                } else if (errorCode == -4) {
                    errorText = Strings.getString(320);
                } else if (errorCode == -5) {
                    errorText = Strings.getString(321);
                } else if (errorCode == -606) {
                    errorText = Strings.getString(36);
                } else if (errorCode == -33) {
                    errorText = Strings.getString(384);
                } else {
                    errorText = Strings.getString(94);
                }
            } else {
                errorText = Strings.getString(94);
            }
            String msg = errorText + ErrorText.describe(sendTask.getErrorCode());
            ChatManager.getDialogs().show(
                Strings.getString(84), msg, AlertType.ERROR,
                new SendErrorListener(this, errorCode, sendTask)
            );
        }
    }

    public final void keyPressed(int cmdId) {
        // The key handling below applies only when the top button row can exist. btnReport is null
        // when the row was not built, and each branch checks it.
        if (canReport) {
            // In an empty chat, -1 from the input moves focus to the report button.
            if (inputPanel.isFocused() && cmdId == -1 && chatView.getItemStore().size() <= 0 && btnReport != null) {
                btnReport.activate();
                return;
            }
            // While either top button has focus, -4 and -3 each move focus to the other button. -2
            // leaves the row: to the end of the list when it has rows, otherwise to the locked
            // input. -1 is swallowed.
            if (btnBlockToggle != null && btnReport != null && (btnBlockToggle.isFocused() || btnReport.isFocused())) {
                if (cmdId == -4) {
                    if (btnBlockToggle.isFocused()) { btnReport.activate(); return; }
                    btnBlockToggle.activate();
                    return;
                }
                if (cmdId == -3) {
                    if (btnReport.isFocused()) { btnBlockToggle.activate(); return; }
                    btnReport.activate();
                    return;
                }
                if (cmdId == -2) {
                    if (chatView.getItemStore().size() > 0) {
                        chatView.activate();
                        chatView.scrollToEnd();
                        return;
                    }
                    inputPanel.getList().setLocked(true);
                    inputPanel.getList().activate();
                    return;
                }
                if (cmdId == -1) return;
            }
            // -1 on the first list row, with the scroll position 4 or less, climbs to the report
            // button.
            if (cmdId == -1 && chatView.isFocused() && chatView.getCurrentIndex() == 0 &&
                    chatView.getScrollPos() <= 4 && btnReport != null) {
                btnReport.activate();
                return;
            }
        }
        if (inputPanel.getList().isFocused()) {
            // Code 10 is swallowed on press; keyReleased sends the message when that key is
            // released.
            if (cmdId == 10) return;
            // On boot 149 screens, -1 from the input selects the newest row before the key is
            // handled further.
            if (cmdId == -1 && boot == 149 && chatView.getItemStore().size() > 0) {
                int last = chatView.getItemStore().size() - 1;
                chatView.select(last, false);
            }
            // Keys the menu claims go to the menu; all other keys go to the input list.
            if (getMenu().handlesKeycode(cmdId)) {
                getMenu().handleCommand(cmdId);
            } else {
                inputPanel.getList().handleCommand(cmdId);
            }
        } else {
            // Leaving the input unlocks it before the base class handles the key.
            inputPanel.getList().setLocked(false);
            super.keyPressed(cmdId);
        }
    }

    public final void keyReleased(int keyCode) {
        if (inputPanel.getList().isFocused() && keyCode == 10) {
            sendMessage();
        } else {
            super.keyReleased(keyCode);
        }
    }

    public final void onStart(ProtocolClient task) {
        if (task instanceof DisplayStatusMonitor) {
            // Only the session helper's start updates the flag; other ProtocolClient tasks are
            // ignored here and in the two empty callbacks below.
            AppStore.isChatOpenFlag = sessionHelper.isDisplayOff();
        }
    }
    public final void onComplete(ProtocolClient task) {}
    public final void onCancel(ProtocolClient task) {}

    public static void pauseActiveRoom() {
        ItemHistory active;
        // Disables the current conversation's history if there is one. The method is static and
        // touches no screen instance.
        if ((active = ChatStore.getInstance().getConversation(AppStore.getCurrentConversation())) != null) {
            active.setEnabled(false);
        }
    }

    public final void onResult(ActionEvent ev) {
        // Activation of a list row: the row under the cursor is dispatched on its type, then on
        // its action code. In every type branch, action code -15 sends the message again through
        // RequestQueue2, the queue sendMessage uses.
        if (ev.getSource() instanceof HighlightListView) {
            Message obj = (Message) chatView.getItemStore().getItem(chatView.getCursor());
            if (obj == null) return;
            int type = obj.getType();
            int subtype = obj.getActionCode();
            if (type == -203) {
                if (subtype == -15) {
                    RequestQueue2.getInstance().submit(obj);
                    return;
                }
                // On devices without touch support, activating a text row opens the input for
                // typing.
                if (!AppStore.touchSupported) this.showInputField();
            } else if (type == -206) {
                if (subtype == -15) {
                    RequestQueue2.getInstance().submit(obj);
                } else {
                    // Collects the links in the message text into an InputScreen. Each link's
                    // position in that list becomes its NamedId number, and ContactActionListener
                    // handles the choice.
                    Message m2;
                    if ((m2 = (Message) this.chatView.getItemStore().getItem(this.chatView.getCursor())) != null) {
                        this.menu4 = new InputScreen("");
                        Vector parts = new Vector();
                        String textBody;
                        collectLinks(textBody = m2.getTextBody(), parts);
                        for (int i = 0; i < parts.size(); i++) {
                            this.menu4.addEntry(new NamedId((String) parts.elementAt(i), i));
                        }
                        this.menu4.setListener(new ContactActionListener(this));
                        this.menu4.show();
                    }
                }
            } else if (type == -204) {
                // Outgoing rows: -13 does nothing, -11 and -15 resend, -27 and -28 go to
                // RecordQueue, -29 and -33 retry, and -17, -24 and -32 open the file through
                // openLink. Incoming rows open -17, download -12 and -16 when there is free space,
                // and reload -14.
                if (obj.isOutgoing()) {
                    if (subtype != -13) {
                        if (subtype == -11 || subtype == -15) {
                            RequestQueue2.getInstance().submit(obj);
                        } else if (subtype == -27 || subtype == -28) {
                            RecordQueue.getInstance().enqueue(obj);
                        } else if (subtype == -29 || subtype == -33) {
                            obj.retry(false);
                        } else if (subtype == -17 || subtype == -24 || subtype == -32) {
                            openLink(obj);
                        }
                    }
                } else if (subtype == -17) {
                    openLink(obj);
                } else if (subtype == -12 || subtype == -16) {
                    // With no free space, an error dialog carries NoSpaceListener with this row
                    // instead of queueing the download.
                    if (!FileUtils.hasFreeSpace()) {
                        ChatManager.getDialogs().show(
                            Strings.getString(84), Strings.getString(157), AlertType.ERROR,
                            new NoSpaceListener(this, obj)
                        );
                    } else {
                        MediaQueue.getInstance().enqueue(obj);
                    }
                } else if (subtype == -14) {
                    obj.reload();
                }
            } else if (type == -205) {
                if (subtype == -13) return;
                if (subtype == -11 || subtype == -15) {
                    RequestQueue2.getInstance().submit(obj);
                    return;
                }
                if (subtype == -27 || subtype == -28) {
                    RecordQueue.getInstance().enqueue(obj);
                    return;
                }
                if (subtype == -29) {
                    obj.retry(false);
                    return;
                }
                if (subtype == -12 || subtype == -16) {
                    if (!FileUtils.hasFreeSpace()) {
                        ChatManager.getDialogs().show(
                            Strings.getString(84), Strings.getString(157), AlertType.ERROR,
                            new NoSpaceListener(this, obj)
                        );
                    } else {
                        MediaQueue.getInstance().enqueue(obj);
                    }
                    return;
                }
                if (subtype == -14) { obj.reload(); return; }
                // Returns when isActionCooldown reports a repeat or AudioPlayer.isIdle returns
                // true. Otherwise queued downloads are cancelled, and the row plays unless its
                // file state is -101, in which case its download starts.
                if (subtype == -17 || subtype == -32 || subtype == -24 || subtype == -31) {
                    if (this.isActionCooldown() || AudioPlayer.isIdle()) return;
                    int fileState = obj.getFileState();
                    DownloadQueue.getInstance().cancelAll();
                    if (fileState != -101) {
                        obj.play();
                        return;
                    }
                    DownloadQueue.getInstance().start(obj);
                }
            } else if (type == -209) {
                if (subtype == -11 || subtype == -15) {
                    RequestQueue2.getInstance().submit(obj);
                } else if (subtype == -27 || subtype == -28) {
                    RecordQueue.getInstance().enqueue(obj);
                } else {
                    if (!AppStore.touchSupported) this.showInputField();
                }
            } else if (type == -1221) {
                // Clears the list model first, then asks the history to clear itself, with
                // HistoryClearListener receiving the result.
                ItemHistory item = ChatStore.getInstance().getConversation(AppStore.getCurrentConversation());
                this.stickerModel.clear();
                if (item != null) {
                    item.setDeleteListener(new HistoryClearListener(this));
                    item.clearHistory();
                }
            } else if (type != -211 && type != -212) {
                if (type == -214) {
                    if (subtype == -15) {
                        RequestQueue2.getInstance().submit(obj);
                        return;
                    }
                    boolean isSt;
                    // Rows of StickerData's special kind: state -154 starts a download outside the
                    // cooldown; state -152 pauses at file state -100 and resumes at -101. Media
                    // type 2 uses start and stop instead and relabels the gap item. Other media
                    // types open the input on devices without touch support.
                    if (isSt = StickerData.isSpecialKind(obj.getMediaType())) {
                        if (obj.getState() == -154) {
                            if (!this.isActionCooldown()) obj.startDownload();
                        } else if (obj.getState() == -152 && obj.getFileState() == -100) {
                            obj.pause();
                        } else if (obj.getState() == -152 && obj.getFileState() == -101) {
                            obj.resume();
                        }
                    } else {
                        byte mediaType;
                        boolean isStk2;
                        if (!(isStk2 = (mediaType = obj.getMediaType()) != 2)) {
                            if (obj.getState() == -154) {
                                if (!this.isActionCooldown()) {
                                    obj.startDownload();
                                    this.getMenu().addItem(Strings.getString(249), this.gapItem);
                                }
                            } else if (obj.getState() == -152) {
                                obj.stopDownload();
                                this.getMenu().addItem(Strings.getString(418), this.gapItem);
                            }
                        } else if (!AppStore.touchSupported) {
                            this.showInputField();
                        }
                    }
                } else if (type == -216) {
                    String contactName = obj.getContactName();
                    // Categories 1 and 3 carry a numeric user id. A value that does not parse
                    // shows string 94 and stops. Category 1 builds a ChatMessage and category 3 a
                    // FriendInfo, opening profile type 170 or 173; other categories open the value
                    // as a web link.
                    if (obj.getCategory() == 1 || obj.getCategory() == 3) {
                        long userId;
                        try {
                            userId = Long.parseLong(obj.getContactValue());
                        } catch (Exception e) {
                            ChatManager.getDialogs().show(Strings.getString(84), Strings.getString(94), AlertType.INFO, null);
                            return;
                        }
                        BaseEntry person;
                        if (obj.getCategory() == 1) {
                            person = new ChatMessage(userId, contactName, 0, "");
                        } else {
                            (person = new FriendInfo()).setName(contactName);
                            person.setId(userId);
                        }
                        Bundle b2;
                        (b2 = new Bundle()).setCategory(3);
                        b2.put("FRIEND", AppStore.getCurrentConversation());
                        b2.put("CHAT_COUNT", new Integer(10));
                        b2.put("FROM_CHAT", new Integer(0));
                        b2.setType(this.boot);
                        ScreenStack.push(b2);
                        this.resetRoomState();
                        if (AppStore.vibrationEnabled && this.sessionHelper != null) {
                            this.sessionHelper.stop();
                            this.sessionHelper = null;
                        }
                        Bundle b3;
                        (b3 = new Bundle()).put("FRIEND", person);
                        b3.setType(obj.getCategory() == 1 ? 170 : 173);
                        ChatManager.getInstance().openProfile(b3);
                    } else {
                        String webUrl;
                        if ((webUrl = obj.getContactValue()) != null && !webUrl.equals("")) {
                            ChatManager.getInstance().openWebLink(webUrl);
                        }
                    }
                } else if (type == -217 || type == -218) {
                    String webUrl;
                    if ((webUrl = obj.getUrl()) != null && !webUrl.equals("")) {
                        ChatManager.getInstance().openWebLink(webUrl);
                    }
                } else if (type == -219) {
                    String albumId = obj.getUrl();
                    BaseEntry friend;
                    // Albums open only from non-149 screens with a current conversation. The
                    // bundle carries the friend under both "FRIEND" and "USER_DATA".
                    if ((friend = AppStore.getCurrentConversation()) != null && this.boot != 149) {
                        Bundle b4;
                        (b4 = new Bundle()).setType(this.boot);
                        b4.setCategory(3);
                        b4.put("FRIEND", friend);
                        b4.put("USER_DATA", friend);
                        ScreenStack.push(b4);
                        this.resetRoomState();
                        if (AppStore.vibrationEnabled && this.sessionHelper != null) {
                            this.sessionHelper.stop();
                            this.sessionHelper = null;
                        }
                        Bundle b5;
                        (b5 = new Bundle()).put("FRIEND", friend);
                        b5.put("albumId", albumId);
                        b5.setType(139);
                        ChatManager.getInstance().openAlbum(b5);
                    }
                } else if (type == -220) {
                    String webUrl = obj.getUrl();
                    // Failures while opening these links are dropped, so a bad URL leaves the
                    // screen unchanged.
                    try {
                        if (webUrl != null && !webUrl.equals("")) {
                            ChatManager.getInstance().openWebLink(webUrl);
                        }
                    } catch (Exception e2) {}
                } else if (type == -221) {
                    String webUrl = obj.getUrl();
                    try {
                        if (webUrl != null && !webUrl.equals("")) {
                            ChatManager.getInstance().openWebLink(webUrl);
                        }
                    } catch (Exception e3) {}
                }
            } else {
                // Types -211 and -212 only open the input on devices without touch support.
                if (!AppStore.touchSupported) this.showInputField();
            }
            return;
        }
        if (!(ev.getSource() instanceof MenuView)) return;

        // Menu commands carry the ids assigned in the constructor; ids that are not listed fall
        // through to the empty default.
        int cmdId = ev.getCommand().getId();
        switch (cmdId) {
            case  -1: {
                // Boot 149 sends a duration packet for the room before the full teardown in
                // leaveRoom2.
                if (boot == 149) {
                    JobRunner.getInstance().submit(RequestPacket.createDurationPacket(AppStore.getCurrentConversationId(), null));
                }
                this.leaveRoom2();
                break;
            }
            case -113: {
                String friendName;
                long friendId;
                // On boot 149 screens the reported user is the sender of the selected row.
                // Elsewhere it is the conversation peer, named by DataSyncManager's display name
                // or, when that is empty, by AppStore's conversation name.
                if (this.boot == 149) {
                    Message m;
                    friendName = (m = (Message) this.chatView.getSelected()).getSenderName();
                    friendId   = m.getSenderId();
                } else {
                    friendId = AppStore.getCurrentConversationId();
                    String fname;
                    if (!(fname = DataSyncManager.getInstance().getDisplayName(friendId)).equals("")) {
                        friendName = fname;
                    } else {
                        friendName = AppStore.getCurrentConversationName();
                    }
                }
                String confirmMsg = "Bạn có muốn thông báo " + friendName + " vi phạm spam?";
                ChatManager.getDialogs().confirm(
                    Strings.getString(309), confirmMsg, 0,
                    new SpamListener(this, friendId)
                );
                break;
            }
            case -525: {
                // On boot 149 screens, only rows sent by someone other than the current user open
                // a profile, type 171 with the room id and name. The return bundle keeps the
                // receive flag, so the room reopens in the same state.
                if (this.boot == 149) {
                    Message member;
                    long memberId;
                    if ((member = (Message) this.chatView.getSelected()) != null
                            && (memberId = member.getSenderId()) != AppStore.userId) {
                        String memberName = member.getSenderName();
                        Bundle b1;
                        (b1 = new Bundle()).setCategory(3);
                        b1.put("FRIEND", AppStore.getCurrentConversation());
                        b1.put("CHAT_COUNT", new Integer(0));
                        b1.put("enableReviceMessage", roomMessagesEnabled ? Boolean.TRUE : Boolean.FALSE);
                        b1.setType(this.boot);
                        ScreenStack.push(b1);
                        FriendInfo fi;
                        (fi = new FriendInfo()).setId(memberId);
                        fi.setName(memberName);
                        Bundle b2;
                        (b2 = new Bundle()).put("FRIEND", fi);
                        b2.put("roomId", new Long(AppStore.getCurrentConversationId()));
                        b2.put("currentRoom", AppStore.getCurrentConversationName());
                        b2.setType(171);
                        this.resetRoomState();
                        if (AppStore.vibrationEnabled && this.sessionHelper != null) {
                            this.sessionHelper.stop();
                            this.sessionHelper = null;
                        }
                        ChatManager.getInstance().openProfile(b2);
                    }
                } else if (AppStore.getCurrentConversation() != null) {
                    // Outside boot 149, the current conversation's own profile opens with type
                    // 172, after the return bundle has been pushed.
                    Bundle b3;
                    (b3 = new Bundle()).setCategory(3);
                    b3.put("FRIEND", AppStore.getCurrentConversation());
                    b3.put("CHAT_COUNT", new Integer(0));
                    b3.put("FROM_CHAT", new Integer(0));
                    b3.setType(this.boot);
                    ScreenStack.push(b3);
                    this.resetRoomState();
                    if (AppStore.vibrationEnabled && this.sessionHelper != null) {
                        this.sessionHelper.stop();
                        this.sessionHelper = null;
                    }
                    Bundle b4;
                    (b4 = new Bundle()).setCategory(3);
                    b4.put("FRIEND", AppStore.getCurrentConversation());
                    b4.put("CHAT_COUNT", new Integer(0));
                    b4.put("FROM_CHAT", new Integer(0));
                    b4.setType(172);
                    ChatManager.getInstance().openProfile(b4);
                }
                break;
            }
            case -547: {
                SendForm menu;
                (menu = new SendForm("Lời chào làm quen", "")).setListener(new GreetingInputListener(this, menu));
                menu.show();
                break;
            }
            case -546: {
                // -546 asks before stopping messages and -545 asks before resuming them. Both end
                // in showConfirm with the same id.
                this.confirmBlockUser(false);
                break;
            }
            case -545: {
                this.confirmBlockUser(true);
                break;
            }
            case -541: {
                // Flips AppStore.chatOpen and swaps which command of the pair is visible; the menu
                // is refreshed to redraw it.
                AppStore.chatOpen = true;
                this.showRoomCmd.setVisible(false);
                this.hideRoomCmd.setVisible(true);
                this.getMenu().refresh();
                break;
            }
            case -540: {
                AppStore.chatOpen = false;
                this.showRoomCmd.setVisible(true);
                this.hideRoomCmd.setVisible(false);
                this.getMenu().refresh();
                break;
            }
            case -539: {
                // Resuming clears the list hint, updates the toggle pair and sends the new flag
                // for the room. Stopping does the same in reverse and puts string 355 back as the
                // hint.
                this.chatView.clearHint();
                roomMessagesEnabled = true;
                this.stopReceiveCmd.setVisible(roomMessagesEnabled);
                this.resumeReceiveCmd.setVisible(!roomMessagesEnabled);
                this.getMenu().refresh();
                JobRunner.getInstance().submit(RequestPacket.createFlagPacket(roomMessagesEnabled, AppStore.getCurrentConversationId(), null));
                break;
            }
            case -538: {
                roomMessagesEnabled = false;
                this.stopReceiveCmd.setVisible(roomMessagesEnabled);
                this.resumeReceiveCmd.setVisible(!roomMessagesEnabled);
                this.getMenu().refresh();
                JobRunner.getInstance().submit(RequestPacket.createFlagPacket(roomMessagesEnabled, AppStore.getCurrentConversationId(), null));
                this.chatView.setHint(Strings.getString(355));
                break;
            }
            case -533: {
                // Discards any recording in progress and returns focus to the input's current
                // page.
                this.stopCapture();
                this.inputPanel.getCurrent().activate();
                break;
            }
            case -532: {
                this.sendMessage();
                break;
            }
            case -531: {
                // Both ids open a confirmation whose answer goes to CommandHandler2 with the same
                // id.
                this.showConfirm(Strings.getString(176), Strings.getString(337), -531);
                break;
            }
            case -530: {
                this.showConfirm(Strings.getString(176), Strings.getString(336), -530);
                break;
            }
            case -549: {
                // The confirmation is passed pendingAction as its id, and ConfirmBlockListener
                // receives the answer.
                ChatManager.getDialogs().confirm(
                    Strings.getString(308), Strings.getString(313), this.pendingAction,
                    new ConfirmBlockListener(this)
                );
                break;
            }
            case -555: {
                // Animation, greeting and introduce commands share one pattern: reset room state,
                // push a return bundle with count 0 and this boot, stop the session helper, then
                // open the target screen. The introduce command also stores the list's scroll
                // position through setFocus.
                this.resetRoomState();
                Bundle b;
                (b = new Bundle()).setCategory(3);
                b.put("FRIEND", AppStore.getCurrentConversation());
                b.put("CHAT_COUNT", new Integer(0));
                b.setType(this.boot);
                ScreenStack.push(b);
                if (AppStore.vibrationEnabled && this.sessionHelper != null) {
                    this.sessionHelper.stop();
                    this.sessionHelper = null;
                }
                Bundle b2;
                (b2 = new Bundle()).setCategory(30);
                b2.setType(160);
                ChatManager.getInstance().openAnimations(b2);
                break;
            }
            case -556: {
                this.resetRoomState();
                Bundle b;
                (b = new Bundle()).setCategory(3);
                b.put("FRIEND", AppStore.getCurrentConversation());
                b.put("CHAT_COUNT", new Integer(0));
                b.setType(this.boot);
                ScreenStack.push(b);
                if (AppStore.vibrationEnabled && this.sessionHelper != null) {
                    this.sessionHelper.stop();
                    this.sessionHelper = null;
                }
                Bundle b2;
                (b2 = new Bundle()).setCategory(32);
                b2.setType(169);
                ChatManager.getInstance().openGreetings(b2);
                break;
            }
            case -557: {
                if (AppStore.getCurrentConversation() != null) {
                    Bundle b;
                    (b = new Bundle()).setCategory(3);
                    b.setFocus(this.chatView.getScrollPos());
                    b.put("FRIEND", AppStore.getCurrentConversation());
                    b.put("CHAT_COUNT", new Integer(0));
                    b.setType(this.boot);
                    this.resetRoomState();
                    if (AppStore.vibrationEnabled && this.sessionHelper != null) {
                        this.sessionHelper.stop();
                        this.sessionHelper = null;
                    }
                    ScreenStack.push(b);
                    Bundle b2;
                    (b2 = new Bundle()).setCategory(31);
                    b2.setType(165);
                    b2.put("vipFriendSelected", AppStore.getCurrentConversation());
                    ChatManager.getInstance().openFriendPicker(b2);
                }
                break;
            }
            case -526: {
                // The camera opens only when the app is not busy, memory is not low and there is
                // free space. Its return bundle has no type set.
                if (AppStore.isBusy() || AppStore.isMemoryLow()) return;
                if (!FileUtils.hasFreeSpace()) {
                    ChatManager.getDialogs().show(Strings.getString(84), Strings.getString(157), AlertType.ERROR, null);
                    return;
                }
                this.resetRoomState();
                Bundle b3;
                (b3 = new Bundle()).setCategory(3);
                b3.put("FRIEND", AppStore.getCurrentConversation());
                b3.put("CHAT_COUNT", new Integer(0));
                ScreenStack.push(b3);
                Bundle b4;
                (b4 = new Bundle()).setCategory(23);
                b4.setType(136);
                if (AppStore.vibrationEnabled && this.sessionHelper != null) {
                    this.sessionHelper.stop();
                    this.sessionHelper = null;
                }
                Navigation.getInstance().refresh();
                ChatManager.getInstance().openCamera(b4);
                break;
            }
            case -527: {
                AudioPlayer.stopAll();
                // The file picker runs as a task with ImagePickListener. This screen is not reset
                // or pushed first, unlike the camera path.
                FilePickerHandler task = new FilePickerHandler(new ImagePickListener(this));
                Navigation.getInstance().refresh();
                task.start();
                break;
            }
            case -528: {
                this.openEmotionPicker();
                break;
            }
            case -534: {
                // The path is read before stop. After stop, a non-zero duration of at least
                // 1500000 is sent; for example 2300000 is stored as 2300 by sendTextMessage.
                // Shorter recordings are deleted and an alert task is posted.
                String pathToSend = this.voiceRecord.getFilePath();
                this.voiceRecord.stop();
                long d;
                // recordings shorter than this are discarded
                if ((d = this.voiceRecord.getDuration()) != 0L && d >= 1500000L) {
                    if (pathToSend != null && !pathToSend.equals("")) {
                        sendTextMessage(pathToSend, d);
                        this.scrollToLast();
                    }
                } else {
                    this.voiceRecord.deleteFile();
                    Navigation.getInstance().post(new ChatAlertTask(this));
                }
                this.voiceRecord = null;
                break;
            }
            default:
                break;
        }
    }

    public final void showPage(int whichPage) {
        // Page 0 focuses the list when it has rows. It selects the cursor row if the input held
        // focus, and otherwise scrolls to it. Page 2 activates the input's current page; other
        // values do nothing.
        if (whichPage == 0) {
            int itemCount;
            if ((itemCount = this.chatView.getItemStore().size()) > 0) {
                this.chatView.activate();
                int cursor = this.chatView.getCursor();
                if (this.inputPanel != null && this.inputPanel.isFocused()) {
                    this.chatView.select(cursor, true);
                    return;
                }
                this.chatView.scrollTo(cursor);
                return;
            }
            return;
        }
        if (whichPage == 2) {
            inputPanel.getCurrent().activate();
        }
    }

    final void showMenu(Vector menuItems) {
        // The popup is half as wide as the input panel and reports choices to PopupListener.
        // setItems reaches it with the category list.
        menu5 = EmoticonScreen.getInstance(true, inputPanel.getWidth() / 2, menuItems);
        menu5.setListener(new PopupListener(this));
        menu5.showScreen();
    }

    // the typing paused: the menu keeps the commands the input put up
    public final void dismiss() {
    }

    final void setItems(Vector categories) {
        showMenu(categories);
    }

    private static void collectLinks(String text, Vector links) {
        String[] words = ErrorText.split(text, new char[] {' ', '\n'});
        for (int i = 0; i < words.length; i++) {
            if (words[i].startsWith("http://") || words[i].startsWith("https://") || words[i].startsWith("www.")) {
                links.addElement(words[i]);
            }
        }
    }

    private void openEmotionPicker() {
        // The picker is fetched by a task posted to Navigation rather than opened directly.
        Navigation.getInstance().post(new FetchTask(this));
    }

    private void leaveRoom2() {
        // Full exit: restores the static receive flag, saves state through resetRoomState, clears
        // the current conversation, and on boot 149 screens also the selected one. It then empties
        // the pending messages and the list and closes playback. Finally it stops the helper,
        // drops ChatStore's and ImageCache's data for the user, queues the extras to persist and
        // shows the home screen.
        roomMessagesEnabled = true;
        resetRoomState();
        AppStore.setCurrentConversation(null);
        if (boot == 149) {
            AppStore.clearSelectedConversation((BaseEntry) null);
        }
        pendingMessages.removeAllElements();
        if (chatView != null) {
            this.chatView.clear();
        }
        MediaPlayback.getInstance().close();
        if (AppStore.vibrationEnabled && this.sessionHelper != null) {
            this.sessionHelper.stop();
            this.sessionHelper = null;
        }
        ChatManager.getInstance().closeChat();
        ChatStore.getInstance().releaseAll(AppStore.userId);
        ChatStore.getInstance().clearCache();
        ImageCache.getInstance().clear();
        DataSyncManager.getInstance().queueExtrasPersist(AppStore.userId);
        ChatManager.getInstance().showHome();
        System.gc();
    }

    public final void releaseRoom() {
        // Lighter than leaveRoom2: clears the conversation and stops the helper, but keeps caches,
        // the list and pending messages, and shows no other screen.
        resetRoomState();
        AppStore.setCurrentConversation(null);
        if (boot == 149) {
            AppStore.clearSelectedConversation((BaseEntry) null);
        }
        if (AppStore.vibrationEnabled && sessionHelper != null) {
            sessionHelper.stop();
            sessionHelper = null;
        }
        System.gc();
    }

    final void startLeaveChat() {
        // Returns silently on low memory. When FileUtils reports security blocked, it shows string
        // 323 instead of opening the media screen of type 177.
        if (AppStore.isMemoryLow()) return;
        if (FileUtils.securityBlocked) {
            ChatManager.getDialogs().show(Strings.getString(84), Strings.getString(323), AlertType.ERROR, null);
            return;
        }
        resetRoomState();
        if (AppStore.vibrationEnabled && sessionHelper != null) {
            sessionHelper.stop();
            sessionHelper = null;
        }
        Bundle b1;
        (b1 = new Bundle()).setCategory(3);
        b1.put("FRIEND", AppStore.getCurrentConversation());
        b1.put("CHAT_COUNT", new Integer(0));
        ScreenStack.push(b1);
        Bundle b2;
        (b2 = new Bundle()).setCategory(23);
        b2.setType(177);
        ChatManager.getInstance().openMediaScreen(b2);
    }

    private void sendMessage() {
        // Restricted friend chats cannot send.
        if (isFriendRestricted && isFriendChat) return;
        String text;
        // Whitespace-only input sends nothing and leaves the input as it is.
        if ((text = inputPanel.getList().getText().trim()).trim().length() > 0) {
            String body = text;
            // The new message is type -203 with action code -11, carries the server-adjusted time
            // in seconds, and is marked outgoing.
            Message msg = new Message(AppStore.fullName, AppStore.userId, AppStore.getCurrentConversationId(),
                body, MediaTime.toServerSeconds(System.currentTimeMillis() / 1000L), -203, -11, "", true);
            ItemHistory roomMsg;
            if ((roomMsg = ChatStore.getInstance().getConversation(AppStore.getCurrentConversation())) != null) {
                // Held-back messages are added before the new one so the history keeps arrival
                // order. Without a history, nothing is added or submitted, but the input is still
                // cleared.
                if (this.pendingMessages.size() > 0) {
                    roomMsg.addAll(this.pendingMessages);
                    this.pendingMessages.removeAllElements();
                }
                roomMsg.add(msg);
                this.scrollToLast();
                // The conversation entry's status takes the message body, its timestamp and its
                // local id; a -214 message would use string 363 instead of the body.
                if (msg.getType() == -214) {
                    sendFeedback(Strings.getString(363), msg.getTimestamp(), msg.getLocalId());
                } else {
                    sendFeedback(body, msg.getTimestamp(), msg.getLocalId());
                }
                RequestQueue2.getInstance().submit(msg);
            }
            inputPanel.getList().setContent("");
            showInputField();
        }
    }

    public final void scrollToLast() {
        // Targets index size minus one, for example index 4 of five rows. The list scrolls on
        // devices without touch support and jumps otherwise; an empty list is only marked
        // selected.
        chatView.setSelected(true);
        if (chatView.getItemStore().size() > 0) {
            if (!AppStore.touchSupported) {
                chatView.scrollTo(chatView.getItemStore().size() - 1);
                return;
            }
            chatView.jumpTo(chatView.getItemStore().size() - 1);
        }
    }

    public final void onSelectionChanged(int dir, int offset) {
        // Direction 0 scrolls to the offset first. Every change then updates the menu through
        // onPosition.
        if (dir == 0) {
            chatView.scrollTo(offset);
        }
        onPosition(dir, offset);
    }

    public final void scrollUp() {
        // On boot 149 screens without touch support: with the input focused, the newest row is
        // selected. Otherwise the list follows only when the cursor is within two rows of the end;
        // for example, with 10 rows, cursor 8 or 9 moves to 9 and cursor 7 stays.
        if (boot == 149) {
            chatView.setSelected(true);
            int itemCount = chatView.getItemStore().size();
            if (!AppStore.touchSupported) {
                if (inputPanel.isFocused()) {
                    if (!AppStore.touchSupported) {
                        if (itemCount > 0) chatView.select(itemCount - 1, true);
                    } else {
                        if (itemCount > 0) chatView.jumpTo(itemCount - 1);
                    }
                    return;
                }
                int current = chatView.getCurrentIndex();
                if (itemCount <= 0 || current < itemCount - 2) return;
                if (AppStore.touchSupported) {
                    chatView.jumpTo(itemCount - 1);
                } else {
                    chatView.select(itemCount - 1, true);
                }
            } else if (inputPanel.isFocused() && itemCount > 0) {
                if (!AppStore.touchSupported) {
                    chatView.select(itemCount - 1, true);
                } else {
                    chatView.jumpTo(itemCount - 1);
                }
            } else {
                long elapsed;
                if ((elapsed = chatView.getElapsed()) >= 2000L || elapsed == -1L) {
                    if (!AppStore.touchSupported) {
                        if (itemCount > 0) chatView.select(itemCount - 1, true);
                    } else if (itemCount > 0) {
                        chatView.jumpTo(itemCount - 1);
                    }
                    chatView.resetTiming();
                }
            }
        } else {
            chatView.setSelected(true);
            // Other screens follow new rows only when the list is shown on screen and already at
            // its end, so a user reading older rows keeps their place.
            if (!chatView.isShownOnScreen() || !chatView.isAtEnd()) return;
            int itemCount;
            if ((itemCount = chatView.getItemStore().size()) > 0) {
                chatView.jumpTo(itemCount - 1);
                if (chatView.getItemStore().size() > 0) {
                    if (inputPanel == null || !inputPanel.isFocused()) {
                        if (!AppStore.touchSupported) {
                            chatView.scrollTo(itemCount - 1);
                        } else {
                            chatView.jumpTo(itemCount - 1);
                        }
                    } else {
                        if (!AppStore.touchSupported) {
                            chatView.select(itemCount - 1, true);
                        } else {
                            chatView.jumpTo(itemCount - 1);
                        }
                    }
                }
            }
        }
    }

    public final void showInputField() {
        // Locks the input, enters editing and gives it focus.
        inputPanel.getList().setLocked(true);
        inputPanel.getList().setEditing(true);
        inputPanel.getList().activate();
    }

    public static void setRoomNotify(boolean enable) {
        // Static: shows an information dialog, then queues the notification setting for the
        // current conversation.
        ChatManager.showInfoDialog(Strings.getString(203), Strings.getString(201));
        DataSyncManager.getInstance().queueUpdate(AppStore.getCurrentConversation(), enable);
    }

    protected final void onHide() {
        super.onHide();
        // Boot 149 screens hide the two sender-specific commands while hidden; showMessageStatus
        // and onPosition show them again for the selected row.
        if (boot == 149) {
            sendMotionCmd.setVisible(false);
            spamReportCmd.setVisible(false);
        }
    }

    public final void refreshView() {
        pickerContent.refreshContent();
    }

    private static void sendFeedback(String feedbackId, long itemId, long recordId) {
        RecordEntry rec;
        (rec = new RecordEntry()).setId(AppStore.getCurrentConversationId());
        rec.setName(AppStore.getCurrentConversationName());
        rec.setStatus(feedbackId, recordId);
        rec.setLastAccess(itemId);
        DataSyncManager.getInstance().updateEntry(rec);
    }

    private void showMessageStatus(Message msg) {
        // Runs only on devices without touch support. It relabels the menu's centre item, via
        // gapItem, with the action the selected row would trigger.
        if (!AppStore.touchSupported) {
            if (msg == null) return;
            int type    = msg.getType();
            int subtype = msg.getActionCode();
            if (boot == 149) {
                // On boot 149 screens the menu is rebuilt when either sender-specific command is
                // missing. Both are then shown only for rows from other users whose type is not
                // -215.
                if (!getMenu().getItems().contains(sendMotionCmd) || !getMenu().getItems().contains(spamReportCmd)) {
                    refreshMenu();
                }
                sendMotionCmd.setVisible(msg.getSenderId() != AppStore.userId && msg.getType() != -215);
                spamReportCmd.setVisible(msg.getSenderId() != AppStore.userId && msg.getType() != -215);
            }
            switch (type) {
                case -1221:
                    getMenu().addItem(Strings.getString(145), gapItem);
                    break;
                case -221:
                case -220:
                case -218:
                case -217:
                    getMenu().addItem(Strings.getString(69), gapItem);
                    break;
                case -219:
                case -216:
                    getMenu().addItem(Strings.getString(419), gapItem);
                    break;
                case -215:
                    getMenu().addItem("", gapItem);
                    break;
                // Sending-stage action codes (-11, -15, -27, -28) show string 232. Otherwise the
                // label follows the special-kind file state, or for other media types the row
                // state, matching what onResult does for the same row.
                case -214: {
                    if (subtype == -11 || subtype == -15 || subtype == -27 || subtype == -28) {
                        getMenu().addItem(Strings.getString(232), gapItem);
                        break;
                    }
                    boolean isSt;
                    if (isSt = StickerData.isSpecialKind(msg.getMediaType())) {
                        int fileState;
                        if ((fileState = msg.getFileState()) == -101) {
                            getMenu().addItem(Strings.getString(195), gapItem);
                        } else {
                            getMenu().addItem(Strings.getString(249), gapItem);
                        }
                    } else {
                        byte mediaType;
                        boolean isStk;
                        if (isStk = (mediaType = msg.getMediaType()) != 2) {
                            getMenu().addItem(Strings.getString(417), gapItem);
                        } else if (msg.getState() == -154) {
                            getMenu().addItem(Strings.getString(418), gapItem);
                        } else if (msg.getState() == -152) {
                            getMenu().addItem(Strings.getString(249), gapItem);
                        } else if (msg.getState() == -101) {
                            getMenu().addItem(Strings.getString(418), gapItem);
                        }
                    }
                    break;
                }
                case -212:
                case -211:
                case -203:
                    if (subtype == -15) {
                        getMenu().addItem(Strings.getString(232), gapItem);
                    } else {
                        getMenu().addItem(Strings.getString(417), gapItem);
                    }
                    break;
                case -209:
                    getMenu().addItem(Strings.getString(417), gapItem);
                    break;
                case -206:
                    if (subtype == -15) {
                        getMenu().addItem(Strings.getString(232), gapItem);
                    } else {
                        getMenu().addItem(Strings.getString(69), gapItem);
                    }
                    break;
                case -205: {
                    if (subtype == -13) {
                        getMenu().addItem(Strings.getString(417), gapItem);
                    } else if (subtype == -11 || subtype == -15 || subtype == -27 || subtype == -28) {
                        getMenu().addItem(Strings.getString(232), gapItem);
                    } else if (subtype == -29) {
                        getMenu().addItem(Strings.getString(32), gapItem);
                    } else if (subtype == -12 || subtype == -16) {
                        getMenu().addItem(Strings.getString(74), gapItem);
                    } else if (subtype == -14) {
                        getMenu().addItem(Strings.getString(32), gapItem);
                    } else if (subtype == -17 || subtype == -32 || subtype == -24 || subtype == -31) {
                        int fileState;
                        if ((fileState = msg.getFileState()) == -101) {
                            getMenu().addItem(Strings.getString(195), gapItem);
                        } else {
                            getMenu().addItem(Strings.getString(249), gapItem);
                        }
                    }
                    break;
                }
                case -204: {
                    if (msg.isOutgoing()) {
                        if (subtype == -13) {
                            getMenu().addItem(Strings.getString(417), gapItem);
                        } else if (subtype == -11 || subtype == -15 || subtype == -27 || subtype == -28) {
                            getMenu().addItem(Strings.getString(232), gapItem);
                        } else if (subtype == -29) {
                            getMenu().addItem(Strings.getString(32), gapItem);
                        } else if (subtype == -17 || subtype == -32 || subtype == -24) {
                            getMenu().addItem(Strings.getString(268), gapItem);
                        }
                    } else if (subtype == -17) {
                        getMenu().addItem(Strings.getString(268), gapItem);
                    } else if (subtype == -12 || subtype == -16) {
                        getMenu().addItem(Strings.getString(74), gapItem);
                    } else if (subtype == -14) {
                        getMenu().addItem(Strings.getString(32), gapItem);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private static void openLink(Message obj) {
        AudioPlayer.stopAll();
        boolean isLocal = Bitmap.isLocalFile(obj.getUrl());
        String url = obj.getUrl();
        String prefix = "file:///";
        if (isLocal && url.startsWith(prefix)) {
            int colonIdx = url.indexOf(":/", prefix.length());
            String normalizedUrl = url.substring(prefix.length());
            // upper-case the drive part of the path, e.g. "c:/..." becomes "C:/..."
            if (colonIdx > prefix.length() && colonIdx <= url.length()) {
                String protocol = url.substring(prefix.length(), colonIdx);
                normalizedUrl = new StringBuffer().append(protocol.toUpperCase()).append(url.substring(colonIdx)).toString();
            }
            try {
                // An IllegalArgumentException from the platform launcher is dropped, so an
                // unopenable file does nothing.
                Launcher.handleContent(normalizedUrl);
            } catch (IllegalArgumentException e) {}
        } else {
            ChatManager.getDialogs().show(Strings.getString(84), Strings.getString(99), AlertType.ERROR, null);
        }
    }

    // Debounce: true if called again within 600 ms.
    private boolean isActionCooldown() {
        long now;
        // Example: a call at 1000 ms stores 1000 and returns false. A call at 1400 returns true
        // and leaves the stored time unchanged. A call at 1700 stores 1700 and returns false.
        if ((now = System.currentTimeMillis()) - lastKeyEventTime < 600L) {
            return true;
        }
        lastKeyEventTime = now;
        return false;
    }

    private boolean cancelCapture() {
        try {
            // Returns true only when a recording existed and was stopped and deleted without an
            // exception. State -4 marks it cancelled, which onKeyEvent treats as having nothing to
            // finish.
            if (voiceRecord == null) return false;
            voiceRecord.setActive(false);
            voiceRecord.setState(-4);
            voiceRecord.getDuration();
            voiceRecord.stop();
            voiceRecord.deleteFile();
            voiceRecord = null;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean startCapture() {
        // Checks free space, the cooldown and recorder support, in that order. The cooldown check
        // also updates the stored time even when the method then refuses.
        if (!FileUtils.hasFreeSpace()) {
            ChatManager.getDialogs().show(Strings.getString(84), Strings.getString(157), AlertType.ERROR, null);
            return false;
        }
        if (isActionCooldown() || !AudioRecorder.isSupported()) return false;
        AudioPlayer.stopAll();
        try {
            // A second capture cannot start while voiceRecord is set.
            if (voiceRecord != null) return false;
            // The MIDI player is stopped and paused, then stopped again after 50 ms, before the
            // recorder begins.
            MidiPlayer.getInstance().stop();
            MidiPlayer.getInstance().setPaused(true);
            Thread.sleep(50L);
            MidiPlayer.getInstance().stop();
            voiceRecord = new VoiceRecordForm(this);
            voiceRecord.begin();
            Navigation.getInstance().refresh();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean stopCapture() {
        try {
            boolean cancelled;
            // Scrolls to the newest row only when a recording was actually discarded. The result
            // is false on every path.
            if (cancelled = cancelCapture()) {
                scrollToLast();
            }
        } catch (Exception e) {}
        return false;
    }

    public final boolean onKeyEvent(int keyCode, int action) {
        // the release of a short tap comes within the press's cooldown: it still ends the recording
        if (AudioRecorder.isSupported()) {
            try {
                // Code -1 with action -1 cancels a running recording and brings the list to its
                // newest row.
                if (keyCode == -1 && action == -1 && voiceRecord != null) {
                    cancelCapture();
                    scrollToLast();
                    scrollUp();
                    return true;
                }
                if (voiceRecord == null || voiceRecord.getState() == -4) return false;
                String cbMsg = voiceRecord.getFilePath();
                long d = voiceRecord.getDuration();
                voiceRecord.stop();
                if (!cbMsg.equals("")) {
                    long dur = d;
                    String body = cbMsg;
                    // After stop, state -1 keeps a recording of at least 1500000 and sends it. Any
                    // other state deletes the file; onPointerPressed sets -2 for presses inside
                    // the record box and -1 outside it.
                    if (voiceRecord != null && this.voiceRecord.getState() == -1) {
                        if (dur != 0L && dur >= 1500000L) {
                            if (body != null && !body.equals("")) {
                                sendTextMessage(body, dur);
                                this.scrollToLast();
                            }
                        } else {
                            this.voiceRecord.deleteFile();
                            Navigation.getInstance().post(new ChatAlertTask(this));
                        }
                    } else {
                        this.voiceRecord.deleteFile();
                    }
                }
                voiceRecord = null;
                scrollToLast();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public final void onPointerPressed(int x, int y) {
        if (voiceRecord != null) {
            int pointerY = y;
            int pointerX = x;
            // The box bounds are inclusive on all four sides.
            if (pointerX >= this.voiceRecord.getBoxX() && pointerX <= this.voiceRecord.getBoxX() + this.voiceRecord.getBoxWidth() &&
                    pointerY >= this.voiceRecord.getBoxY() && pointerY <= this.voiceRecord.getBoxY() + this.voiceRecord.getBoxHeight()) {
                this.voiceRecord.setState(-2);
            } else {
                this.voiceRecord.setState(-1);
            }
        }
    }

    public final void onPosition(int x, int y) {
        Message cur;
        if ((cur = (Message) chatView.getSelected()) != null) {
            this.chatView.getScrollPos();
        }
        // Without a touch screen, moving the focused list's cursor relabels the menu through
        // showMessageStatus.
        if (!Navigation.getInstance().isTouchScreen()) {
            if (!chatView.isFocused()) return;
            Message msg;
            if ((msg = (Message) chatView.getItemStore().getItem(chatView.getCursor())) == null) return;
            showMessageStatus(msg);
            return;
        }
        if (!chatView.isFocused()) return;
        int cursorIdx = chatView.getCurrentIndex();
        Message msg;
        if ((msg = (Message) chatView.getItemStore().getItem(cursorIdx)) == null) return;
        if (msg == null) return;
        // On touch screens, only boot 149 changes the menu here. The sender-specific commands also
        // require a local id other than -1, and the menu is refreshed immediately.
        if (boot == 149) {
            if (!getMenu().getItems().contains(sendMotionCmd) ||
                    !getMenu().getItems().contains(spamReportCmd)) {
                refreshMenu();
            }
            sendMotionCmd.setVisible(msg.getLocalId() != -1L && msg.getSenderId() != AppStore.userId && msg.getType() != -215);
            spamReportCmd.setVisible(msg.getLocalId() != -1L && msg.getSenderId() != AppStore.userId && msg.getType() != -215);
            getMenu().refresh();
        }
    }

    public final void flushPending() {
        // Adds the held-back messages to the current history, shows the newest row and empties the
        // buffer. With sound enabled it beeps for 300. Without a history the buffer is left
        // untouched.
        if (pendingMessages.size() > 0) {
            ItemHistory roomMsg;
            if ((roomMsg = ChatStore.getInstance().getConversation(AppStore.getCurrentConversation())) == null) return;
            roomMsg.addAll(pendingMessages);
            scrollToLast();
            pendingMessages.removeAllElements();
            if (AppStore.sendSound) {
                Navigation.getInstance().beep(300);
            }
        }
    }

    public static boolean isRoomMessagesEnabled() { return roomMessagesEnabled; }

    // the clip keeps the length it was recorded with (microseconds), in milliseconds as its player gives it
    private static void sendTextMessage(String text, long duration) {
        Message.setDuration(ChatStore.postMessage(AppStore.fullName, AppStore.userId, AppStore.getCurrentConversationId(),
            MediaTime.toServerSeconds(System.currentTimeMillis() / 1000L), -205, text), duration / 1000L);
    }

    private void resetRoomState() {
        // Called before the screen is left. It sets pendingAction to -1, stops audio, hands the
        // input's draft to DataSyncManager for the conversation and unregisters this screen from
        // ScreenRegistry and the stores' listeners.
        pendingAction = -1;
        AudioPlayer.stopAll();
        BaseEntry entry = AppStore.getCurrentConversation();
        if (entry != null) {
            DataSyncManager.getInstance().updateTitle(entry, inputPanel.getList().getText());
        }
        ScreenRegistry.clear();
        DataSyncManager.getInstance().setListener((MenuListener) null);
        if (isFriendChat) {
            OfflineStore.getInstance().setListener((MenuListener) null);
        }
    }

    private void showConfirm(String title, String msg, int cmdId) {
        // CommandHandler2 receives the same command id, so the confirmed action is told apart by
        // id.
        ChatManager.getDialogs().confirm(title, msg, cmdId, new CommandHandler2(this, cmdId));
    }

    private void confirmBlockUser(boolean block) {
        String msg;
        String confirmMsg;
        int cmdId;
        // true builds the resume question under id -545, false the stop question under -546. The
        // conversation name is quoted inside the message.
        if (block) {
            msg = "Bạn có muốn nhận tin nhắn từ \"";
            cmdId = -545;
        } else {
            msg = "Bạn có muốn ngừng nhận tin nhắn từ \"";
            cmdId = -546;
        }
        confirmMsg = new StringBuffer().append(msg).append(AppStore.getCurrentConversationName()).append("\"?").toString();
        showConfirm(Strings.getString(176), confirmMsg, cmdId);
    }

    public final void warnNoNetwork() {
        if (!networkWarned) {
            ChatManager.getDialogs().show(Strings.getString(84), Strings.getString(36), AlertType.ERROR, null);
            networkWarned = true;
        }
    }

    /**
     * Public entry to the full leave path used by the back command.
     */
    public final void exitRoom() { leaveRoom2(); }
}
