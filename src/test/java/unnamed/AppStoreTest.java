package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

public class AppStoreTest {

    private final MemoryRecordStoreManager stores = new MemoryRecordStoreManager();

    @Before
    public void setUp() {
        // RecordStore asks the emulator for its store manager; give it one held in memory
        MicroEmulator emulator = (MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { MicroEmulator.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getRecordStoreManager") ? stores : null;
                    }
                });
        MIDletBridge.setMicroEmulator(emulator);
    }

    @Test
    public void settingsAreSavedAndLoadedBack() {
        AppStore.userId = 42L;
        AppStore.deviceKey = "0901234567";
        AppStore.locked = true;
        AppStore.nickname = "http://z/75";
        AppStore.messageSequence = 9000L;
        AppStore.location = "Lan";
        AppStore.saveInfo();
        AppStore.autoSync = true;
        AppStore.lastDbCleanupTime = 77L;
        AppStore.saveSettings();
        AppStore.lastQuery = "abc";
        AppStore.saveSyncState();
        AppStore.accessToken = "tok";
        AppStore.saveToken();
        AppStore.fontSize = 3;
        AppStore.notifySound = false;
        AppStore.avatarUrls.put(5L, "http://a/5.jpg");
        AppStore.saveUserTimers();

        AppStore.userId = 0L;
        AppStore.deviceKey = AppStore.nickname = AppStore.location = AppStore.lastQuery = AppStore.accessToken = "";
        AppStore.locked = AppStore.autoSync = false;
        AppStore.notifySound = true;
        AppStore.messageSequence = AppStore.lastDbCleanupTime = 0L;
        AppStore.fontSize = 1;
        AppStore.avatarUrls.clear();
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

        assertEquals(42L, AppStore.userId);
        assertEquals("0901234567", AppStore.deviceKey);
        assertTrue(AppStore.locked);
        assertEquals("http://z/75", AppStore.nickname);
        assertEquals(9000L, AppStore.messageSequence);
        assertEquals("Lan", AppStore.location);
        assertTrue(AppStore.autoSync);
        assertEquals(77L, AppStore.lastDbCleanupTime);
        assertEquals("abc", AppStore.lastQuery);
        assertEquals("tok", AppStore.accessToken);
        assertEquals(3, AppStore.fontSize);
        assertFalse(AppStore.notifySound);
        assertEquals("http://a/5.jpg", AppStore.getAvatarUrl(5L));
    }

    @Test
    public void activationStateSurvivesARestartUntilCleared() {
        AppStore.activationState = 119;
        AppStore.commitState();
        AppStore.startupCount = 0;
        AppStore.loadSession();
        assertEquals(119, AppStore.startupCount);

        AppStore.startupCount = 0;
        AppStore.saveStartup();
        AppStore.loadSession();
        assertEquals(0, AppStore.startupCount);
    }

    @Test
    public void manualActivationFlag() {
        assertFalse(AppStore.isManualActive());
        AppStore.saveManualActive("1");
        assertTrue(AppStore.isManualActive());
        AppStore.deleteRecordStore("$manualactive$");
        assertFalse(AppStore.isManualActive());
    }

    @Test
    public void pendingIdsAreKeptPerUser() {
        AppStore.userId = 7L;
        AppStore.restorePendingIds(7L);
        AppStore.addPendingCall(100L);
        AppStore.addPendingCall(100L);
        AppStore.addPendingCall(101L);
        AppStore.saveUserTimers();

        AppStore.restorePendingIds(8L);
        assertEquals(0, AppStore.pendingCount);
        AppStore.restorePendingIds(7L);
        assertEquals(2, AppStore.pendingCount);
        assertTrue(AppStore.removePendingCall(100L));
        assertFalse(AppStore.removePendingCall(100L));
        assertEquals(1, AppStore.pendingCount);
        assertTrue(AppStore.clearPendingCalls());
        assertFalse(AppStore.clearPendingCalls());
    }
}
