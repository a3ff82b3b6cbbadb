package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMList;

public class App2 implements Closeable, LifecycleListener {

    private int sessionTimeoutMs = 180000;
    private int retryIntervalMs = 10000;
    private int baseRetryMs = 10000;
    private int longIntervalMs = 30000;
    private int syncTimerMs = 40000;
    private int pollTimerMs = 5000;
    private int auxTimerMs = 0;
    private int extraTimerMs = 0;
    private int retryTimerMs = retryIntervalMs;
    private int sessionRefreshMs = sessionTimeoutMs - 8000;
    private int maxRetryMs = longIntervalMs - 9000;
    private int errorTimerMs = 10000;
    private int backoffLevel = 0;

    public App2() {
        AppStore.loadAccount();
        AppStore.loadServerConfig();
        AppStore.loadCounters();
        AppStore.loadSyncState();
        AppStore.loadSettings();
        AppStore.loadSession();
        AppStore.loadNotifications();
        AppStore.loadCaches();
        AppStore.loadProfile();
        AppStore.loadHistory();
        AppStore.loadContactsState();
        ImageCache.createInstance();
        OfflineStore.getInstance().load();
        ChatStore.getInstance().load();
        DataSyncManager.getInstance().queueReload();
        AppStore.avatarUrls.put(-2L, "resource:///avatar_tnnguoila.png");
        AppStore.avatarUrls.put(-3L, "resource:///ic_ketnoi_request.png");
        SessionManager.getInstance().register(this);
        RequestDispatcher.getInstance().addListener(this.eventListener);
    }

    public final void onPause() {
        if (friendView != null) {
            ScreenRegistry.clear();
            friendView.close();
        }
        AppStore.connected = false;
        AppStore.firstRun = true;
        if (chatView != null) {
            chatView.release();
        }
        Bundle bundle = new Bundle();
        bundle.setAction(16);
        bundle.setCode(0);
        bundle.put("msg", Strings.get(242));
        App2 backIntent2 = getInstance();
        backIntent2.openActivation(bundle);
        PendingOp.flush();
    }

    public final void onResume() {
        if (friendView != null) {
            ScreenRegistry.clear();
            friendView.close();
        }
        AppStore.connected = false;
        if (chatView != null) {
            chatView.release();
        }
        Bundle bundle = new Bundle();
        bundle.setAction(16);
        bundle.setCode(0);
        bundle.put("msg", Strings.get(348));
        bundle.put("oldId", new Long(AppStore.userId));
        App2 backIntent2 = getInstance();
        backIntent2.openActivation(bundle);
        PendingOp.flush();
    }

    public final void onRequestSuccess(MediaControl response) {
        try {
            if (response instanceof LoginRequest) {
                AppStore.connected = true;
                if (this.pollTimer != null) {
                    this.pollTimer.cancel();
                    this.pollTimer = null;
                }
                LoginRequest request = (LoginRequest) response;
                AppStore.userId = request.getUserId();
                StickerDbCache.getInstance().loadUserData();
                AppStore.totalSent = request.getTimestamp();
                if (request.getTimestamp() > AppStore.messageSequence) {
                    AppStore.messageSequence = request.getTimestamp();
                }
                AppStore.totalReceived = System.currentTimeMillis() / 1000L;
                AppStore.fullName = request.getUserName();
                AppStore.getUserTimer();
                if (!AppStore.locked) {
                    App2 app = getInstance();
                    app.startSync();
                }
                AppStore.locked = request.isNew();
                AppStore.saveCounters();
                AppStore.typingIndicator = true;
            } else if (response instanceof DeviceInfoRequest) {
                AppStore.readReceipt = true;
                AppStore.lastQuery = lastPhone;
                AppStore.lastPingTime = System.currentTimeMillis();
                AppStore.saveSyncState();
                lastPhone = "";
                DataSyncManager.getInstance().onContactsUploaded();
                if (!DataSyncManager.getInstance().isContactsSynced()) {
                    DataSyncManager.getInstance().setContactsSynced(false);
                }
            } else if (response instanceof ProfileRequest) {
                ProfileRequest profileReq = (ProfileRequest) response;
                ProfileInfo profile = profileReq.getProfile();
                if (profile != null) {
                    long uid = profile.getUserId();
                    AppStore.avatarUrls.put(uid, profile.getAvatarUrl());
                    AppStore.thumbnailCache.remove(uid);
                    BaseScreen vhtLog = Navigation.getInstance().getCurrentScreen();
                    if (vhtLog != null) {
                        vhtLog.refresh();
                    }
                }
            } else if (response instanceof SubmitTokenRequest) {
                SubmitTokenRequest tokenReq = (SubmitTokenRequest) response;
                if (tokenReq.isSynchronous()) {
                    AppStore.showPreview = true;
                } else {
                    AppStore.showPreview = false;
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void onRequestCancelled(MediaControl framebufferService) {
    }

    public final void onRequestFailed(MediaControl response) {
        try {
            if (response instanceof LoginRequest) {
                LoginRequest request = (LoginRequest) response;
                int code = request.getErrorCode();
                if (code == 2020) {
                    this.onResume();
                } else if (code == -606) {
                    if (this.errorRetries > 0) {
                        getDialogHost().showTypedAlert(Strings.get(84), Strings.get(36), AlertType.ERROR, null);
                        --this.errorRetries;
                        this.errorTimerMs = 0;
                    }
                    AppStore.connected = false;
                    App2 app = getInstance();
                    app.startPolling();
                } else if (code == 2003 || code == 2001 || code == 2004 || code == 2007) {
                    this.onPause();
                } else {
                    AppStore.connected = false;
                    App2 app = getInstance();
                    app.startPolling();
                }
            } else if (response instanceof DeviceInfoRequest) {
                int code = response.getErrorCode();
                if (code == 21) {
                    DataSyncManager.getInstance().onContactsUploaded();
                    AppStore.readReceipt = true;
                    if (listView != null) {
                        listView.onRefresh();
                    }
                    AppStore.lastPingTime = System.currentTimeMillis();
                    AppStore.saveSyncState();
                } else {
                    AppStore.readReceipt = false;
                    AppStore.lastPingTime = 0L;
                    AppStore.saveSyncState();
                    if (this.backoffLevel < 4) {
                        this.backoffLevel++;
                    } else {
                        this.backoffLevel = 0;
                    }
                    this.retryIntervalMs = this.baseRetryMs + 5000 * this.backoffLevel;
                }
                if (!DataSyncManager.getInstance().isContactsSynced()) {
                    DataSyncManager.getInstance().setContactsSynced(false);
                }
            } else if (response instanceof ProfileRequest) {
                ProfileRequest profileReq = (ProfileRequest) response;
                AppStore.thumbnailCache.remove(profileReq.getUserId());
            } else if (response instanceof SubmitTokenRequest) {
                SubmitTokenRequest tokenReq = (SubmitTokenRequest) response;
                if (tokenReq.isSynchronous()) {
                    AppStore.showPreview = false;
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void stopTimers() {
        if (this.syncTimer != null) {
            this.syncTimer.cancel();
        }
        this.syncTimer = null;
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
        }
        this.pollTimer = null;
        this.syncTimerMs = 35000;
        this.sessionRefreshMs = this.sessionTimeoutMs - 3000;
        this.syncRunning = false;
        System.gc();
    }

    public final void addListener(SelectionCallback listener) {
        if (listener != null) {
            this.listeners.put(listener, this.listenerToken);
        }
    }

    public final void refresh() {
        if (this.mainView != null) {
            this.mainView.refresh();
        }
    }

    public final void handleUpdates(Vector vector) {
        PhoneNumber phoneNumber;
        int i;
        if (vector == null || vector.size() <= 0) {
            return;
        }
        int syncCount = AppStore.syncCount;
        Vector newOnes = new Vector();
        for (i = 0; i < vector.size(); ++i) {
            ContentItem2 item = (ContentItem2) vector.elementAt(i);
            if (item == null) {
                continue;
            }
            int type = item.getType();
            if (type == 1 || type == 2) {
                ++AppStore.syncCount;
                continue;
            }
            if (type == 3 || type == 11) {
                continue;
            }
            if (type == 10) {
                phoneNumber = (PhoneNumber) item.getPayload();
                if (phoneNumber == null) {
                    continue;
                }
                newOnes.addElement(phoneNumber);
                continue;
            }
            if (type == 12) {
                DataSyncManager.getInstance().setContactsSynced(true);
                continue;
            }
            if (type != 13) {
                continue;
            }
            TextMessage contentMessage = (TextMessage) item.getPayload();
            if (contentMessage == null) {
                continue;
            }
            long timestamp = contentMessage.getTime();
            // values above this are in milliseconds; convert to seconds
            if (timestamp > 1000000000000L) {
                timestamp /= 1000L;
            }
            DataSyncManager.getInstance().addRequest(contentMessage.getId(), timestamp);
            DataSyncManager.getInstance().sortConversations();
            if (groupView != null) {
                this.groupView.reload();
                continue;
            }
            if (mainView != null) {
                this.mainView.refreshList();
                continue;
            }
            if (friendView == null) continue;
            this.friendView.refreshView();
        }
        int syncEvent = 0;
        if (AppStore.syncCount > syncCount) {
            AppStore.saveCounters();
            syncEvent = 1;
        }
        if (newOnes.size() > 0) {
            if (!contactsLoaded) {
                contactsLoaded = true;
                DataSyncManager.getInstance().beginBatch(true);
                AppStore.autoSave = false;
                AppStore.saveSettings();
            }
            this.idleCounter = 0;
            for (i = 0; i < newOnes.size(); ++i) {
                phoneNumber = (PhoneNumber) newOnes.elementAt(i);
                DataSyncManager.getInstance().addPendingItem(phoneNumber);
            }
            if (listView != null) {
                listView.onRefresh();
            }
            syncEvent = 1;
        }
        if (syncEvent != 0 && this.mainView == null) {
            if (reportTask != null) {
                reportTask.refresh();
                return;
            }
            if (groupView != null) {
                this.groupView.updateCounters();
            }
        }
    }

    public final void reloadViews() {
        if (this.mainView != null) {
            this.mainView.refreshList();
            return;
        }
        if (this.friendView != null) {
            this.friendView.refreshView();
        }
    }

    public final void startSync() {
        addListener(ConnectionHub.getInstance());
        ConnectionHub.getInstance().setOwner(this);
        ConnectionHub.getInstance().start();
        StatusPoller.getInstance().start();
        MonitorTask syncTask = new MonitorTask(this);
        if (this.syncTimer == null) {
            this.syncTimer = new Timer();
            this.syncTimer.schedule(syncTask, 0L, 3000L);
        }
    }

    public final void resetSyncCounter() {
        this.syncCounter = 0;
    }

    public final void startListening() {
        this.syncRunning = true;
        JobRunner.getInstance().enqueue(RequestPacket.forListener(this.eventListener));
    }

    private void startPolling() {
        IdleTask pollTask = new IdleTask(this);
        if (this.pollTimer == null) {
            this.pollTimer = new Timer();
            this.pollTimer.schedule(pollTask, 0L, 3000L);
        }
    }

    public final synchronized void processIncoming(ObjectVector vector) {
        int vectorSize = vector.size();
        int idx = 0;
        do {
            boolean canRelay = idx < vectorSize;
            if (!canRelay) break;
            Message message = (Message) vector.elementAt(idx);
            long senderId = message.getSenderId();
            long recipientId = message.getRecipientId();
            String text = message.getText();
            if (senderId == AppStore.userId) {
                long recipientUserId = AppStore.getChatPeerId();
                if (recipientUserId == recipientId && message.getType() == -213) {
                    String recall = Strings.get(352) + AppStore.getChatPeerName();
                    if (!message.getText().equals("")) {
                        recall = recall + Strings.get(353) + message.getText();
                    }
                    getDialogHost().showTypedAlert(Strings.get(176), recall, AlertType.INFO, new AlertConfirmHandler(this, recipientUserId, recipientId));
                }
            } else if (AppStore.getChatPeerId() == recipientId) {
                if (message.getType() == -213) {
                    message.setType(-212);
                }
                if (message.getType() != -212 && message.getType() != -211 || AppStore.chatOpen) {
                    String peerName = AppStore.getChatPeerName();
                    ItemHistory xmlBuilder = ChatStore.getInstance().getHistory(AppStore.getChatKey());
                    if (xmlBuilder != null) {
                        if (ScreenRegistry.get() != null) {
                            xmlBuilder.addMessage(message);
                        }
                        if (friendView != null && ScreenRegistry.get() != null) {
                            this.friendView.scrollUp();
                        }
                        if (message.getType() != -211 && message.getType() != -212) {
                            RecordEntry logEntry = new RecordEntry();
                            logEntry.setPeerId(recipientId);
                            logEntry.setTitle(peerName);
                            if (text != null && text.length() > 0) {
                                logEntry.setLastMessage(Message.format(message.getType(), text), message.getId());
                            } else {
                                logEntry.setLastMessage(Message.format(message.getType(), ""), message.getId());
                            }
                            logEntry.setDate(message.getDate());
                            DataSyncManager.getInstance().addEntry(logEntry);
                        }
                    }
                }
            } else if (AppStore.getCallPeerId() == recipientId && System.currentTimeMillis() - AppStore.callStartTime <= 120000L) {
                if (message.getType() == -213) {
                    message.setType(-212);
                }
                if (message.getType() != -212 && message.getType() != -211 || AppStore.chatOpen) {
                    ItemHistory xmlBuilder = ChatStore.getInstance().getHistory(AppStore.getCallKey());
                    if (xmlBuilder != null) {
                        if (ScreenRegistry.get() != null) {
                            xmlBuilder.addMessage(message);
                        }
                        if (friendView != null && ScreenRegistry.get() != null) {
                            this.friendView.scrollUp();
                        }
                    }
                }
            } else {
                long now = System.currentTimeMillis();
                if (AppStore.getCallPeerId() == recipientId) {
                    AppStore.setCallPeer(null);
                }
                if (now - this.lastNotifyTime > 20000L) {
                    RequestPacket smsData = RequestPacket.forUser(recipientId, null);
                    JobRunner.getInstance().enqueue(smsData);
                    this.lastNotifyTime = now;
                }
                return;
            }
            ++idx;
        } while (true);
    }

    public final synchronized void processStatus(ObjectVector vector) {
        int vectorSize = vector.size();
        int idx = 0;
        do {
            boolean canRelay = idx < vectorSize;
            if (!canRelay) break;
            Message message = (Message) vector.elementAt(idx);
            long recipientUserId = message.getRecipientId();
            long peerId = message.getSenderId();
            String msgText = message.getText();
            if (peerId == AppStore.userId && message.getType() != -205) {
                ++idx;
                continue;
            }
            if (peerId == AppStore.userId && message.getType() == -205 && message.getStatus() == -24) {
                long timestamp = message.getId();
                RecordEntry contactEntry = DataSyncManager.getInstance().getEntry(recipientUserId);
                if (contactEntry != null) {
                    contactEntry.setTime(timestamp);
                    contactEntry.setStatus(4);
                }
                boolean isRecallMessage = false;
                ItemHistory xmlBuilder = ChatStore.getInstance().getHistory(recipientUserId);
                if (xmlBuilder != null) {
                    int historyIdx = 0;
                    do {
                        boolean canRelayingMessages = historyIdx < xmlBuilder.getMessages().size();
                        if (!canRelayingMessages) break;
                        Message historyMessage = (Message) xmlBuilder.getMessages().elementAt(historyIdx);
                        if (historyMessage != null && historyMessage.getId() == timestamp) {
                            if (historyMessage.getType() == -205) {
                                isRecallMessage = true;
                                historyMessage.setStatus(-32);
                            }
                            break;
                        }
                        ++historyIdx;
                    } while (true);
                }
                if (!isRecallMessage) {
                    ChatStore.getInstance().setMessageStatus(message.getId(), -32);
                }
                if (Navigation.getInstance().getCurrentScreen() != null) {
                    Navigation.getInstance().getCurrentScreen().refresh();
                }
                ++idx;
                continue;
            }
            PhoneNumber contactNumber = DataSyncManager.getInstance().getPendingById(peerId);
            if (contactNumber != null && contactNumber.getTime() == 0L) {
                contactNumber.setTime(message.getTime());
            }
            RecordEntry msgEntry = new RecordEntry();
            msgEntry.setPeerId(peerId);
            msgEntry.setTitle(message.getSenderName());
            msgEntry.setTime(message.getTime());
            if (msgText != null && !msgText.equals("")) {
                msgEntry.setLastMessage(Message.format(message.getType(), msgText), message.getId());
            } else {
                msgEntry.setLastMessage(Message.format(message.getType(), ""), message.getId());
            }
            msgEntry.setDate(message.getDate());
            if (AppStore.getOpenChatId() != peerId) {
                RecordEntry existingEntry = DataSyncManager.getInstance().getEntry(peerId);
                if (existingEntry != null) {
                    int unreadCount = existingEntry.getUnreadCount();
                    msgEntry.setUnreadCount(++unreadCount);
                } else {
                    msgEntry.setUnreadCount(1);
                }
            }
            DataSyncManager.getInstance().addEntry(msgEntry);
            ItemHistory xmlBuilder = ChatStore.getInstance().getHistory(msgEntry);
            if (xmlBuilder == null) {
                ++idx;
                continue;
            }
            // alert at most once every 15 seconds
            byte shouldAlert = 1;
            long now = System.currentTimeMillis();
            if (now - AppStore.lastActivityTime <= 15000L && now - AppStore.lastActivityTime >= 0L) {
                shouldAlert = 0;
            }
            if (AppStore.getOpenChatId() == peerId) {
                xmlBuilder.addMessage(message);
                if (friendView != null) {
                    this.friendView.scrollUp();
                    if (AppStore.roaming) {
                        if (AppStore.notifyVibrate && shouldAlert != 0) {
                            Navigation.getInstance().beep(300);
                            AppStore.lastActivityTime = now;
                        }
                        if (AppStore.notifySound && shouldAlert != 0) {
                            Navigation.getInstance().showPage(300);
                            AppStore.lastActivityTime = now;
                        }
                    }
                }
            } else {
                xmlBuilder.prependMessage(message);
                if (AppStore.notifyVibrate && shouldAlert != 0) {
                    Navigation.getInstance().beep(300);
                    AppStore.lastActivityTime = now;
                }
                if (AppStore.notifySound && shouldAlert != 0) {
                    Navigation.getInstance().showPage(300);
                    AppStore.lastActivityTime = now;
                }
            }
            if (!AppStore.avatarUrls.containsKey(peerId) && !AppStore.thumbnailCache.containsKey(peerId)) {
                ProfileRequest profileReq = new ProfileRequest(peerId, this);
                TaskQueue.getInstance().enqueue(profileReq);
                AppStore.thumbnailCache.put(peerId, null);
            }
            ++idx;
        } while (true);
        DataSyncManager.getInstance().sortConversations();
        DataSyncManager.getInstance().queueFetchEntries(AppStore.userId);
        if (groupView != null) {
            this.groupView.reload();
            return;
        }
        if (this.mainView != null) {
            this.mainView.refreshList();
            return;
        }
        if (this.friendView != null) {
            this.friendView.refreshView();
        }
    }

    public final void submitToken(String token) {
        SubmitTokenRequest tokenReq = new SubmitTokenRequest(token, 1, this);
        TaskQueue.getInstance().enqueue(tokenReq);
        AppStore.showPreview = true;
    }

    public final void sendEmptyRequest() {
        SubmitTokenRequest tokenReq = new SubmitTokenRequest("", 2, this);
        TaskQueue.getInstance().enqueue(tokenReq);
    }

    public final void sendRequest() {
        LoginRequest loginReq = new LoginRequest(AppStore.deviceKey, AppStore.accessToken, this);
        TaskQueue.getInstance().enqueue(loginReq);
    }

    public final void startThread() {
        Thread thread = new StartupThread(this);
        thread.setPriority(1);
        thread.start();
    }

    public final void loadContacts() {
        AppStore.lastPingTime = 0L;
        AppStore.readReceipt = false;
        AppStore.saveSyncState();
        LongHashMap2 contacts = null;
        boolean errorOccurred = false;
        try {
            contacts = App2.readPhoneContacts();
        } catch (SecurityException e) {
            errorOccurred = true;
        } catch (Exception e) {
            errorOccurred = true;
        }
        if (contacts != null) {
            DataSyncManager.getInstance().setContacts(contacts);
            DataSyncManager.getInstance().onContactsLoaded();
        }
        if (errorOccurred) {
            DataSyncManager.getInstance().setContactsDenied(true);
        }
    }

    private byte[] buildContactsJson(boolean shouldLog) {
        byte[] result = null;
        DataSyncManager.getInstance().beginBatch(true);
        LongHashMap2 contactMap = DataSyncManager.getInstance().getContacts();
        LongHashMap2 hashMap2 = contactMap;
        synchronized (hashMap2) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            DataOutputStream dataOutputStream = null;
            ByteArrayOutputStream byteArrayOutputStream2 = null;
            DeflateOutputStream chunkedOutputStream = null;
            Vector sortedPhones = new Vector();
            if (contactMap.size() > 0) {
                TableEnumerator enumerator = contactMap.keys();
                long firstPhone = enumerator.nextKey();
                sortedPhones.addElement(Long.toString(firstPhone));
                while (enumerator.hasMoreElements()) {
                    long phone = enumerator.nextKey();
                    String phoneStr = Long.toString(phone);
                    int insertPos = App2.findInsertIndex(sortedPhones, 0, sortedPhones.size() - 1, phoneStr);
                    sortedPhones.insertElementAt(phoneStr, insertPos);
                }
            }
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                byteArrayOutputStream2 = new ByteArrayOutputStream();
                chunkedOutputStream = new DeflateOutputStream(byteArrayOutputStream2);
                dataOutputStream.write("[".getBytes("UTF-8"));
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < sortedPhones.size(); ++i) {
                    String phoneStr = (String) sortedPhones.elementAt(i);
                    if (phoneStr != null) {
                        buffer.delete(0, buffer.length());
                        buffer.append("{\"phone\":\"");
                        buffer.append(phoneStr);
                        buffer.append("\",\"name\":\"");
                        long key = Long.parseLong(phoneStr);
                        String name = (String) contactMap.get(key);
                        buffer.append(escapeJson(name));
                        buffer.append("\"}");

                        dataOutputStream.write(buffer.toString().getBytes("UTF-8"));
                        if (i != sortedPhones.size() - 1) {
                            dataOutputStream.write(",".getBytes("UTF-8"));
                        }
                    }
                    // flush into the chunked stream every 5 KB
                    if (byteArrayOutputStream.size() >= 5120) {
                        chunkedOutputStream.write(byteArrayOutputStream.toByteArray());
                        byteArrayOutputStream.reset();
                        chunkedOutputStream.flush();
                    }
                }
                dataOutputStream.write("]".getBytes("UTF-8"));
                if (byteArrayOutputStream.size() > 0) {
                    chunkedOutputStream.write(byteArrayOutputStream.toByteArray());
                    byteArrayOutputStream.reset();
                    chunkedOutputStream.flush();
                }
                chunkedOutputStream.finish();
                result = byteArrayOutputStream2.toByteArray();
            } catch (Exception ignored) {
            } catch (OutOfMemoryError ignored) {
            } finally {
                if (chunkedOutputStream != null) {
                    try {
                        chunkedOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (byteArrayOutputStream2 != null) {
                    try {
                        byteArrayOutputStream2.close();
                    } catch (IOException ignored) {
                    }
                }
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        DataSyncManager.getInstance().beginBatch(false);
        return result;
    }

    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int k = 0; k < value.length(); k++) {
            char ch = value.charAt(k);
            if (ch == '"' || ch == '\\') {
                escaped.append('\\');
            }
            escaped.append(ch);
        }
        return escaped.toString();
    }

    public final void syncContacts() {
        byte[] jsonData;
        String checksum;
        jsonData = this.buildContactsJson(true);
        checksum = FileUtils.checksum(jsonData);
        if (!checksum.equals(AppStore.lastQuery)) {
            if (AppStore.typingIndicator) {
                App2.sendDeviceInfo(jsonData);
            } else {
                DataSyncManager.getInstance().setCachedBytes(jsonData);
            }
        } else {
            AppStore.lastPingTime = System.currentTimeMillis();
            AppStore.saveSyncState();
            if (!DataSyncManager.getInstance().isContactsSynced()) {
                DataSyncManager.getInstance().setContactsSynced(false);
            }
        }
        DataSyncManager.getInstance().onSyncFinished();
    }

    public final void dispatchRequest() {
        Bundle intentCtx;
        intentCtx = ScreenStack.pop();
        if (intentCtx != null) {
            int intentAction = intentCtx.getAction();
            if (intentAction == 9) {
                this.openHomePanel(intentCtx);
            } else if (intentAction == 10) {
                this.openFriendListMode1(intentCtx);
            } else if (intentAction == 2) {
                this.openListView(intentCtx);
            } else if (intentAction == 7) {
                this.openHomeScreen(intentCtx);
            } else if (intentAction == 8) {
                this.openFriendListMode2(intentCtx);
            } else if (intentAction == 13) {
                this.openFriendListScreen4(intentCtx);
            } else if (intentAction == 3) {
                this.startFriendTask(intentCtx);
            } else if (intentAction == 14) {
                this.openPicker(intentCtx);
            } else if (intentAction == 15) {
                this.openMainMenu(intentCtx);
            } else if (intentAction == 23) {
                this.openFileChooser(intentCtx);
            } else if (intentAction == 1) {
                this.openActivation(intentCtx);
            } else if (intentAction == 16) {
                this.openActivation(intentCtx);
            } else if (intentAction == 17) {
                this.openStatusScreen(intentCtx);
            } else if (intentAction == 18) {
                this.openFriendListScreen(intentCtx);
            } else if (intentAction == 6) {
                this.openFriendProfile(intentCtx);
            } else if (intentAction == 20) {
                this.openNotifyScreen(intentCtx);
            } else if (intentAction == 22) {
                this.openFriendListMode3(intentCtx);
            } else if (intentAction == 24) {
                this.openRecentScreen(intentCtx);
            } else if (intentAction == 25) {
                this.openEditor(intentCtx);
            } else if (intentAction == 27) {
                this.openNotificationPanel(intentCtx);
            } else if (intentAction == 28) {
                this.openChatRoomForm(intentCtx);
            } else if (intentAction == 29) {
                this.openStickerCategory(intentCtx);
            } else if (intentAction == 30) {
                this.openServerConfig(intentCtx);
            } else if (intentAction == 31) {
                this.openFriendInviteScreen(intentCtx);
            } else if (intentAction == 32) {
                this.openGreetings(intentCtx);
            } else if (intentAction == 33) {
                this.openFriendInviteForm(intentCtx);
            } else if (intentAction == 1000) {
                this.openCommentScreen(intentCtx);
            }
        } else {
            ScreenStack.onEmpty();
        }
    }

    public final void openFileChooser(Bundle bundle) {
        this.resetTasks();
        loginTask = new FileChooserScreen(bundle);
        loginTask.show();
    }

    public final void openFriendInviteForm(Bundle bundle) {
        this.resetTasks();
        searchTask = new FriendInviteForm(bundle);
        searchTask.show();
    }

    public final void openGreetings(Bundle bundle) {
        this.resetTasks();
        historyTask = new GreetingsScreen(bundle);
        historyTask.show();
    }

    public final void openFriendInviteScreen(Bundle bundle) {
        this.resetTasks();
        inboxTask = new FriendInviteScreen(bundle);
        inboxTask.show();
    }

    public final void openServerConfig(Bundle bundle) {
        this.resetTasks();
        networkTask = new ServerConfigScreen(bundle);
        networkTask.show();
    }

    public final void openStickerEdit(Bundle bundle) {
        this.resetTasks();
        archiveTask = new StickerEditScreen(bundle);
        archiveTask.show();
    }

    public final void openStickerCategory(Bundle bundle) {
        this.resetTasks();
        tokenTask = new StickerCategoryScreen(bundle);
        tokenTask.show();
    }

    public final void openNotificationPanel(Bundle bundle) {
        this.resetTasks();
        photoTask = new NotificationPanel(bundle);
        photoTask.show();
    }

    public final void openEditor(Bundle bundle) {
        this.resetTasks();
        groupTask = new Editor(bundle);
        groupTask.show();
    }

    public final void openCommentScreen(Bundle bundle) {
        this.resetTasks();
        settingsTask = new CommentScreen(bundle);
        settingsTask.show();
    }

    public final void openRecentScreen(Bundle bundle) {
        this.resetTasks();
        recentTask = new RecentScreen(bundle);
        recentTask.show();
    }

    public final void openChatRoomForm(Bundle bundle) {
        this.resetTasks();
        syncStateTask = new ChatRoomForm(bundle);
        syncStateTask.show();
    }

    public final void openHomeScreen(Bundle bundle) {
        this.resetTasks();
        reportTask = new HomeScreen(bundle);
        reportTask.show();
        System.gc();
    }

    public final void openPicker(Bundle bundle) {
        this.resetTasks();
        avatarTask = new PickerScreen(bundle);
        avatarTask.show();
        System.gc();
    }

    public final void openNotifyScreen(Bundle bundle) {
        this.resetTasks();
        notifyTask = new NotifyScreen(bundle);
        notifyTask.show();
        System.gc();
    }

    public final void openMainMenu(Bundle intentData) {
        this.resetTasks();
        mediaTask = new MainMenuScreen(intentData);
        mediaTask.show();
        System.gc();
    }

    public final void openActivation(Bundle intentData) {
        this.resetTasks();
        dialogTask = new ActivationScreen(intentData);
        dialogTask.show();
        System.gc();
    }

    public final void openFriendListScreen4(Bundle bundle) {
        this.resetTasks();
        callTask = new FriendListScreen4(bundle);
        callTask.show();
        System.gc();
    }

    public final void setupSplashLayout() {
        this.resetTasks();
        keyStore = new SplashScreen();
        keyStore.show();
        System.gc();
    }

    public final void stopKeyTask() {
        if (keyStore != null) {
            this.keyStore.startGame();
        }
    }

    public final void openFriendListMode2(Bundle bundle) {
        this.resetTasks();
        mainView = new FriendListScreen2(2);
        this.mainView.show();
        System.gc();
    }

    public final void openFriendListMode1(Bundle bundle) {
        this.resetTasks();
        mainView = new FriendListScreen2(1);
        this.mainView.show();
        System.gc();
    }

    public final void openFriendListMode3(Bundle bundle) {
        this.resetTasks();
        mainView = new FriendListScreen2(3);
        this.mainView.show();
        System.gc();
    }

    public final void showActivation(Bundle bundle) {
        this.openActivation(bundle);
    }

    public final void openHomePanel(Bundle bundle) {
        this.resetTasks();
        DataSyncManager.getInstance().sortConversations();
        groupView = new HomePanel(bundle);
        groupView.show();
    }

    public final void openListView(Bundle bundle) {
        this.resetTasks();
        listView = new FriendListScreen3(bundle);
        this.listView.show();
        System.gc();
    }

    public final void openStatusScreen(Bundle bundle) {
        this.resetTasks();
        statusTask = new SettingsForm(bundle);
        statusTask.show();
        System.gc();
    }

    public final void openFriendListScreen(Bundle bundle) {
        this.resetTasks();
        syncTask = new FriendListScreen(bundle);
        syncTask.show();
        System.gc();
    }

    public final void openSettings() {
        this.resetTasks();
        settingsScreen = new SettingsScreen();
        settingsScreen.show();
        System.gc();
    }

    public final void openMainScreen() {
        this.resetTasks();
        cacheTask = new MainScreen();
        cacheTask.show();
        System.gc();
    }

    public final boolean startFriendTask(Bundle items) {
        BaseEntry contact;
        long userId;
        String storedName;
        String displayName;
        if (items != null && (contact = (BaseEntry) items.get("FRIEND")) != null && contact.getId() != 0L && !contact.getName().equals("")) {
            userId = contact.getId();
            storedName = DataSyncManager.getInstance().getDisplayName(userId);
            if (!storedName.equals("")) {
                displayName = storedName;
            } else {
                displayName = contact.getName();
            }
            if (displayName != null && !displayName.equals("")) {
                this.resetTasks();
                try {
                    friendView = new ChatScreen(items);
                    friendView.show();
                    return true;
                } catch (Exception ignored) {
                    return false;
                }
            }
        }
        return false;
    }

    public final void openFriendProfile(Bundle bundle) {
        this.resetTasks();
        profileTask = new FriendProfileForm(bundle);
        profileTask.show();
        System.gc();
    }

    public final void openChatPanel(Bundle bundle) {
        this.resetTasks();
        chatView = new CaptureScreen(bundle);
        chatView.show();
    }

    public final void requestServerInfo() {
        AppStore.serverInfoRequested = true;
        ServerInfoRequest serverReq = new ServerInfoRequest(new ServerInfoHandler(this));
        TaskQueue.getInstance().enqueue(serverReq);
    }

    public final void handleServerInfo(ServerInfoRequest displayHandler, boolean updUrl) {
        String from = displayHandler.getUrl();
        int totalVersion = 0;
        try {
            totalVersion = Integer.parseInt(displayHandler.getVersion().trim());
        } catch (Exception ignored) {
        }
        if (totalVersion > 5 && from != null) {
            String message = displayHandler.getClientGuide();
            boolean isDefaultSelected;
            if (!(isDefaultSelected = App2.containsValue(displayHandler.getForceVersion(), 5)) && updUrl && !getDialogHost().isIdle()) {
                return;
            }
            getDialogHost().showPrompt(isDefaultSelected, from, message, new PromptHandler(this, from, updUrl, displayHandler));
        } else if (!updUrl) {
            getDialogHost().showTypedAlert(Strings.get(176), Strings.get(170), AlertType.INFO, null);
        } else if (displayHandler.getTipCount() > 0 && getDialogHost().isIdle()) {
            this.showNotice(displayHandler.getTipUrl(), displayHandler.getTipMessage());
        }
    }

    // checks whether a comma separated list contains the given number
    static boolean containsValue(String s, int val) {
        int colonIdx;
        int startIdx = 0;
        int endIdx2 = (colonIdx = s.indexOf(44)) < 0 ? s.length() : colonIdx;
        int val2;
        do {
            boolean endIdx = startIdx < endIdx2;
            if (!endIdx) return false;

            try {
                String part = s.substring(startIdx, endIdx2).trim();
                val2 = Integer.parseInt(part);
            } catch (Exception ignored) {
                val2 = -1;
            }
            if (val2 == val) {
                return true;
            }
            startIdx = endIdx2 + 1;
            if ((endIdx2 = s.indexOf(44, startIdx)) < 0) {
                endIdx2 = s.length();
            }
        } while (true);
    }

    private void showNotice(String title, String message) {
        getDialogHost().showSimpleAlert(title, message, new SimpleAlertHandler(this, title));
    }

    public final void requestProfile() {
        ProfileRequest request = new ProfileRequest(AppStore.userId, new ProfileHandler(this));
        TaskQueue.getInstance().enqueue(request);
        AppStore.profileRequested = true;
    }

    public final void confirmReset() {
        getDialogHost().showAlert(Strings.get(97), Strings.get(22), -1, new ResetListener(this));
    }

    public final void confirmSendCode() {
        getDialogHost().showAlert(Strings.get(176), Strings.get(19), -1, new SendOpCodeListener(this));
    }

    public final void reloadLists() {
        if (this.mainView != null) {
            this.mainView.refreshList();
        } else if (this.listView != null) {
            this.listView.onRefresh();
        }
    }

    public final void repaintChat() {
        if (this.friendView != null) {
            this.friendView.repaintView();
        }
    }

    public final void confirmRetry() {
        getDialogHost().showAlert(Strings.get(176), Strings.get(413), 1001, this.retryListener);
    }

    public static String buildShareTitle() {
        String username;
        username = !AppStore.deviceKey.equals("") ? "So dien thoai " + AppStore.deviceKey : "Ban " + AppStore.userId;
        username = username + Strings.get(136);
        return username;
    }

    public static void sendDeviceInfo(byte[] phoneList) {
        if (!AppStore.readReceipt) {
            DeviceInfoRequest devReq = new DeviceInfoRequest(phoneList, App2.getInstance());
            TaskQueue.getInstance().enqueue(devReq);
        }
        AppStore.readReceipt = true;
    }

    public static AlertHost getDialogHost() {
        if (dialogHost == null) {
            dialogHost = new DefaultAlertHost();
        }
        return dialogHost;
    }

    public static AlertHost getDialogs() {return getDialogHost();}

    public static AlertHost getDialogManager() {return getDialogHost();}

    public static App2 getApp() {return getInstance();}

    public static void setDialogHost(AlertHost host) {
        if (host == null) {
            throw new NullPointerException();
        }
        dialogHost = host;
    }

    public final void shutdownTimers() {
        ConnectionHub.getInstance().stop();
        StatusPoller.getInstance().stop();
        if (this.syncTimer != null) {
            this.syncTimer.cancel();
            this.syncTimer = null;
        }
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
    }

    public static void openSmsCompose(String body, String number) {
        StringBuffer sb = new StringBuffer("localapp://sms/compose?");
        if (number != null && !number.equals("")) {
            sb.append("to=").append(number).append(";");
        }
        if (body != null && !body.equals("")) {
            String encoded = ErrorText.replace(body, " ", "%20");
            sb.append("body=").append(encoded);
        }
        String uri = sb.toString();
        try {
            AppStore.midlet.platformRequest(uri);
        } catch (javax.microedition.io.ConnectionNotFoundException e) {
        }
    }

    public final void openWebLink(String url) {
        if (url != null && (url == null || !"".equals(url))) {
            getDialogHost().showAlertWithButtons(Strings.get(52), "B\u1ea1n c\u00f3 mu\u1ed1n m\u1edf li\u00ean k\u1ebft:\n" + url + "\n", Strings.get(419), Strings.get(50), -1, new DeferredStringAction(this, url));
            return;
        }
        getDialogHost().showTypedAlert(Strings.get(84), "\u0110\u1ecba ch\u1ec9 web kh\u00f4ng h\u1ee3p l\u1ec7.", AlertType.INFO, new NoOpListener());
    }

    public static void showInfoDialog(String title, String message) {
        getDialogHost().showConfirm(title, message, -1, new NoOpListener());
    }

    public static void dismissDialog() {
        getDialogHost().dismiss();
    }

    private static App2 instance_;
    private boolean syncRunning = false;
    private Timer syncTimer;
    private Timer pollTimer;
    private int syncCounter = 0;
    private byte errorRetries = 2;
    private boolean fileCheckDone = false;
    private boolean dbCheckDone = false;
    private int delayCounter = 0;
    private int sessionCounter = 0;
    private int backoffCounter = 0;
    private Hashtable listeners = new Hashtable();
    private Object listenerToken = new Object();
    private long lastNotifyTime = 0L;
    private int idleThresholdMs = 5000;
    private int idleCounter = 0;
    private boolean contactsLoaded = false;
    private String lastPhone;
    private int throttleCounter = 0;
    private HomePanel groupView;
    private FileChooserScreen loginTask;
    private static AlertHost dialogHost;
    private EventListener eventListener = new EventReceiver(this);
    private KeyListener2 retryListener = new RetryHandler(this);
    private SplashScreen keyStore;
    private ActivationScreen dialogTask;
    private MainMenuScreen mediaTask;
    private FriendListScreen4 callTask;
    private FriendListScreen2 mainView;
    private FriendListScreen3 listView;
    private HomeScreen reportTask;
    private MainScreen cacheTask;
    private RecentScreen recentTask;
    private CommentScreen settingsTask;
    private PickerScreen avatarTask;
    private FriendInviteScreen inboxTask;
    private CaptureScreen chatView;
    private NotificationPanel photoTask;
    private NotifyScreen notifyTask;
    private FriendProfileForm profileTask;
    private Editor groupTask;
    private ServerConfigScreen networkTask;
    private ChatScreen friendView;
    private SettingsScreen settingsScreen;
    private StickerCategoryScreen tokenTask;
    private StickerEditScreen archiveTask;
    private FriendInviteForm searchTask;
    private ChatRoomForm syncStateTask;
    private SettingsForm statusTask;
    private GreetingsScreen historyTask;
    private FriendListScreen syncTask;

    private static LongHashMap2 readPhoneContacts() {
        System.currentTimeMillis();
        PIM pim = PIM.getInstance();
        String[] listLists = pim.listPIMLists(1);
        LongHashMap2 phoneMap = new LongHashMap2();

        for (int i = 0; i < listLists.length; ++i) {
            try {
                PIMList contacts = pim.openPIMList(1, 1, listLists[i]);
                Enumeration items = contacts.items();

                while (items.hasMoreElements()) {
                    String fullName;
                    String number;
                    try {
                        Contact contact = (Contact) items.nextElement();
                        fullName = contact.getString(105, 0);
                        number = contact.getString(115, 0);
                    } catch (Exception exception) {
                        continue;
                    }
                    long phone = ErrorText.parsePhone(number);
                    if (!phoneMap.containsKey(phone)) {
                        phoneMap.put(phone, fullName);
                    }
                }
            } catch (PIMException pIMException) {
            } catch (Exception exception) {
            }
        }
        System.currentTimeMillis();
        return phoneMap;
    }

    // binary search for the position that keeps the vector sorted
    private static int findInsertIndex(Vector vector, int start, int end, String phoneStr) {
        while (start <= end) {
            if (end == start) {
                int cmp2 = phoneStr.compareTo((String) vector.elementAt(start));
                if (cmp2 <= 0) {
                    return start;
                }
                return start + 1;
            }
            if (end - start <= 1) {
                int cmp2 = phoneStr.compareTo((String) vector.elementAt(start));
                if (cmp2 <= 0) {
                    return start;
                }
                int cmp2b = phoneStr.compareTo((String) vector.elementAt(end));
                if (cmp2b <= 0) {
                    return end;
                }
                return end + 1;
            }
            int mid = (start + end) / 2;
            int cmp = phoneStr.compareTo((String) vector.elementAt(mid));
            if (cmp < 0) {
                end = mid;
                continue;
            }
            if (cmp <= 0) {
                return mid + 1;
            }
            start = mid + 1;
        }
        return -1;
    }

    public static synchronized App2 getInstance() {
        if (instance_ == null) {
            App2.instance_ = new App2();
        }
        return App2.instance_;
    }

    private void resetTasks() {
        loginTask = null;
        groupView = null;
        searchTask = null;
        inboxTask = null;
        historyTask = null;
        settingsScreen = null;
        keyStore = null;
        archiveTask = null;
        photoTask = null;
        dialogTask = null;
        syncStateTask = null;
        settingsTask = null;
        recentTask = null;
        networkTask = null;
        tokenTask = null;
        mediaTask = null;
        callTask = null;
        mainView = null;
        listView = null;
        reportTask = null;
        notifyTask = null;
        cacheTask = null;
        avatarTask = null;
        if (chatView != null) {
            chatView.release();
        }
        chatView = null;
        profileTask = null;
        friendView = null;
        groupTask = null;
        statusTask = null;
        syncTask = null;
        DataSyncManager.getInstance().releaseCache();
        System.gc();
    }

    static int getErrorTimerMs(App2 app) {
        return app.errorTimerMs;
    }

    static int resetErrorTimerMs(App2 app, int value) {
        app.errorTimerMs = 0;
        return 0;
    }

    static int advanceErrorTimerMs(App2 app, int value) {
        return app.errorTimerMs += 3000;
    }

    static Hashtable getListeners(App2 app) {
        return app.listeners;
    }

    static int getMaxRetryMs(App2 app) {
        return app.maxRetryMs;
    }

    static int getLongIntervalMs(App2 app) {
        return app.longIntervalMs;
    }

    static int resetMaxRetryMs(App2 app, int value) {
        app.maxRetryMs = 0;
        return 0;
    }

    static int advanceMaxRetryMs(App2 app, int value) {
        return app.maxRetryMs += 3000;
    }

    static boolean isSyncRunning(App2 app) {
        return app.syncRunning;
    }

    static int getSessionRefreshMs(App2 app) {
        return app.sessionRefreshMs;
    }

    static int getSessionTimeoutMs(App2 app) {
        return app.sessionTimeoutMs;
    }

    static int resetSessionRefreshMs(App2 app, int value) {
        app.sessionRefreshMs = 0;
        return 0;
    }

    static int advanceSessionRefreshMs(App2 app, int value) {
        return app.sessionRefreshMs += 3000;
    }

    static int getSyncTimerMs(App2 app) {
        return app.syncTimerMs;
    }

    static int resetSyncTimerMs(App2 app, int value) {
        app.syncTimerMs = 0;
        return 0;
    }

    static int advanceSyncTimerMs(App2 app, int value) {
        return app.syncTimerMs += 3000;
    }

    static int getRetryTimerMs(App2 app) {
        return app.retryTimerMs;
    }

    static int getRetryIntervalMs(App2 app) {
        return app.retryIntervalMs;
    }

    static int resetRetryTimerMs(App2 app, int value) {
        app.retryTimerMs = 0;
        return 0;
    }

    static int advanceRetryTimerMs(App2 app, int value) {
        return app.retryTimerMs += 3000;
    }

    static int getPollTimerMs(App2 app) {
        return app.pollTimerMs;
    }

    static int resetPollTimerMs(App2 app, int value) {
        app.pollTimerMs = 0;
        return 0;
    }

    static int advancePollTimerMs(App2 app, int value) {
        return app.pollTimerMs += 3000;
    }

    static int getAuxTimerMs(App2 app) {
        return app.auxTimerMs;
    }

    static int resetAuxTimerMs(App2 app, int value) {
        app.auxTimerMs = 0;
        return 0;
    }

    static int advanceAuxTimerMs(App2 app, int value) {
        return app.auxTimerMs += 3000;
    }

    static int getExtraTimerMs(App2 app) {
        return app.extraTimerMs;
    }

    static int resetExtraTimerMs(App2 app, int value) {
        app.extraTimerMs = 0;
        return 0;
    }

    static int advanceExtraTimerMs(App2 app, int value) {
        return app.extraTimerMs += 3000;
    }

    static int getSyncCounter(App2 app) {
        return app.syncCounter;
    }

    static int resetSyncCounter(App2 app, int value) {
        app.syncCounter = 0;
        return 0;
    }

    static int advanceSyncCounter(App2 app, int value) {
        return app.syncCounter += 3000;
    }

    static boolean isFileCheckDone(App2 app) {
        return app.fileCheckDone;
    }

    static int getDelayCounter(App2 app) {
        return app.delayCounter;
    }

    static int resetDelayCounter(App2 app, int value) {
        app.delayCounter = 0;
        return 0;
    }

    // cleans the image cache (files older than 7 days) at most every 36 hours
    static void runFileCheck(App2 app) {
        app.fileCheckDone = true;
        long elapsed;
        if ((elapsed = System.currentTimeMillis() - AppStore.lastFileCleanupTime) > 129600000L || elapsed < 0L) {
            FileUtils.deleteOlderThan(AppStore.imageCachePath, 604800000L, true, false);
            AppStore.lastFileCleanupTime = System.currentTimeMillis();
            AppStore.saveSettings();
        }
    }

    static int advanceDelayCounter(App2 app, int value) {
        return app.delayCounter += 3000;
    }

    static boolean isDbCheckDone(App2 app) {
        return app.dbCheckDone;
    }

    static int getSessionCounter(App2 app) {
        return app.sessionCounter;
    }

    static int resetSessionCounter(App2 app, int value) {
        app.sessionCounter = 0;
        return 0;
    }

    // cleans stored data (older than 30 days) at most every 14 days
    static void runDbCheck(App2 app) {
        app.dbCheckDone = true;
        long now;
        long elapsed;
        if ((elapsed = (now = TimeUtils.toLocalTime(System.currentTimeMillis())) - AppStore.lastDbCleanupTime) > 1209600000L || elapsed < 0L) {
            FileUtils.deleteOlderThan(AppStore.dataPath, 2592000000L, true, true);
            AppStore.lastDbCleanupTime = now;
            AppStore.saveSettings();
        }
    }

    static int advanceSessionCounter(App2 app, int value) {
        return app.sessionCounter += 3000;
    }

    static int getBackoffCounter(App2 app) {
        return app.backoffCounter;
    }

    static int resetBackoffCounter(App2 app, int value) {
        app.backoffCounter = 0;
        return 0;
    }

    static int advanceBackoffCounter(App2 app, int value) {
        return app.backoffCounter += 3000;
    }

    static boolean isContactsLoaded(App2 app) {
        return app.contactsLoaded;
    }

    static int getIdleCounter(App2 app) {
        return app.idleCounter;
    }

    static int getIdleThresholdMs(App2 app) {
        return app.idleThresholdMs;
    }

    static boolean clearContactsLoaded(App2 app, boolean value) {
        app.contactsLoaded = false;
        return false;
    }

    static int advanceIdleCounter(App2 app, int value) {
        return app.idleCounter += 3000;
    }

    static int getThrottleCounter(App2 app) {
        return app.throttleCounter;
    }

    static int resetThrottleCounter(App2 app, int value) {
        app.throttleCounter = 0;
        return 0;
    }

    static int advanceThrottleCounter(App2 app, int value) {
        return app.throttleCounter += 3000;
    }

    static boolean clearSyncRunning(App2 app, boolean value) {
        app.syncRunning = false;
        return false;
    }

    static FriendListScreen3 getListView(App2 app) {
        return app.listView;
    }

    static FriendListScreen2 getMainView(App2 app) {
        return app.mainView;
    }

    static HomeScreen getReportTask(App2 app) {
        return app.reportTask;
    }

    static ChatScreen getFriendView(App2 app) {
        return app.friendView;
    }

    static void showNoticeFor(App2 app, String title, String message) {
        app.showNotice(title, message);
    }

    static void showInviteForm(App2 app) {
        Bundle bundle = new Bundle();
        bundle.setCode(176);
        getInstance().openFriendInviteForm(bundle);
    }

    public final void openProfile(Bundle bundle) {
        this.openFriendProfile(bundle);
    }

    public final void openAlbum(Bundle bundle) {
        this.openRecentScreen(bundle);
    }

    public final void openAnimations(Bundle bundle) {
        this.openServerConfig(bundle);
    }

    public final void openFriendPicker(Bundle bundle) {
        this.openFriendInviteScreen(bundle);
    }

    public final void openCamera(Bundle bundle) {
        this.openChatPanel(bundle);
    }

    public final void openMediaScreen(Bundle bundle) {
        this.openFileChooser(bundle);
    }

    public final void closeChat() {
        friendView = null;
    }

    public final void showHome() {
        this.dispatchRequest();
    }

    public static App2 getNavigator() {
        return getInstance();
    }

    public final void goBack() {
        this.dispatchRequest();
    }

    public final void hideDialog() {
        getDialogHost().dismiss();
    }

    public final void showAlert(String title, String message, AlertType type, KeyListener2 listener) {
        getDialogHost().showTypedAlert(title, message, type, listener);
    }

    public final void showScreen(Bundle bundle) {
        ScreenStack.push(bundle);
        this.dispatchRequest();
    }

    public final void openScreen(Bundle bundle) {
        this.showScreen(bundle);
    }

    public final void openStickerGroup(Bundle bundle) {
        this.openStickerCategory(bundle);
    }

    public final void sendBundle(Bundle bundle) {
        this.openStickerCategory(bundle);
    }

    public final void startKeyTask() {
        this.setupSplashLayout();
    }
}
