package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

/**
 * "Thêm bạn" (action 13): looks a user up by id or phone number and opens the
 * profile of the one found; a number that is not on the service can be invited
 * by SMS. The menu syncs the friend list again and, unless the bundle's
 * SHOW_REMOVE_ALL says false, offers to delete it.
 */
public final class FriendListScreen4 extends BaseScreen implements ResultListener4, Closeable, KeyListener2 {
    private final MenuItem selectCommand = new MenuItem(Strings.get(231), -1301);
    private final MenuItem searchCommand = new MenuItem("Tìm", -1302);
    private final MenuItem syncCommand = new MenuItem("Danh sách bạn bè", -1303);
    private final MenuItem helpCommand = new MenuItem("Hướng dẫn", -1304);
    private final MenuItem backCommand = new MenuItem(Strings.get(26), -1);
    private final InputField inputField;
    private final HighlightListView mainList;
    private final FileTask listModel = new FileTask();
    private final boolean showRemoveAll;
    Vector friends = new Vector();
    int pendingAction = -1;
    private String query = "";
    private int searchRequestId = -1;
    private int actionRequestId = -1;

    public FriendListScreen4(Bundle bundle) {
        super(Strings.get(4));
        Object removeAll = bundle != null ? bundle.get("SHOW_REMOVE_ALL") : null;
        this.showRemoveAll = removeAll == null || ((Boolean) removeAll).booleanValue();
        this.setLayout(new BorderLayoutManager());
        this.inputField = new IgnoreBackScreen(this);
        this.inputField.setHint("Nhập ID hoặc số điện thoại");
        this.mainList = new BackCommandScreen(this);
        this.mainList.setModel(this.listModel);
        ChatItem renderer = new ChatItem();
        renderer.setListener(this.mainList);
        this.mainList.setListener(renderer);
        this.mainList.setListener((ResultListener4) this);
        ContactCommandListener focusListener = new ContactCommandListener(this);
        this.inputField.setFocusListener(focusListener);
        this.mainList.setFocusListener(focusListener);
        this.add("North", this.inputField);
        this.add("Center", this.mainList);
        Vector commands = new Vector();
        commands.addElement(this.selectCommand);
        commands.addElement(this.searchCommand);
        commands.addElement(this.syncCommand);
        commands.addElement(this.helpCommand);
        commands.addElement(this.backCommand);
        this.getCommandBar().setCommands(commands);
        this.setCommandListener(this);
        this.show("", this.searchCommand.getLabel());
    }

    public final void onResult(ActionEvent event) {
        if (event.getSource() == this.mainList) {
            openSelected();
            return;
        }
        switch (event.getCommand().getId()) {
            case -1:
                DataSyncManager.getInstance().setListener((MenuListener) null);
                App2.getInstance().dispatchRequest();
                return;
            case -1301:
                openSelected();
                return;
            case -1302:
                search();
                return;
            case -1303:
                if (this.showRemoveAll) {
                    App2.getDialogHost().showAlertWithButtons(Strings.get(52), "Cập nhật lại danh sách bạn bè từ máy chủ?", "Cập nhật", "Xóa", 0, new FriendActionHandler2(this));
                } else {
                    App2.getDialogHost().showConfirm(Strings.get(52), "Cập nhật lại danh sách bạn bè từ máy chủ?", 0, this);
                }
                return;
            case -1304:
                new OptionsScreen(this.helpCommand.getLabel(), "Nhập ID Zalo hoặc số điện thoại của bạn bè rồi chọn \"Tìm\". Nếu số điện thoại chưa dùng Zalo, bạn có thể gửi lời mời qua tin nhắn.").show();
                return;
        }
    }

    /** The plain update question, where no deletion is offered: "Đồng ý" updates, "Đóng" only closes it. */
    public final void onPress(int action) {
        new FriendActionHandler2(this).onPress(action);
    }

    public final void onRelease(int action) {
    }

    private void search() {
        String text = this.inputField.getText().trim();
        if (text.equals("")) {
            App2.getDialogHost().showTypedAlert(Strings.get(84), "Bạn chưa nhập ID hoặc số điện thoại.", AlertType.INFO, null);
            return;
        }
        this.query = text;
        this.reload((Vector) null, false);
        SearchProfileRequest request = new SearchProfileRequest(text, this);
        this.searchRequestId = AppStore.nextSequence();
        request.setRequestId(this.searchRequestId);
        App2.showInfoDialog(Strings.get(201), Strings.get(204));
        TaskQueue.getInstance().enqueue(request);
    }

    private void openSelected() {
        BaseEntry entry = (BaseEntry) this.mainList.getSelectedItem();
        if (entry == null) {
            return;
        }
        Bundle back = new Bundle();
        back.setAction(13);
        back.put("SHOW_REMOVE_ALL", new Boolean(this.showRemoveAll));
        ScreenStack.push(back);
        Bundle profile = new Bundle();
        profile.setAction(6);
        profile.setCode(173);
        profile.put("FRIEND", entry);
        App2.getInstance().openFriendProfile(profile);
    }

    /** Shows the users found, or clears the list when items is null. */
    final void reload(Vector items, boolean found) {
        this.friends = items != null ? items : new Vector();
        this.listModel.setItems(this.friends);
        this.mainList.setItems(this.friends);
        if (found && !this.friends.isEmpty()) {
            this.mainList.setSelectedIndex(0);
            this.setFocused(this.mainList);
        } else {
            this.setFocused(this.inputField);
        }
        Navigation.getInstance().runOnUi(new Refresher(this));
    }

    /** The soft-key labels: select on the left, search on the right. */
    final void show(String left, String right) {
        this.selectCommand.setLabel(left);
        this.searchCommand.setLabel(right);
        this.getCommandBar().refresh();
    }

    final FriendListScreen4 getHost() {
        return this;
    }

    public final void onRequestSuccess(MediaControl request) {
        if (request instanceof SearchProfileRequest && request.getStatus() == this.searchRequestId) {
            App2.getDialogHost().dismiss();
            this.searchRequestId = -1;
            this.reload(((SearchProfileRequest) request).getProfiles(), true);
        } else if (request instanceof SendInviteRequest && request.getStatus() == this.actionRequestId) {
            App2.getDialogHost().dismiss();
            this.actionRequestId = -1;
            this.pendingAction = -1;
            AppStore.retryLimit = ((SendInviteRequest) request).getSentCount();
            App2.getDialogHost().showTypedAlert(Strings.get(176), Strings.get(234) + " Bạn còn " + AppStore.retryLimit + " tin nhắn miễn phí.", AlertType.INFO, null);
        } else if (request instanceof DeleteFriendsResponse) {
            App2.getDialogHost().dismiss();
            DataSyncManager.getInstance().queueRefresh();
            App2.getDialogHost().showTypedAlert(Strings.get(176), "Đã xóa danh sách bạn bè.", AlertType.INFO, new ForwardingListener2(this));
            Navigation.getInstance().runOnUi(new MainScreenRefreshTask(this));
        }
    }

    public final void onRequestCancelled(MediaControl request) {
        App2.getDialogHost().dismiss();
        this.searchRequestId = -1;
        this.actionRequestId = -1;
    }

    public final void onRequestFailed(MediaControl request) {
        App2.getDialogHost().dismiss();
        int error = request.getDuration();
        if (request instanceof SearchProfileRequest && request.getStatus() == this.searchRequestId) {
            this.searchRequestId = -1;
            boolean notFound = error == -605 || error == 1010 || error == 1011;
            if (notFound && ErrorText.isValid(this.query)) {
                this.pendingAction = 2;
                App2.getDialogHost().showAlertWithButtons(Strings.get(176), "Số " + this.query + " chưa dùng Zalo. Bạn có muốn gửi lời mời không?", "Mời", "Không", 2, new OptionDispatchAction(this));
            } else if (notFound) {
                this.pendingAction = 1;
                App2.getDialogHost().showAlert(Strings.get(84), "Không tìm thấy " + this.query + ".", 1, new OptionDispatchAction(this));
            } else {
                App2.getDialogHost().showAlert(Strings.get(84), ErrorText.getMessage(error), 0, new ResetListener3(this));
            }
        } else if (request instanceof SendInviteRequest && request.getStatus() == this.actionRequestId) {
            this.actionRequestId = -1;
            this.pendingAction = -1;
            App2.getDialogHost().showAlert(Strings.get(84), ErrorText.getMessage(error), 0, new ClearListAction(this));
        } else if (request instanceof DeleteFriendsResponse) {
            App2.getDialogHost().showAlert(Strings.get(84), ErrorText.getMessage(error), 0, null);
        }
    }

    /** After the friend list changed or a sync was asked for: the old results are stale. */
    static void requestFriendsStatic(FriendListScreen4 screen) {
        screen.pendingAction = -1;
        screen.reload((Vector) null, false);
    }

    /** Sends an SMS invite through the server, which counts the free ones left. */
    static void saveName(FriendListScreen4 screen, String phone) {
        SendInviteRequest request = new SendInviteRequest(phone, App2.buildShareTitle(), 1, screen);
        screen.actionRequestId = AppStore.nextSequence();
        request.setRequestId(screen.actionRequestId);
        App2.showInfoDialog(Strings.get(201), Strings.get(204));
        TaskQueue.getInstance().enqueue(request);
    }

    /** No free SMS left: offers the phone's own message editor. */
    static void commitNew(FriendListScreen4 screen) {
        screen.pendingAction = -1;
        App2.getDialogHost().showAlertWithButtons(Strings.get(176), "Bạn đã hết tin nhắn mời miễn phí. Gửi lời mời bằng tin nhắn của máy?", "Gửi", "Không", 0, new SaveContactAction(screen, App2.buildShareTitle(), screen.query));
    }

    static void onOptionsShown() {
        App2.getDialogHost().dismiss();
    }

    static InputField getInputField(FriendListScreen4 screen) {
        return screen.inputField;
    }

    static InputField getNameField(FriendListScreen4 screen) {
        return screen.inputField;
    }

    static HighlightListView getMainList(FriendListScreen4 screen) {
        return screen.mainList;
    }

    static HighlightListView getList(FriendListScreen4 screen) {
        return screen.mainList;
    }

    static String getTitle(FriendListScreen4 screen) {
        return screen.searchCommand.getLabel();
    }
}
