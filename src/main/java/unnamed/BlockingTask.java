/*
 * Runs either a screen action or a wrapped task, chosen by which constructor built it; the mode
 * value picks the task branch. Mode 0 sets done and notifies Navigation.lock, which mode 2 polls
 * through a wrapped instance. The static submit queues runnables for mode 4 worker threads that
 * share lock and queue.
 */
package unnamed;

import java.util.Vector;

final class BlockingTask implements Runnable {

	/**
	 * A null listener makes run only show the screen; otherwise the screen must be a FormScreen.
	 */
	public BlockingTask(BaseScreen target, ScreenCallback listener, boolean flag) {
		this.screen = target;
		callback = listener;
		this.flag = flag;
	}

	/**
	 * The mode selects the branch in run: 0 through 4, while any other value does nothing.
	 */
	public BlockingTask(Runnable object, int mode) {
		this.task = object;
		this.mode = mode;
	}



	/**
	 * Only mode 1 sets this, so it stays null in every other case.
	 */
	public final RuntimeException getError() {return error;}

	public final boolean isDone() {return done;}



	public final void run() {
		if (screen != null) {
			if (callback == null) {
				Navigation.getInstance().show(screen, flag);
				return;
			}

			FormScreen dialog = (FormScreen) screen;
			// wait until the dialog has been closed before handing over the callback
			while (!dialog.isClosed()) {
				try {
					synchronized (Navigation.lock) {
						// A 40 ms timed wait rechecks isClosed even when no notify arrives.
						Navigation.lock.wait(40L);
					}
				}
				catch (InterruptedException interruptedexception) {
				}
			}
			screen.getHandler().setCallback(callback);
		}
		else {
			switch (mode) {
				case 0:
					task.run();
					done = true;

					synchronized (Navigation.lock) {
						// Wakes one thread waiting on Navigation.lock, such as a mode 2 poller,
						// which otherwise rechecks after 10 ms.
						Navigation.lock.notify();
					}

					break;
				case 1:

					try {
						task.run();
					}
					catch (RuntimeException runtimeexception) {
						error = runtimeexception;
					}

					break;
				case 2:

					// waits until the mode 0 task it wraps has run
					while (!((BlockingTask) task).isDone()) {
						synchronized (Navigation.lock) {
							try {
								Navigation.lock.wait(10L);
							}
							catch (InterruptedException interruptedexception) {
								interruptedexception.printStackTrace();
							}
						}
					}

					break;
				case 3:
					Navigation.getInstance().refresh();
					break;
				case 4:

					// worker loop: runs queued tasks forever, waiting while the queue is empty
					while (true) {
						Runnable runnable = null;

						synchronized (lock) {
							if (queue.size() > 0) {
								runnable = (Runnable) queue.elementAt(0);
								queue.removeElementAt(0);
							}
							else {
								try {
									// Counts idle workers so submit can reuse them instead of
									// starting threads.
									++BlockingTask.blockedCount;
									lock.wait();
									--BlockingTask.blockedCount;
								}
								catch (InterruptedException interruptedexception) {
									interruptedexception.printStackTrace();
								}
							}
						}

						if (runnable != null) runnable.run();
					}
			}
		}

		// Mode 4 never gets here, since its loop does not end.
		done = true;
	}

	static void submit(Runnable runnable) {
		// With five busy workers and none waiting, no thread starts and the runnable waits in the
		// queue.
		if (blockedCount == 0 && threadCount < maxThreads) {
			++threadCount;
			Thread thread = new Thread(new BlockingTask(null, 4), "invokeAndBlock" + threadCount);
			thread.start();
		}

		synchronized (lock) {
			queue.addElement(runnable);
			lock.notify();
		}
	}

	private static final Object lock = new Object();

	private boolean done = false;

	private ScreenCallback callback;

	private BaseScreen screen;

	private boolean flag;

	private static Vector queue = new Vector();

	private static int threadCount = 0;

	private static int maxThreads = 5;

	private static int blockedCount = 0;

	private Runnable task;

	private int mode;

	private RuntimeException error;
}
