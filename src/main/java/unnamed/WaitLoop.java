/*
 * Runnable that idles on the BaseScreen2 shared lock until it is stopped.
 */
package unnamed;

final class WaitLoop implements Runnable {
    private final BaseScreen2 screen;
    private boolean stopped;

    WaitLoop(BaseScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        while (!this.stopped) {
            synchronized (BaseScreen2.getLock()) {
                try {
                    // The 50 ms timeout bounds how late a stop is seen if the notify wakes another
                    // waiter instead of this one.
                    BaseScreen2.getLock().wait(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public final void setStopped(boolean stopped) {
        this.stopped = stopped;

        synchronized (BaseScreen2.getLock()) {
            // Wakes a waiting thread, so a stop takes effect without waiting out the timeout.
            BaseScreen2.getLock().notify();
        }
    }
}
