package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Holds the session key of the logged-in account (kept in its own record store so that a
 * restart can reuse it) and tells the registered listener when the server drops the session.
 */
public final class SessionManager {
    public static final int STATE_INVALID = 1;

    private static final String STORE_NAME = "$sessionkey$";
    private static SessionManager instance;

    private String sessionKey = "";
    private int state;
    private LifecycleListener listener;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public final synchronized String getSessionKey() {
        if (this.sessionKey == null || this.sessionKey.length() == 0) {
            throw new InvalidSessionKeyException();
        }
        return this.sessionKey;
    }

    public final String getSessionId() {
        return this.getSessionKey();
    }

    /** The id the socket handshake presents: the session key, empty before login. */
    public final synchronized String getDeviceId() {
        return this.sessionKey == null ? "" : this.sessionKey;
    }

    public final synchronized void setSessionKey(final String key) {
        this.sessionKey = key == null ? "" : key;
        this.state = 0;
        this.save();
    }

    public final synchronized void restoreSession() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                final byte[] data = store.getRecord(1);
                this.sessionKey = data == null ? "" : new String(data, "UTF-8");
            }
        } catch (Exception ex) {
        } finally {
            closeStore(store);
        }
        this.getSessionKey();
    }

    public final void register(final LifecycleListener listener) {
        this.listener = listener;
    }

    public final int getState() {
        return this.state;
    }

    /** State 1: the server refused the session key; it is dropped and the listener is told once. */
    public final void setState(final int state) {
        LifecycleListener target = null;
        synchronized (this) {
            final boolean wasInvalid = this.state == STATE_INVALID;
            this.state = state;
            if (state == STATE_INVALID && !wasInvalid) {
                this.sessionKey = "";
                this.save();
                target = this.listener;
            }
        }
        if (target != null) {
            target.onPause();
        }
    }

    public final void setStatus(final int state) {
        this.setState(state);
    }

    private void save() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            final byte[] data = this.sessionKey.getBytes("UTF-8");
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception ex) {
        } finally {
            closeStore(store);
        }
    }

    private static void closeStore(final RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }
}
