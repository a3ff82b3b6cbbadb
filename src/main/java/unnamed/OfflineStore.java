/*
 * Keeps a single cache of ChatMessage entries keyed by long id. It fills the cache from paged
 * server requests of 50 entries and persists it through DataFileStore in a binary layout tied to
 * the current user. Requests are submitted to JobRunner with this object as the EventListener, so
 * replies arrive in onEventReceived or onEventFailed. Those handlers update the cache,
 * DataSyncManager and AppStore flags, then report to the one MenuListener given to setListener.
 * AppStore.backlightOn marks the cache as complete: save writes nothing unless it is set, and a
 * successful load or the last page of a full fetch sets it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public final class OfflineStore implements EventListener {
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static OfflineStore instance;
    /**
     * Replaced wholesale by load, and cleared when page 1 of a full fetch arrives.
     */
    private LongHashMap2 cache = new LongHashMap2();
    /**
     * Receives every outcome; while it is null, replies still update the cache but nobody is told.
     */
    private MenuListener listener;
    /**
     * True while the page chain started by requestFirstPage should continue; when it is false, the
     * next 501 reply ends the chain.
     */
    private boolean pending;
    /**
     * 1-based page number of the running full fetch.
     */
    private int pageIndex;
    /**
     * Entry targeted by the last per-item request; reply handlers update it and pass it to the
     * listener, and each new per-item call overwrites it.
     */
    private ChatMessage currentItem;
    /**
     * Set only by markDirty and cleared by reset; while it is set, load does not mark the cache
     * complete.
     */
    private boolean dirty = false;

    public static OfflineStore getInstance() {
        if (instance == null) {
            instance = new OfflineStore();
        }
        return instance;
    }

    public OfflineStore() {
        cache = new LongHashMap2();
        reset();
    }

    /**
     * Also clears the completeness flag, so save writes nothing until a load or full fetch
     * succeeds again, and it restores AppStore.timeoutMs to 5000.
     */
    public final void reset() {
        cache.clear();
        dirty = false;
        AppStore.backlightOn = false;
        AppStore.timeoutMs = 5000;
    }

    public final void markDirty() {
        dirty = true;
    }

    public final boolean contains(long id) {
        return cache.containsKey(id);
    }

    /**
     * A cached copy takes priority over the argument. An uncached ChatMessage is returned as it
     * is, and any other uncached entry gives null. The item must not be null.
     */
    public final ChatMessage find(BaseEntry item) {
        if (cache.containsKey(item.getId())) {
            return (ChatMessage) cache.get(item.getId());
        }
        if (item instanceof ChatMessage) {
            return (ChatMessage) item;
        }
        return null;
    }

    public final LongHashMap2 getCache() {
        return cache;
    }

    /**
     * Returns the same map object as getCache, not a separate set of ids.
     */
    public final LongHashMap2 getPendingIds() {
        return getCache();
    }

    /**
     * Starts a full fetch at page 1 with 50 entries per page. Setting pending makes
     * onEventReceived request each following page until one arrives with fewer than 50 entries.
     */
    public final void requestFirstPage() {
        pageIndex = 1;
        RequestPacket request = RequestPacket.createDisabledPacket(pageIndex, 50, this);
        JobRunner.getInstance().submit(request);
        pending = true;
    }

    /**
     * Clearing pending means the next 501 reply is treated as the final link of any running chain.
     */
    public final void requestPage(int page, int pageSize) {
        RequestPacket request = RequestPacket.createEnabledPacket(page, pageSize, this);
        JobRunner.getInstance().submit(request);
        pending = false;
    }

    /**
     * This method and the four that follow all submit one packet and then store the item in
     * currentItem, which the 502 to 506 replies act on.
     */
    public final void addItem(ChatMessage item) {
        RequestPacket request = RequestPacket.createSwitchPacket(true, (int) item.getId(), this);
        JobRunner.getInstance().submit(request);
        currentItem = item;
    }

    public final void removeItem(ChatMessage item) {
        RequestPacket request = RequestPacket.createSwitchPacket(false, (int) item.getId(), this);
        JobRunner.getInstance().submit(request);
        currentItem = item;
    }

    public final void acceptItem(ChatMessage item) {
        RequestPacket request = RequestPacket.createToggledPacket(true, (int) item.getId(), this);
        JobRunner.getInstance().submit(request);
        currentItem = item;
    }

    public final void rejectItem(ChatMessage item) {
        RequestPacket request = RequestPacket.createToggledPacket(false, (int) item.getId(), this);
        JobRunner.getInstance().submit(request);
        currentItem = item;
    }

    public final void blockItem(ChatMessage item) {
        RequestPacket request = RequestPacket.createSettingPacket((int) item.getId(), this);
        JobRunner.getInstance().submit(request);
        currentItem = item;
    }

    /**
     * Writes only when the cache is marked complete. After a write, autoSync is set, and settings
     * are persisted unless clearOnly is true. Any exception or OutOfMemoryError is swallowed,
     * which leaves autoSync unchanged.
     */
    public final void save(boolean clearOnly) {
        if (AppStore.backlightOn) {
            try {
                byte[] data;
                // The map is locked only while it is turned into bytes, so the file I/O runs
                // without holding it.
                synchronized (cache) {
                    data = serializeCache(cache, AppStore.userId);
                }
                DataFileStore.getInstance().open();
                DataFileStore.getInstance().saveTalk(data);
                DataFileStore.getInstance().close();
                AppStore.autoSync = true;
                if (!clearOnly) {
                    AppStore.saveSettings();
                }
            } catch (Exception e) {
                // Ignored
            } catch (OutOfMemoryError e) {
                // Ignored
            }
        }
    }

    /**
     * Loading is allowed to fail: any exception, including a wrong header or user id, clears the
     * completeness flag, while OutOfMemoryError leaves the flag as it was.
     */
    public final void load() {
        try {
            DataFileStore.getInstance().open();
            byte[] data = DataFileStore.getInstance().loadTalk();
            DataFileStore.getInstance().close();
            if (data != null) {
                // The map is only replaced when a file exists; otherwise the current cache is
                // kept.
                cache = deserializeCache(data);
            }
            // DataSyncManager is then refreshed from its source, and the chat lists are reloaded
            // only if it reports a change.
            boolean synced = DataSyncManager.getInstance().refreshFromSource(false);
            if (synced) {
                ChatManager.getInstance().reloadLists();
            }
            if (!dirty) {
                AppStore.backlightOn = true;
            }
        } catch (InvalidDataException e) {
            AppStore.backlightOn = false;
        } catch (Exception e) {
            AppStore.backlightOn = false;
        } catch (OutOfMemoryError e) {
            // Ignored
        }
    }

    /**
     * Layout: the UTF tag "$DATA$" and the user id as a long, then one record per entry made of an
     * int length, a long key and the entry's bytes. For example, key 7 with 3 data bytes takes
     * 4+8+3 = 15 bytes. There is no end marker. Keys are read from this.cache and values from the
     * argument, which is the same map in save. Returns null if writing fails.
     */
    private byte[] serializeCache(LongHashMap2 cache, long userId) {
        ByteArrayOutputStream baos = null;
        DataOutputStream os = null;
        byte[] result = null;
        try {
            baos = new ByteArrayOutputStream();
            os = new DataOutputStream(baos);
            os.writeUTF("$DATA$");
            os.writeLong(userId);
            TableEnumerator enumerator = this.cache.entrySet();
            while (enumerator.hasMore()) {
                long key = enumerator.nextKey();
                BaseEntry item = (BaseEntry) cache.get(key);
                byte[] data = item.getData();
                os.writeInt(data.length);
                os.writeLong(key);
                os.write(data);
            }
            result = baos.toByteArray();
        } catch (Exception e) {
            // Ignored
        } catch (OutOfMemoryError e) {
            // Ignored
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        }
        return result;
    }

    /**
     * Reads the layout that serializeCache writes and returns a new map, which is empty when data
     * is null.
     */
    private static LongHashMap2 deserializeCache(byte[] data) throws IOException, InvalidDataException {
        LongHashMap2 result = new LongHashMap2();
        if (data != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream is = new DataInputStream(bais);
            try {
                String header = is.readUTF();
                if (!header.equals("$DATA$")) {
                    throw new InvalidDataException((byte) 0);
                }
                long userId = is.readLong();
                // A file saved for a different AppStore.userId is rejected as invalid data.
                if (userId != AppStore.userId) {
                    throw new InvalidDataException((byte) 0);
                }
                // Records are read until a negative length appears or EOFException ends the
                // stream. A record cut short also ends in EOFException, and the entries read
                // before it are kept.
                while (true) {
                    int length = is.readInt();
                    if (length < 0) break;
                    long key = is.readLong();
                    byte[] buffer = new byte[length];
                    is.readFully(buffer);
                    ChatMessage item = ChatMessage.fromBytes(buffer);
                    // Records that ChatMessage.fromBytes returns as null are skipped; each kept
                    // key is reported to DataSyncManager.markKept.
                    if (item != null) {
                        result.put(key, item);
                        DataSyncManager.getInstance().markKept(key);
                    }
                }
            } catch (EOFException e) {
                // Ignored — end of stream
            } catch (OutOfMemoryError e) {
                // Ignored
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        }
        return result;
    }

    /**
     * usersSyncData decides the callback: a non-null value goes to onResponse, while null goes to
     * onFailure together with currentItem. Both callbacks get success=true here.
     */
    public final void onEventReceived(ResponsePacket result) {
        Vector usersSyncData = null;
        String errorMessage = "";
        short code = result.getCommand();
        switch (code) {
            case 500:
                // If the body's list is null, the reply is reported through onFailure.
                usersSyncData = ((UserListResponse) result.getBody()).getUsers();
                break;
            case 501:
                UserListResponse response = (UserListResponse) result.getBody();
                Vector users = response.getUsers();
                // A full page means more may follow. For example, 50 users leads to a request for
                // the next page, while 37 users marks the last page.
                boolean hasMore = users.size() >= 50;
                if (pageIndex == 1) {
                    cache.clear();
                }
                for (int i = 0; i < users.size(); i++) {
                    ChatMessage user = (ChatMessage) users.elementAt(i);
                    cache.put(user.getId(), user);
                    DataSyncManager.getInstance().markKept(user.getId());
                }
                // On the last page the cache is complete: the completeness and autoDownload flags
                // are set and DataSyncManager refreshes.
                if (!hasMore) {
                    DataSyncManager.getInstance().queueDisable();
                    AppStore.backlightOn = true;
                    AppStore.autoDownload = true;
                    boolean synced = DataSyncManager.getInstance().refreshFromSource(true);
                    if (synced) {
                        ChatManager.getInstance().reloadLists();
                    }
                }
                // When the chain stops, including a full page that arrives after requestPage
                // cleared pending, the listener receives an empty Vector.
                if (!pending || !hasMore) {
                    pending = false;
                    usersSyncData = new Vector();
                    break;
                }
                // Returns without notifying the listener, so it hears about the full fetch only
                // once, at the end.
                RequestPacket request = RequestPacket.createDisabledPacket(++pageIndex, 50, this);
                JobRunner.getInstance().submit(request);
                return;
            case 502:
            case 503:
                if (currentItem != null) {
                    // Code 502 sets the entry's pending flag and 503 clears it. Either way the
                    // message is a text resource followed by the entry's name and "!".
                    boolean accepted = code == 502;
                    String statusText = accepted ? TextResources.get(378) : TextResources.get(379);
                    errorMessage = statusText + currentItem.getName() + "!";
                    currentItem.setPending(accepted);
                }
                break;
            case 504:
            case 505:
                if (currentItem != null) {
                    boolean isAdd = code == 504;
                    String statusText = isAdd ? TextResources.get(376) : TextResources.get(377);
                    errorMessage = statusText + currentItem.getName() + "!";
                    long id = currentItem.getId();
                    // 504 raises the entry's type by one and adds it to the cache and
                    // DataSyncManager. 505 lowers the type but never below 0, and removes the
                    // entry from the cache, DataSyncManager and ChatStore.
                    if (isAdd) {
                        currentItem.setType(currentItem.getType() + 1);
                        currentItem.setLoaded(true);
                        currentItem.setPending(true);
                        cache.put(id, currentItem);
                        DataSyncManager.getInstance().addOrReplace(currentItem);
                        DataSyncManager.getInstance().markKept(id);
                    } else {
                        currentItem.setType(Math.max(0, currentItem.getType() - 1));
                        currentItem.setLoaded(false);
                        if (cache.containsKey(id)) {
                            cache.remove(id);
                            if (DataSyncManager.getInstance().containsPending(id)) {
                                DataSyncManager.getInstance().restoreItem(id);
                            }
                        }
                        if (DataSyncManager.getInstance().containsEntry(id)) {
                            DataSyncManager.getInstance().removeEntry(id);
                            ChatStore.getInstance().removeItem(currentItem);
                        }
                    }
                    // autoSync, which save sets after writing the file, is cleared and the
                    // settings are saved once the cache changes.
                    if (AppStore.autoSync) {
                        AppStore.autoSync = false;
                        AppStore.saveSettings();
                    }
                }
                break;
            case 506:
                if (currentItem != null) {
                    // The entry's pending flag takes the boolean result from the reply body.
                    boolean blocked = ((UserListResponse) result.getBody()).getResult();
                    currentItem.setPending(blocked);
                }
                break;
        }
        if (listener != null) {
            if (usersSyncData == null) {
                listener.onFailure(code, currentItem, errorMessage, true);
            } else {
                listener.onResponse(code, usersSyncData, errorMessage, true);
            }
        }
    }

    /**
     * Builds an error message and reports it. Item codes go to onFailure when currentItem is set;
     * all other cases go to onResponse with null items. Both use success=false.
     */
    public final void onEventFailed(ResponsePacket result) {
        short code = result.getCommand();
        int errorCode = result.getErrorCode();
        String errorMessage = "";
        boolean notifyFailure = false;
        boolean suppressMessage = false;
        switch (code) {
            case 501:
                // A failed page clears the completeness flag and autoSync, then falls through to
                // the shared 500 message handling.
                AppStore.backlightOn = false;
                if (AppStore.autoSync) {
                    AppStore.autoSync = false;
                    AppStore.saveSettings();
                }
            case 500:
                if (errorCode == 17001) {
                    errorMessage = TextResources.get(380);
                }
                break;
            case 502:
                if (currentItem != null) {
                    if (errorCode == 17002) {
                        errorMessage = TextResources.get(381);
                    } else if (errorCode == 17001) {
                        errorMessage = TextResources.get(380);
                    }
                    notifyFailure = true;
                }
                break;
            case 503:
            case 505:
                if (currentItem != null) {
                    if (errorCode == 17001) {
                        errorMessage = TextResources.get(380);
                    }
                    notifyFailure = true;
                }
                break;
            case 504:
                if (currentItem != null) {
                    if (errorCode == 17003) {
                        errorMessage = TextResources.get(382);
                    } else if (errorCode == 17004) {
                        errorMessage = TextResources.get(383);
                    } else if (errorCode == 17001) {
                        errorMessage = TextResources.get(380);
                    }
                    notifyFailure = true;
                }
                break;
            case 506:
                if (currentItem != null) {
                    if (errorCode == 17002) {
                        // For 506 with error 17002 no message is built, so the listener gets an
                        // empty string.
                        suppressMessage = true;
                    } else if (errorCode == 17001) {
                        errorMessage = TextResources.get(380);
                    }
                    notifyFailure = true;
                }
                break;
        }
        if (!suppressMessage) {
            // With no specific text, a generic one is chosen for -606 or -607 and another for
            // every other code. The text for the error code is then appended, so 504 with 17003
            // gives resource 382 followed by ErrorText.textFor(17003).
            if (errorMessage.equals("")) {
                if (errorCode == -606 || errorCode == -607) {
                    errorMessage = TextResources.get(36);
                } else {
                    errorMessage = TextResources.get(94);
                }
            }
            errorMessage = errorMessage + ErrorText.textFor(errorCode);
        }
        if (listener != null) {
            if (notifyFailure) {
                listener.onFailure(code, currentItem, errorMessage, false);
            } else {
                listener.onResponse(code, null, errorMessage, false);
            }
        }
    }

    /**
     * Only one listener is kept; setting another replaces it, and null turns reporting off.
     */
    public final void setListener(MenuListener listener) {
        this.listener = listener;
    }
}
