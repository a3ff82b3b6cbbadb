/*
 * Shows another user's profile: avatar, name, last-seen text, two action buttons, an info panel
 * and a soft-key menu of relation commands. On first show it renders profile data taken from the
 * bundle or the cache, or it queues a ProfileRequest behind a progress dialog. Every queued
 * request is stamped with pendingRequestId, and onRequestSuccess and onRequestFailed drop replies
 * whose status differs. refreshMenu rebuilds the commands from OfflineStore and DataSyncManager
 * membership after each reply. Confirm dialogs call back through the static accessors at the end.
 * Leaving the screen runs clearListeners, which unregisters from both stores and resets the
 * pending id.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

public final class FriendProfileForm extends BaseScreen
    implements ResultListener4, Paintable2, Closeable
{
    /**
     * Set from the bundle's "FRIEND". It is replaced by the stored ChatMessage when OfflineStore
     * knows this entry, and refreshMenu's cast to ChatMessage relies on that replacement.
     */
    private BaseEntry friend = null;
    /**
     * Sequence number of the request whose reply is awaited. Replies are matched on getStatus(),
     * and clearListeners sets it to -1.
     */
    private int pendingRequestId = 0;

    /**
     * Ids 104 to 107 are only acted on while isFriend is true; ids 100 to 103 and -113 only while
     * it is false.
     */
    private CommandItem allowMessagesButton = new CommandItem(Strings.get(371), 106);
    private CommandItem blockMessagesButton = new CommandItem(Strings.get(372), 107);
    private CommandItem unfollowButton = new CommandItem(Strings.get(370), 105);
    private CommandItem followButton = new CommandItem(Strings.get(369), 104);

    private CommandItem blockButton;
    private CommandItem unblockButton;
    private CommandItem sendRequestButton;
    private CommandItem cancelRequestButton;
    private CommandItem removeFriendButton;

    private CommandItem backButton;
    private CommandItem noneButton;

    private OptionItem avatarView;
    private ProfileInfoPanel infoView;

    private boolean firstShow;

    private Button messageButton;
    Button photoButton;

    private Container headerPanel;
    private Container contentBox;

    ProfileInfo userData;

    TextLabel nameLabel;

    /**
     * Set only in the constructor, from the OfflineStore lookup. A later contact reply can change
     * friend into a ChatMessage but leaves this flag alone.
     */
    boolean isFriend;
    /**
     * Read from the bundle. When true, command 102 gets a new label and opens an accept or decline
     * menu instead of the greeting form.
     */
    boolean isWaitingToMakeFriend;

    /**
     * Stays -1 unless a bundle gives a source. Sources 171 and 172 change what confirmFriend does.
     */
    private int sourceType;
    private MenuListener menuListener;

    public FriendProfileForm(Bundle args)
    {
        isFriend = false;
        isWaitingToMakeFriend = false;
        blockButton = new CommandItem(Strings.get(117), 100);
        unblockButton = new CommandItem(Strings.get(220), 101);
        sendRequestButton = new CommandItem(Strings.get(154), 102);
        cancelRequestButton = new CommandItem(Strings.get(222), 103);
        removeFriendButton = new CommandItem(Strings.get(308), -113);
        backButton = new CommandItem(Strings.get(50), -104);
        firstShow = true;
        sourceType = -1;
        menuListener = new DialogListener(this);
        if(args != null)
        {
            Object obj;
            // args.get("FRIEND") must be a BaseEntry, or the cast fails.
            sourceType = args.getSource();
            if((obj = args.get("FRIEND")) != null)
            {
                friend = (BaseEntry)obj;
                ChatMessage message;
                if((message = OfflineStore.getInstance().find(friend)) != null)
                {
                    isFriend = true;
                    friend = message;
                }
            }

            // User data is read only when a friend is known. The cached copy can still be null,
            // and onShown then requests the profile.
            if(friend != null)
            if((obj = args.get("USER_DATA")) != null)
            {
                userData = (ProfileInfo)obj;
            } else
            {
                userData = ResponseCache.getInstance().getCached(friend.getId());
            }

            // A missing key means false, and a value that is not a Boolean fails the cast.
            isWaitingToMakeFriend = args.get("isWaitingToMakeFriend") == null ? false : ((Boolean)args.get("isWaitingToMakeFriend")).booleanValue();
        }

        if(isWaitingToMakeFriend) {
            sendRequestButton = new CommandItem("Xác nhận lời mời", 102);
        }
        // 2 appears to select a vertical box, judging by the header, name, buttons and info panel
        // being added in turn.
        setLayout(new BoxLayoutManager(2));

        setScrollable(true);
        setFocusable(false);
        setOpaque(true);
        setTitle(Strings.get(267));

        avatarView = new OptionItem(this);
        avatarView.getStyle().setPadding(0, 2, 5, 5);

        headerPanel = new Container(new BoxLayoutManager(2));

        infoView = new ProfileInfoPanel(this);
        infoView.getStyle().setPadding(0, 2, 5, 5);

        messageButton = new MessageButton(this, "Gửi tin nhắn");
        messageButton.setActionListener((ResultListener4) this);
        photoButton = new ViewPhotoButton(this, "Xem ảnh");
        photoButton.setActionListener(new ClosedListener(this));

        messageButton.getStyle().setPadding(2, 2, 10, 2);
        messageButton.getFocusedStyle().setPadding(2, 2, 10, 2);
        messageButton.getPressedStyle().setPadding(2, 2, 10, 2);
        messageButton.getDisabledStyle().setPadding(2, 2, 10, 2);
        photoButton.getStyle().setPadding(2, 2, 2, 10);
        photoButton.getFocusedStyle().setPadding(2, 2, 2, 10);
        photoButton.getPressedStyle().setPadding(2, 2, 2, 10);
        photoButton.getDisabledStyle().setPadding(2, 2, 2, 10);

        LayoutHelper.applyStyle(photoButton, Assets.boldFont);
        LayoutHelper.styleScreenOrDefault(photoButton);
        LayoutHelper.applyStyle(messageButton, Assets.boldFont);
        LayoutHelper.styleScreen(messageButton);

        // Each button is capped at half the display width so the pair fits the 1x2 grid of
        // contentBox, for example 120 pixels each on a 240-pixel display.
        int hp = AppStore.displayWidth / 2;
        messageButton.setPreferredWidth(hp);
        messageButton.setMaxWidth(hp);
        photoButton.setPreferredWidth(hp);
        photoButton.setMaxWidth(hp);

        headerPanel.add(avatarView);
        add(headerPanel);

        nameLabel = new OwnerTextBox(this, "", AppStore.displayWidth - 20, 2);
        nameLabel.setTextColor(3355443);
        nameLabel.setBorderColor(0xc6c6c6);
        nameLabel.getStyle().setPadding(0, 5, 5, 5);
        // Height is the bold font height plus 10 and 5, minus 2. A 16-pixel font gives 29.
        int h = Assets.boldFont.getHeight();
        h += (10 + 5);
        h -= 2;
        nameLabel.setPreferredHeight(h);
        nameLabel.setMaxHeight(h);

        add(nameLabel);

        contentBox = new Container(new GridLayout(1, 2));
        contentBox.add(messageButton);
        contentBox.add(photoButton);

        // With no friend there is nothing to message or show, so both buttons are disabled, though
        // still added.
        if(friend == null)
        {
            messageButton.setEnabled(false);
            photoButton.setEnabled(false);
        }
        add(contentBox);
        add(infoView);

        getStyle().setBackgroundColor(0xe4e4e4);

        firstShow = true;
        // Non-touch devices get a labelled extra command; touch devices get an empty one.
        if(!AppStore.touchSupported)
            noneButton = new CommandItem(Strings.get(231));
        else
            noneButton = new CommandItem("");
        setActionListener((ResultListener4) this);
        refreshMenu();

        // The same listener goes to both stores, and clearListeners must remove it before the
        // screen is left.
        DataSyncManager.getInstance().setListener(menuListener);
        OfflineStore.getInstance().setListener(menuListener);
    }

    public final Component getFocusedCell()
    {
        return super.getFocused();
    }

    // Up (-1) scrolls back to the top; down (-2) from the buttons moves focus into the info panel.
    public final void keyPressed(int keyCode)
    {
        if(keyCode == -1)
        {
            setScrollY(0);
            return;
        }
        if(keyCode == -2 && photoButton != null && messageButton != null && (photoButton.isFocused() || messageButton.isFocused()))
        {
            setFocused(infoView.getComponentAt(0));
            return;
        }
        // left and right go between the two buttons side by side
        if((keyCode == -3 || keyCode == -4) && photoButton != null && messageButton != null && (photoButton.isFocused() || messageButton.isFocused()))
        {
            setFocused(keyCode == -4 ? photoButton : messageButton);
            return;
        }
        super.keyPressed(keyCode);
    }

    /**
     * The loading runs only on the first show; later returns to the screen keep what is already
     * displayed.
     */
    protected final void onShown()
    {
        super.onShown();
        if(firstShow)
        {
            firstShow = false;
            if(userData != null)
                loadProfile();
            else
            if(friend != null)
            {
                String s1 = Strings.get(201);
                String s2 = Strings.get(203);
                ChatManager.getDialogHost().showProgress(s2, s1, 0, new ProgressCancelHandler(this));
                try
                {
                    // Waits 100 ms on this thread after showing the progress dialog. An interrupt
                    // only cuts the wait short.
                    Thread.sleep(100L);
                }
                catch(InterruptedException ignored) { }
                // The id is stored before the request is queued, so even a fast reply matches.
                pendingRequestId = AppStore.nextSequence();
                ProfileRequest profilerequest = new ProfileRequest(friend.getId(), this);
                profilerequest.setRequestId(pendingRequestId);
                TaskQueue.getInstance().enqueue(profilerequest);
            }
            if(messageButton != null)
                messageButton.requestFocus();
        }
    }

    /**
     * Needs both friend and userData. It pushes a bundle with action 6 for this profile onto
     * ScreenStack, then opens the recent screen for the friend with source 138.
     */
    final void sendMessage()
    {
        if(friend == null || userData == null)
            return;
        else
        {
            Bundle bundle = new Bundle();
            bundle.setAction(6);
            bundle.setSource(sourceType);
            bundle.put("FRIEND", friend);
            bundle.put("USER_DATA", userData);
            ScreenStack.push(bundle);
            Bundle bundle1 = new Bundle();
            bundle1.put("FRIEND", friend);
            bundle1.setSource(138);
            clearListeners();
            ChatManager.getInstance().openRecentScreen(bundle1);
            return;
        }
    }

    /**
     * Returns without change when userData is null. Downloader.load is given this form as its
     * callback, so a picture not yet cached shows icon "114" until onImageLoaded replaces it.
     */
    private void loadProfile()
    {
        if(userData == null)
            return;
        Bitmap bitmap;
        if((bitmap = Downloader.getInstance().load(userData.getAvatarUrl(), 65, 100, AppStore.cacheDir, this)) != null)
            avatarView.setIcon(bitmap.scale(65, 65));
        else
            avatarView.setIcon(Assets.createIcon("114").scale(65, 65));
        String s1;
        // A display name from DataSyncManager takes priority over the profile name.
        if(!(s1 = DataSyncManager.getInstance().getDisplayName(userData.getUserId())).equals(""))
            avatarView.setText(s1);
        else
            avatarView.setText(userData.getName());
        avatarView.setChecked(userData.isContact());
        OptionItem item = avatarView;
        long l = userData.getLastAction();
        if(l > 0L)
        {
            // Times are in server seconds; days are compared by whole 86400-second periods.
            long l1 = MediaTime.toServerSeconds(System.currentTimeMillis());
            String lastSeen;
            if(l1 / 86400L == l / 86400L)
            {
                // i is the number of minutes since the last action on the same day. At 2 minutes
                // or less the text says just now, and from 3 to 59 minutes it shows i - 2, so 10
                // minutes reads as 8. At 60 or more it shows whole hours, so 150 minutes reads as
                // 2.
                int i = (int)((l1 - l) / 60L);
                if(i < 60)
                {
                    if(i <= 2)
                        lastSeen = "Vừa truy cập";
                    else
                        lastSeen = (new StringBuffer()).append("Truy cập lần cuối ").append(i - 2).append(Strings.get(156)).append(" trước").toString();
                } else
                {
                    lastSeen = (new StringBuffer()).append("Truy cập lần cuối ").append(i / 60).append(Strings.get(115)).append(" trước").toString();
                }
            } else
            if(l1 / 86400L - l / 86400L > 7L)
                lastSeen = (new StringBuffer()).append("Truy cập lần cuối ").append(MediaTime.formatDate(l, "dd/MM")).toString();
            else
            if(l1 / 86400L - l / 86400L < 0L)
                lastSeen = (new StringBuffer()).append("Truy cập lần cuối 1").append(Strings.get(66)).append(" trước").toString();
            else
                lastSeen = (new StringBuffer()).append("Truy cập lần cuối ").append(l1 / 86400L - l / 86400L).append(Strings.get(66)).append(" trước").toString();
            item.image = null;
            // Lines are wrapped to the display width less 95 pixels, beside the avatar.
            item.lines = TextUtil.wrapLines(lastSeen, AppStore.displayWidth - 35 - 60, -1, Assets.boldFont, false);
        } else
        {
            // A last action of 0 or less, such as the -1 set by buildUserData, shows no last-seen
            // text.
            item.lines = null;
        }
        avatarView.submitInput(userData.getStatus());
        infoView.setInfo(String.valueOf(userData.getUserId()), userData.getPhone().trim(), userData.getBirthday(), userData.getGender());
        Navigation.getInstance().post(new FriendProfileRefreshTask(this));
    }

    /**
     * Empties the cached response items first. Source 172 goes back through dispatchRequest, and
     * source 171 reloads ChatStore for the current user. Otherwise the profile is pushed with its
     * waiting flag so it can be restored, and a friend task is started with source 148. Nothing
     * happens when friend is null.
     */
    private void confirmFriend()
    {
        ResponseCache.getInstance().clearItems();
        if(friend != null)
        {
            clearListeners();
            if(sourceType == 172)
            {
                ChatManager.getInstance().dispatchRequest();
                return;
            }
            if(sourceType == 171)
            {
                ChatStore.getInstance().setOwner(AppStore.userId);
                ChatStore.getInstance().load();
            }
            ResponseCache.getInstance().clearCache();
            Bundle bundle = new Bundle();
            bundle.setAction(6);
            bundle.put("FRIEND", friend);
            bundle.put("USER_DATA", userData);
            bundle.put("isWaitingToMakeFriend", isWaitingToMakeFriend ? Boolean.TRUE : Boolean.FALSE);
            ScreenStack.push(bundle);
            Bundle bundle1 = new Bundle();
            bundle1.setAction(6);
            bundle1.put("FRIEND", friend);
            bundle1.put("USER_DATA", userData);
            bundle1.setSource(148);

            ChatManager.getInstance().startFriendTask(bundle1);
        }
    }

    public final void onResult(ActionEvent event)
    {
        // Button clicks are handled here and never reach the command ids below. A photoButton
        // click calls sendMessage.
        if((event.getSource() instanceof Button))
        {
            if(event.getComponent() == photoButton)
                sendMessage();
            if(event.getComponent() == messageButton)
            {
                // While a conversation is selected, ChatSendHandler first asks the user to
                // confirm.
                if(AppStore.getSelectedConversation() != null)
                {
                    String s1 = Strings.get(357);
                    ChatManager.getDialogHost().showConfirm(Strings.get(96), s1, -1, new ChatSendHandler(this));
                    return;
                }
                // A friend that has since left OfflineStore only gets an info message.
                if(isFriend && !OfflineStore.getInstance().contains(friend.getId()))
                {
                    showInfoDialog(Strings.get(176), Strings.get(416));
                } else
                {
                    confirmFriend();
                }
            }
            return;
        }
        if(event == null || event.getCommand() == null)
            return;
        // Menu commands are dispatched by their ids.
        int num = event.getCommand().getId();
        // Back clears both caches and the listeners before control goes back through
        // dispatchRequest.
        if(num == -104)
        {
            ResponseCache.getInstance().clearItems();
            ResponseCache.getInstance().clearCache();
            clearListeners();
            ChatManager.getInstance().dispatchRequest();
            return;
        }
        // For a friend only ids 104 to 107 act; any other id falls through to return.
        if(isFriend)
        {
            switch(num)
            {
            case 106:
                askMessageAccess(true);
                break;
            case 107:
                askMessageAccess(false);
                break;
            case 104:
                askFollow(true);
                break;
            case 105:
                askFollow(false);
                break;
            }
            return;
        }
        // A fresh request closes the menu bar before showing the greeting form, whose
        // GreetingListener sends it.
        if(num == 102 && !isWaitingToMakeFriend) {
            SendForm sendform = new SendForm("Lời chào làm quen", "");
            sendform.setListener(new GreetingListener(this, sendform));
            getMenuBar().close();
            sendform.show();
            return;
        }
        // While waiting, 102 offers accept (1001) and decline (1002), and ResultListener2 handles
        // the choice.
        if(num == 102) {
            InputScreen menu = new InputScreen("Tùy chọn");
            NamedId acceptOption = new NamedId(Strings.get(389), 1001);
            NamedId declineOption = new NamedId(Strings.get(390), 1002);
            menu.addEntry(acceptOption);
            menu.addEntry(declineOption);
            menu.setListener(new ResultListener2(this, menu));
            menu.openMenu();
        } else
        if(num == 103)
            showConfirmDialog(Strings.get(176), Strings.get(223), 103);
        else
        if(num == 100)
            showConfirmDialog(Strings.get(176), Strings.get(336), 100);
        else
        if(num == 101)
            showConfirmDialog(Strings.get(176), Strings.get(337), 101);
        else
        if(num == -113)
        {
            String s2 = Strings.get(308);
            String s3 = Strings.get(313);
            // This confirm dialog is given pendingRequestId instead of a command id.
            ChatManager.getDialogHost().showConfirm(s2, s3, pendingRequestId, new ConfirmHandler(this));
        }
    }

    /**
     * Friend in OfflineStore: unfollow, then block or allow messages depending on isPending.
     * Friend not in the store: follow only. Non-friend in DataSyncManager's primary set: unblock.
     * Otherwise cancel or send request, depending on the pending set, then block. Every non-friend
     * also gets remove. Back and the extra command always come last, so a null friend shows just
     * those two.
     */
    private void refreshMenu()
    {
        Vector vector = new Vector<Object>();
        if(friend != null)
        {
            long l = friend.getId();
            if(isFriend)
            {
                if(OfflineStore.getInstance().contains(l))
                {
                    vector.addElement(unfollowButton);
                    if(((ChatMessage)friend).isPending())
                        vector.addElement(blockMessagesButton);
                    else
                        vector.addElement(allowMessagesButton);
                } else
                {
                    vector.addElement(followButton);
                }
            } else
            {
                boolean flag = DataSyncManager.getInstance().containsPrimary(l);
                boolean flag2 = DataSyncManager.getInstance().containsPending(l);
                if(flag)
                {
                    vector.addElement(unblockButton);
                } else
                {
                    if(flag2)
                        vector.addElement(cancelRequestButton);
                    else
                        vector.addElement(sendRequestButton);
                    vector.addElement(blockButton);
                }
                vector.addElement(removeFriendButton);
            }
        }
        vector.addElement(backButton);
        vector.addElement(noneButton);
        SoftKeyBar.setActive(true);
        getMenuBar().setCommands(vector);
    }

    public final void onRequestSuccess(MediaControl request)
    {
        if((request instanceof ProfileRequest))
        {
            // Replies from earlier requests, or arriving after clearListeners, are dropped here.
            if(request.getStatus() != pendingRequestId)
                return;
            dismissDialogAndRefresh();
            ProfileInfo profile;
            if((profile = ((ProfileRequest)request).getProfile()) == null)
            {
                // A reply without a profile is handled as a failure, which also matches the same
                // id.
                onRequestFailed(request);
                return;
            }

            long l = profile.getUserId();
            AppStore.avatarUrls.put(l, profile.getAvatarUrl());
            ResponseCache.getInstance().putCached(l, profile);

            // The local phone record is looked up in the pending set first, then in the records.
            PhoneNumber number;
            if((number = DataSyncManager.getInstance().getPendingById(l)) == null)
                number = DataSyncManager.getInstance().getRecord(l);
            if(profile.getName().equals(""))
                if(number != null)
                    profile.setName(number.getName());
                else
                    profile.setName(friend.getName());
            // A record with a contact id makes the server phone go into the record and the
            // record's name into the profile. number cannot be null here, since isNoNumber ran the
            // same lookup and returned false.
            if(!isNoNumber(l))
            {
                if(number != null)
                    number.setPhone(profile.getPhone());
                profile.setName(number.getName());
            } else
            {
                if(number != null)
                {
                    number.setDisplayName(profile.getName());
                }
                RecordEntry recordentry;
                if((recordentry = DataSyncManager.getInstance().getEntry(l)) != null)
                    recordentry.setName(profile.getName());
            }
            // For a contact, a ChatMessage is built when OfflineStore has none, pending when the
            // user follows. friend is replaced by it, but isFriend keeps its value.
            if(profile.isContact())
            {
                ChatMessage chatmessage;
                if((chatmessage = OfflineStore.getInstance().find((BaseEntry)friend)) == null)
                {
                    chatmessage = new ChatMessage((BaseEntry)friend);
                    boolean flag;
                    if(flag = profile.isFollowing())
                    {
                        chatmessage.setPending(true);
                        chatmessage.setLoaded(true);
                    } else
                    {
                        chatmessage.setPending(false);
                    }
                    refreshMenu();
                }
                friend = (BaseEntry)chatmessage;
            }
            userData = profile;
            loadProfile();
            return;
        }
        if((request instanceof FriendMutationRequest))
        {
            if(request.getStatus() != pendingRequestId)
                return;
            dismissDialogAndRefresh();
            showInfoDialog(Strings.get(176), Strings.get(427));
            return;
        }
        // Only an info alert is shown here; the progress dialog is not dismissed and the menu is
        // not rebuilt.
        if((request instanceof FriendRequestTask))
        {
            if(request.getStatus() != pendingRequestId)
                return;
            ChatManager.getDialogHost().showAlert(Strings.get(176), Strings.get(426), AlertType.INFO, null);
            return;
        }
        if((request instanceof FriendResponseRequest))
        {
            if(request.getStatus() != pendingRequestId)
                return;
            dismissDialogAndRefresh();
            boolean flag1 = ((FriendResponseRequest)request).isAccept();
            if(userData != null)
            {
                String s1 = flag1 ? Strings.get(387) : Strings.get(388);
                String s2 = userData.getName();
                String s4;
                // A non-empty display name replaces the profile name in the accept or decline
                // message.
                if(!(s4 = DataSyncManager.getInstance().getDisplayName(userData.getUserId())).equals(""))
                    s2 = s4;
                String s3 = (new StringBuffer()).append("Bạn đã ").append(s1).append(" lời mời kết bạn của ").append(s2).append(".").toString();
                ChatManager.getDialogHost().showAlert(Strings.get(176), s3, AlertType.INFO, new ApproveHandler(this, flag1));
            }
        }
    }

    public final void onRequestCancelled(MediaControl request)
    {
        dismissDialogAndRefresh();
    }

    /**
     * Failures are matched on pendingRequestId the same way successes are, so stale ones are
     * ignored.
     */
    public final void onRequestFailed(MediaControl request)
    {
        if((request instanceof ProfileRequest))
        {
            if(request.getStatus() != pendingRequestId)
                return;
            dismissDialogAndRefresh();
            ProfileRequest profilerequest = (ProfileRequest)request;
            // While getVolume() is above zero, the same request object is queued again with its id
            // unchanged, so the retry's reply still matches.
            if(profilerequest.getVolume() > 0)
            {
                TaskQueue.getInstance().enqueue(request);
                return;
            }
            request.getDuration();
            String s1 = Strings.get(36);
            String s2 = (new StringBuffer()).append(s1).append(ErrorText.describe(request.getDuration())).toString();
            // CloseHandler is attached to the alert that ends a failed profile load.
            ChatManager.getDialogHost().showAlert(Strings.get(84), s2, AlertType.ERROR, new CloseHandler(this));
            return;
        }
        if((request instanceof FriendMutationRequest))
        {
            if(request.getStatus() != pendingRequestId)
                return;
            dismissDialogAndRefresh();
            request.getDuration();
            String s1 = Strings.get(36);
            String s2 = (new StringBuffer()).append(s1).append(ErrorText.describe(request.getDuration())).toString();
            ChatManager.getDialogHost().showAlert(Strings.get(84), s2, AlertType.ERROR, null);
            return;
        }
        if(((request instanceof FriendRequestTask)) || ((request instanceof FriendResponseRequest)))
        {
            if(request.getStatus() != pendingRequestId)
                return;
            dismissDialogAndRefresh();
            if(request.getVolume() > 0)
            {
                TaskQueue.getInstance().enqueue(request);
                return;
            }
            dismissDialogAndRefresh();
            int i = request.getDuration();
            String s1;
            // The text is chosen by the failure code: -1, -2, -20, -21 and any unlisted code share
            // string 94. The chosen text is followed by ErrorText's description of the code, and
            // FriendActionHandler gets the code and the request.
            if(i == -1 || i == -2 || i == -21 || i == -20)
            {
                s1 = Strings.get(94);
            } else
            if(i == -3)
                s1 = Strings.get(319);
            else
            if(i == -31)
                s1 = Strings.get(322);
            else
            if(i == -32)
                s1 = Strings.get(393);
            else
            if(i == -4)
                s1 = Strings.get(320);
            else
            if(i == -5)
                s1 = Strings.get(321);
            else
            if(i == -606)
                s1 = Strings.get(36);
            else
            if(i == -33)
                s1 = Strings.get(384);
            else
                s1 = Strings.get(94);
            String s2 = (new StringBuffer()).append(s1).append(ErrorText.describe(request.getDuration())).toString();
            ChatManager.getDialogHost().showAlert(Strings.get(84), s2, AlertType.ERROR, new FriendActionHandler(this, i, request));
        }
    }

    /**
     * The url argument is not used; the cached bitmap for the current avatar URL is read instead.
     * A reply for another URL therefore only shows a picture if the current one is cached.
     */
    public final void onImageLoaded(String url, Bitmap bitmap)
    {
        if(bitmap == null)
            return;
        if(avatarView == null)
            return;
        if(userData == null)
            return;
        Bitmap bitmap1;
        if((bitmap1 = Downloader.getInstance().getCached(userData.getAvatarUrl(), 65, 100)) != null)
            avatarView.setIcon(bitmap1.scale(65, 65));
    }

    /**
     * On error the fallback icon set by loadProfile stays in place.
     */
    public final void onImageError(String url)
    {
    }

    /**
     * Every handled reply rebuilds the menu, since memberships may have changed.
     */
    private void dismissDialogAndRefresh()
    {
        ChatManager.getDialogHost().dismiss();
        refreshMenu();
    }

    /**
     * Does nothing for a null entry. Otherwise it shows progress and stamps a new id before
     * queuing, so only this response is accepted.
     */
    final void sendFriendResponse(BaseEntry baseentry, boolean flag)
    {
        if(baseentry != null)
        {
            String s1 = Strings.get(146);
            String s2 = Strings.get(57);
            ChatManager.getDialogHost().showProgress(s1, s2, 0, new ProgressCancelHandler(this));
            FriendResponseRequest friendresponserequest = new FriendResponseRequest(this, baseentry.getId(), flag);
            pendingRequestId = AppStore.nextSequence();
            friendresponserequest.setRequestId(pendingRequestId);
            TaskQueue.getInstance().enqueue(friendresponserequest);
        }
    }

    /**
     * Fills a minimal profile from the friend entry when no profile can be had. lastAction -1
     * hides the last-seen text, and the phone comes from the pending record when one exists. With
     * neither friend nor userData, loadProfile returns at once.
     */
    static void buildUserData(FriendProfileForm form) {

        if(form.friend != null)
        {
            if(form.userData == null)
                form.userData = new ProfileInfo();
            long l = form.friend.getId();
            form.userData.setAvatar(AppStore.getAvatarUrl(l));
            form.userData.setName(form.friend.getName());
            form.userData.setId(String.valueOf(l));
            if(DataSyncManager.getInstance().containsPending(l))
                form.userData.setPhone(DataSyncManager.getInstance().getPendingById(l).getPhone());
            else
                form.userData.setPhone("");
            form.userData.setStatus("");
            form.userData.setGender("");
            form.userData.setBirthday("");
            form.userData.setLastAction(-1L);
        }

        form.loadProfile();
        form.refreshMenu();
    }

    /**
     * Uses id 104 to follow and 105 to unfollow. Unfollowing adds string 395 to the question when
     * DataSyncManager holds an entry for the friend.
     */
    private void askFollow(boolean flag)
    {
        String s1 = "";
        String s3;
        int i = 104;
        if (flag) {
            s3 = "Bạn có muốn quan tâm \"";
        } else {
            s3 = "Bạn có muốn ngừng quan tâm \"";
            i = 105;
            if(DataSyncManager.getInstance().containsEntry(friend.getId()))
                s1 = Strings.get(395);
        }
        String s2 = Strings.get(176);

        String s4 = new StringBuffer().append(s3).append(friend.getName()).append("\"?").append(s1).toString();
        showConfirmDialog(s2, s4, i);
    }

    /**
     * Uses id 106 to allow messages and 107 to stop them, both confirmed through
     * showConfirmDialog.
     */
    private void askMessageAccess(boolean flag)
    {
        String s1;
        int i = 106;
        if(flag) {
            s1 = "Bạn có muốn nhận tin nhắn từ \"";
        } else {
            s1 = "Bạn có muốn ngừng nhận tin nhắn từ \"";
            i = 107;
        }
        String s2 = Strings.get(176);

        showConfirmDialog(s2, (new StringBuffer()).append(s1).append(friend.getName()).append("\"?").toString(), i);
    }

    /**
     * True when neither the pending set nor the records hold a number, or when the number's
     * contact id is 0.
     */
    private static boolean isNoNumber(long l)
    {
        PhoneNumber number;
        if((number = DataSyncManager.getInstance().getPendingById(l)) == null)
            number = DataSyncManager.getInstance().getRecord(l);
        return number == null || number.getContactId() == 0L;
    }

    private void showConfirmDialog(String s1, String s2, int i)
    {
        ChatManager.getDialogHost().showConfirm(s1, s2, i, new CommandHandler(this, i));
    }

    /**
     * Resetting the id makes replies to requests issued before leaving fail the match.
     */
    private void clearListeners()
    {
        pendingRequestId = -1;
        DataSyncManager.getInstance().setListener((MenuListener) null);
        OfflineStore.getInstance().setListener((MenuListener) null);
    }

    /**
     * A null or empty message shows nothing.
     */
    private static void showInfoDialog(String s1, String s2)
    {
        if(s2 != null && !s2.equals(""))
            ChatManager.getDialogHost().showAlert(s1, s2, AlertType.INFO, null);
    }

    // Accessors used by the helper classes of this screen.
    static BaseEntry getFriend(FriendProfileForm form)
    {
        return form.friend;
    }

    /**
     * Returns the id it stored, so a caller can stamp a request in the same expression.
     */
    static int setPendingRequestId(FriendProfileForm form, int id)
    {
        form.pendingRequestId = id;
        return id;
    }

    static int getPendingRequestId(FriendProfileForm form)
    {
        return form.pendingRequestId;
    }

    static void refreshMenu(FriendProfileForm form)
    {
        form.refreshMenu();
    }

    static void confirmFriend(FriendProfileForm form)
    {
        form.confirmFriend();
    }

    static void loadProfile(FriendProfileForm form)
    {
        form.loadProfile();
    }

    static boolean isEmptyNumber(FriendProfileForm friend, String s)
    {
        // "+0", "0" and "" count as no number; any other text, even blank spaces, does not.
        return s.equals("+0") || s.equals("0") || s.equals("");
    }

    static boolean isNoNumber(FriendProfileForm form, long l)
    {
        return isNoNumber(l);
    }

    static void showInfoDialog(FriendProfileForm form, String s1, String s2)
    {
        showInfoDialog(s1, s2);
    }

    // the greeting input closes: the profile comes back
    static void dismissInput(FriendProfileForm form)
    {
        form.show();
    }

}
