/*
 * Sends a request through ChatManager and waits 3.5 seconds. Then, unless AppStore.firstRun is
 * set, it drops the splash logo and opens the home panel.
 */
package unnamed;

final class SplashTimeoutThread extends Thread {
    SplashTimeoutThread(SplashScreen splash) {
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        ChatManager.getInstance().sendRequest();
        try {
            // An interrupt ends the wait early, and the code continues as it would after a full
            // wait.
            Thread.sleep(3500);
        } catch (InterruptedException e) {
        }
        if (!AppStore.firstRun) {
            SplashScreen.logoImage = null;
            ChatManager.getInstance().openHomePanel(null);
        }
    }
}
