package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Global state of the application and its persistence. Each group of
 * settings is kept in its own record store as record 1, written with a
 * DataOutputStream in a fixed field order.
 */
public final class AppStore {

    // storage roots: data files stay on the phone, media go to the card when there is one
    public static String photoDir = "file:///C:/Zalo/";
    public static String rootDir = hasCard() ? "file:///E:/Zalo/" : photoDir;
    public static String cacheDir = rootDir + "cache/";
    public static String imageCachePath = cacheDir;
    public static String drawDir = rootDir + "draw/";
    public static String imageDir = rootDir + "images/";
    public static String voiceDir = rootDir + "voices/";
    public static String fileDir = rootDir + "files/";
    public static String albumDir = rootDir + "album/";
    public static String audioDir = rootDir + "audio/";
    public static String scaleDir = rootDir + "scale/";
    public static String stickerDir = rootDir + "sticker/";
    // own thumbnails, named by time ("private:/name" points here)
    public static String thumbnailDir = rootDir + "data/";
    public static String scaledDir = thumbnailDir;
    public static String dataPath = thumbnailDir;
    public static String messageSoundPath = "/message.mid";
    public static String beepSoundPath = "/beep.mid";

    public static MIDlet midlet;

    // screen and device (set by the MIDlet and derived in loadAccount)
    public static int displayHeight;
    public static int displayWidth;
    public static int screenWidth;
    public static boolean touchSupported;
    public static boolean landscape;
    public static boolean touchScreen;
    public static boolean keypadOnly;
    public static boolean largeScreen;
    public static boolean smallScreen;
    public static boolean compactLayout;
    public static boolean lowEndDevice;
    public static boolean soundEnabled;
    public static boolean vibrationEnabled;

    // account
    public static long userId;
    public static long myUserId;
    public static String fullName = "";
    public static String deviceKey = "";
    public static String statusText = "";
    public static String phoneNumber = "";
    public static boolean locked;

    // server config (login reply)
    public static String nickname = "";
    public static String avatarUrl = "";
    public static String status = "";
    public static String signature = "";
    public static String birthday = "";

    // counters
    public static long totalSent;
    public static long totalReceived;
    public static long messageSequence;
    public static int syncCount;

    // sync state
    public static boolean readReceipt;
    public static String lastQuery = "";
    public static long lastPingTime;

    // settings
    public static long lastWriteTime;
    public static boolean autoSave;
    public static boolean autoCompress;
    public static boolean autoSync;
    public static long lastFileCleanupTime;
    public static long lastDbCleanupTime;

    // session
    public static String accessToken = "";
    public static int startupCount;
    public static int activationState;

    // notifications
    public static boolean notifySound = true;
    public static boolean notifyVibrate = true;
    public static boolean notifyLight = true;
    public static boolean notifyPreview = true;
    public static boolean notifyPopup = true;
    public static byte themeId = -1;

    // profile
    public static String location = "";
    public static String phoneNumbers = "";
    public static String region = "";
    public static String company = "";

    // history: fontSize is the retention period of chats (see DataSyncManager)
    public static int fontSize = 1;
    public static long lastMessageTime;
    private static LongHashMap2 seenIds = new LongHashMap2();

    // caches
    public static LongHashMap2 avatarUrls = new LongHashMap2();
    public static LongHashMap2 displayNames = new LongHashMap2();
    public static LongHashMap2 thumbnailCache = new LongHashMap2();

    // contacts state
    private static long userTimestamp;
    public static int pendingCount;
    public static LongHashMap2 pendingNames = new LongHashMap2();
    private static LongHashMap2 pendingIds = new LongHashMap2();

    // state kept in memory only
    public static boolean connected;
    public static boolean showPreview;
    public static boolean typingIndicator;
    public static boolean autoPlay;
    public static boolean autoDownload;
    public static boolean backlightOn;
    public static boolean ledOn;
    public static boolean trialMode;
    public static int timeoutMs = 60000;
    public static int retryInterval = 15000;
    public static int maxBufferSize = 30000;
    public static int bufferThreshold = 30000;
    public static int unreadCount;
    public static int failCount;
    public static int successCount;
    public static int retryLimit;
    public static int selectedIndex;
    public static int maxPercent = 100;
    public static boolean callActive;
    public static boolean videoOn;
    public static boolean micMuted;
    public static boolean speakerOn;
    public static boolean recording;
    public static boolean uploading;
    public static boolean downloading;
    public static boolean groupOpen;
    public static boolean chatOpen;
    public static boolean isChatOpenFlag;
    public static boolean debugMode;
    public static boolean firstRun;
    public static boolean profileLoaded;
    public static boolean profileRequested;
    public static boolean serverInfoRequested;
    public static boolean roaming;
    public static boolean sendOnEnter;
    public static boolean sendSound;
    public static boolean vibrateOn;
    public static boolean resizeImages;
    public static long lastActivityTime;
    public static long lastSyncTime;
    public static long callStartTime;

    private static BaseEntry currentConversation;
    private static BaseEntry selectedConversation;
    private static LongOffsetValue currentRoom;
    private static int sequence = 0;
    private static long lastMessageId = 0L;

    private AppStore() {
    }

    private static boolean hasCard() {
        FileConnection fc = null;
        try {
            fc = (FileConnection) Connector.open("file:///E:/");
            return fc.exists();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (fc != null) {
                    fc.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static DataInputStream read(String name) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, false);
            if (store.getNumRecords() > 0) {
                return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            }
        } catch (Exception e) {
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    private static void write(String name, ByteArrayOutputStream bytes) {
        RecordStore store = null;
        try {
            byte[] data = bytes.toByteArray();
            store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void deleteRecordStore(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }

    public static void saveManualActive(String value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(value);
            write("$manualactive$", bytes);
        } catch (Exception e) {
        }
    }

    public static boolean isManualActive() {
        try {
            DataInputStream in = read("$manualactive$");
            return in != null && in.readUTF().equals("1");
        } catch (Exception e) {
            return false;
        }
    }

    public static void loadAccount() {
        screenWidth = displayWidth;
        touchScreen = touchSupported;
        keypadOnly = !touchSupported;
        largeScreen = displayHeight >= 320;
        smallScreen = displayWidth < 240;
        compactLayout = displayHeight < 240;
        lowEndDevice = Runtime.getRuntime().totalMemory() <= 2097152L;
        try {
            DataInputStream in = read("$account$");
            if (in != null) {
                userId = in.readLong();
                fullName = in.readUTF();
                deviceKey = in.readUTF();
                statusText = in.readUTF();
                phoneNumber = in.readUTF();
                locked = in.readBoolean();
            }
        } catch (Exception e) {
        }
    }

    public static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(userId);
            out.writeUTF(fullName);
            out.writeUTF(deviceKey);
            out.writeUTF(statusText);
            out.writeUTF(phoneNumber);
            out.writeBoolean(locked);
            write("$account$", bytes);
        } catch (Exception e) {
        }
    }

    public static void setDeviceKey(String key) {
        deviceKey = key;
    }

    public static void loadServerConfig() {
        try {
            DataInputStream in = read("$serverconfig$");
            if (in != null) {
                nickname = in.readUTF();
                avatarUrl = in.readUTF();
                status = in.readUTF();
                signature = in.readUTF();
                birthday = in.readUTF();
            }
        } catch (Exception e) {
        }
    }

    private static void saveServerConfig() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(nickname);
            out.writeUTF(avatarUrl);
            out.writeUTF(status);
            out.writeUTF(signature);
            out.writeUTF(birthday);
            write("$serverconfig$", bytes);
        } catch (Exception e) {
        }
    }

    public static void loadCounters() {
        try {
            DataInputStream in = read("$counters$");
            if (in != null) {
                totalSent = in.readLong();
                totalReceived = in.readLong();
                messageSequence = in.readLong();
                syncCount = in.readInt();
            }
        } catch (Exception e) {
        }
    }

    public static void saveCounters() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(totalSent);
            out.writeLong(totalReceived);
            out.writeLong(messageSequence);
            out.writeInt(syncCount);
            write("$counters$", bytes);
        } catch (Exception e) {
        }
    }

    public static void loadSyncState() {
        try {
            DataInputStream in = read("$syncstate$");
            if (in != null) {
                readReceipt = in.readBoolean();
                lastQuery = in.readUTF();
                lastPingTime = in.readLong();
            }
        } catch (Exception e) {
        }
    }

    public static void saveSyncState() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBoolean(readReceipt);
            out.writeUTF(lastQuery);
            out.writeLong(lastPingTime);
            write("$syncstate$", bytes);
        } catch (Exception e) {
        }
    }

    public static void loadSettings() {
        try {
            DataInputStream in = read("$settings$");
            if (in != null) {
                lastWriteTime = in.readLong();
                autoSave = in.readBoolean();
                autoCompress = in.readBoolean();
                autoSync = in.readBoolean();
                lastFileCleanupTime = in.readLong();
                lastDbCleanupTime = in.readLong();
            }
        } catch (Exception e) {
        }
    }

    public static void saveSettings() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(lastWriteTime);
            out.writeBoolean(autoSave);
            out.writeBoolean(autoCompress);
            out.writeBoolean(autoSync);
            out.writeLong(lastFileCleanupTime);
            out.writeLong(lastDbCleanupTime);
            write("$settings$", bytes);
        } catch (Exception e) {
        }
    }

    public static void loadSession() {
        try {
            DataInputStream in = read("$session$");
            if (in != null) {
                accessToken = in.readUTF();
                startupCount = in.readInt();
                activationState = startupCount;
            }
        } catch (Exception e) {
        }
    }

    public static void saveToken() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(accessToken);
            out.writeInt(startupCount);
            write("$session$", bytes);
        } catch (Exception e) {
        }
    }

    public static void saveStartup() {
        saveToken();
    }

    public static void commitState() {
        startupCount = activationState;
        saveToken();
    }

    public static void loadNotifications() {
        try {
            DataInputStream in = read("$notifications$");
            if (in != null) {
                notifySound = in.readBoolean();
                notifyVibrate = in.readBoolean();
                notifyLight = in.readBoolean();
                notifyPreview = in.readBoolean();
                notifyPopup = in.readBoolean();
                themeId = in.readByte();
            }
        } catch (Exception e) {
        }
    }

    public static void loadCaches() {
        try {
            DataInputStream in = read("$caches$");
            if (in != null) {
                for (int n = in.readInt(); n > 0; --n) {
                    long id = in.readLong();
                    avatarUrls.put(id, in.readUTF());
                }
            }
        } catch (Exception e) {
        }
    }

    public static void loadProfile() {
        try {
            DataInputStream in = read("$profile$");
            if (in != null) {
                location = in.readUTF();
                phoneNumbers = in.readUTF();
                region = in.readUTF();
                company = in.readUTF();
            }
        } catch (Exception e) {
        }
    }

    public static void saveInfo() {
        save();
        saveServerConfig();
        saveCounters();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(location);
            out.writeUTF(phoneNumbers);
            out.writeUTF(region);
            out.writeUTF(company);
            write("$profile$", bytes);
        } catch (Exception e) {
        }
    }

    public static void loadHistory() {
        try {
            DataInputStream in = read("$history$");
            if (in != null) {
                fontSize = in.readInt();
                lastMessageTime = in.readLong();
                for (int n = in.readInt(); n > 0; --n) {
                    seenIds.put(in.readLong(), Boolean.TRUE);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void loadContactsState() {
        try {
            DataInputStream in = read("$contacts$");
            if (in != null) {
                userTimestamp = in.readLong();
            }
        } catch (Exception e) {
        }
    }

    public static void setUserTimestamp(long time) {
        userTimestamp = time;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeLong(userTimestamp);
            write("$contacts$", bytes);
        } catch (Exception e) {
        }
    }

    public static long getUserTimer() {
        return userTimestamp;
    }

    public static void restorePendingIds(long uid) {
        pendingIds.clear();
        pendingCount = 0;
        try {
            DataInputStream in = read("$pending$" + uid);
            if (in != null) {
                pendingCount = in.readInt();
                for (int n = in.readInt(); n > 0; --n) {
                    pendingIds.put(in.readLong(), Boolean.TRUE);
                }
            }
        } catch (Exception e) {
        }
    }

    // the periodic save of the groups that change without a save of their own
    public static void saveUserTimers() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBoolean(notifySound);
            out.writeBoolean(notifyVibrate);
            out.writeBoolean(notifyLight);
            out.writeBoolean(notifyPreview);
            out.writeBoolean(notifyPopup);
            out.writeByte(themeId);
            write("$notifications$", bytes);

            bytes = new ByteArrayOutputStream();
            out = new DataOutputStream(bytes);
            writeUrls(out, avatarUrls);
            write("$caches$", bytes);

            bytes = new ByteArrayOutputStream();
            out = new DataOutputStream(bytes);
            out.writeInt(fontSize);
            out.writeLong(lastMessageTime);
            writeIds(out, seenIds);
            write("$history$", bytes);

            bytes = new ByteArrayOutputStream();
            out = new DataOutputStream(bytes);
            out.writeInt(pendingCount);
            writeIds(out, pendingIds);
            write("$pending$" + userId, bytes);
        } catch (Exception e) {
        }
    }

    private static void writeIds(DataOutputStream out, LongHashMap2 map) throws java.io.IOException {
        synchronized (map) {
            out.writeInt(map.size());
            TableEnumerator keys = map.keys();
            while (keys.hasMore()) {
                out.writeLong(keys.nextKey());
            }
        }
    }

    private static void writeUrls(DataOutputStream out, LongHashMap2 map) throws java.io.IOException {
        synchronized (map) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream entries = new DataOutputStream(bytes);
            int n = 0;
            TableEnumerator keys = map.keys();
            while (keys.hasMore()) {
                long id = keys.nextKey();
                Object url = map.get(id);
                if (url != null) {
                    entries.writeLong(id);
                    entries.writeUTF((String) url);
                    ++n;
                }
            }
            out.writeInt(n);
            out.write(bytes.toByteArray());
        }
    }

    public static synchronized int nextSequence() {
        return ++sequence;
    }

    public static int nextRequestId() {
        return nextSequence();
    }

    // local message ids: milliseconds, kept unique and rising across restarts
    public static synchronized long nextMessageId() {
        long now = System.currentTimeMillis();
        lastMessageId = now > lastMessageId ? now : lastMessageId + 1L;
        return lastMessageId;
    }

    public static String getAvatarUrl(long id) {
        String url = (String) avatarUrls.get(id);
        return url == null ? "" : url;
    }

    public static String getDisplayName(long id) {
        String url = (String) displayNames.get(id);
        return url == null ? "" : url;
    }

    public static void clearDisplayNames() {
        displayNames.clear();
    }

    public static boolean isSeen(long id) {
        return seenIds.containsKey(id);
    }

    public static void markSeen(long id) {
        seenIds.put(id, Boolean.TRUE);
    }

    public static void addPendingCall(long id) {
        if (!pendingIds.containsKey(id)) {
            pendingIds.put(id, Boolean.TRUE);
            ++pendingCount;
        }
    }

    public static boolean removePendingCall(long id) {
        if (!pendingIds.containsKey(id)) {
            return false;
        }
        pendingIds.remove(id);
        if (pendingCount > 0) {
            --pendingCount;
        }
        return true;
    }

    public static boolean clearPendingCalls() {
        boolean had = pendingCount > 0;
        pendingIds.clear();
        pendingCount = 0;
        return had;
    }

    public static void setCurrentConversation(BaseEntry entry) {
        currentConversation = entry;
    }

    public static BaseEntry getCurrentConversation() {
        return currentConversation;
    }

    public static long getCurrentConversationId() {
        return currentConversation == null ? 0L : currentConversation.getId();
    }

    public static String getCurrentConversationName() {
        return currentConversation == null ? "" : currentConversation.getName();
    }

    public static long getOpenChatId() {
        return getCurrentConversationId();
    }

    public static BaseEntry getChatKey() {
        return currentConversation;
    }

    public static long getChatPeerId() {
        return getCurrentConversationId();
    }

    public static String getChatPeerName() {
        return getCurrentConversationName();
    }

    public static void clearSelectedConversation(BaseEntry entry) {
        selectedConversation = entry;
    }

    public static BaseEntry getSelectedConversation() {
        return selectedConversation;
    }

    // the room being joined; its messages are kept for two minutes after the join
    public static void setCurrentRoom(LongOffsetValue room) {
        currentRoom = room;
        callStartTime = System.currentTimeMillis();
    }

    public static void setActiveCall(LongOffsetValue room) {
        currentRoom = room;
    }

    public static void setCallPeer(LongOffsetValue room) {
        currentRoom = room;
    }

    public static BaseEntry getCallKey() {
        return currentRoom;
    }

    public static long getCallPeerId() {
        return currentRoom == null ? 0L : currentRoom.getId();
    }

    public static boolean isMemoryLow() {
        Runtime runtime = Runtime.getRuntime();
        if (runtime.freeMemory() < 204800L) {
            System.gc();
        }
        return runtime.freeMemory() < 204800L;
    }

    public static boolean isBatteryLow() {
        String level = System.getProperty("com.nokia.mid.batterylevel");
        try {
            return level != null && Integer.parseInt(level.trim()) < 10;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // taking a photo needs the camera
    public static boolean isBusy() {
        return "false".equals(System.getProperty("supports.video.capture"));
    }
}
