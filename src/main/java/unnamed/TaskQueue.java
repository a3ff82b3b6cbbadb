/*
 * Runs MediaControl tasks one at a time on one background thread, shared through a lazily created
 * singleton. enqueue starts the thread with the first task; after that it keeps the vector ordered
 * by getPosition, highest first. run takes tasks from the front, sets the thread priority from the
 * position, and calls rewind() and then pause(). When pause() throws InvalidSignatureException or
 * InvalidSessionKeyException, the task goes back to the front for up to three retries 200 ms
 * apart, and after that seekTo gets a fixed code. The thread ends when the vector is empty, and
 * the next enqueue starts a new one.
 */
package unnamed;

import java.util.Vector;

public final class TaskQueue implements Runnable {
    private static TaskQueue instance = null;
    private Vector tasks = new Vector();
    private Thread worker = null;
    /**
     * Shared by all tasks and reset only after a pause() that returns normally.
     */
    private int retryCount = 0;
    /**
     * Read once per loop at the top of run, where the worker then waits until resume().
     */
    private boolean paused = false;

    private TaskQueue() {
    }

    public static TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    /**
     * While no worker exists, the task is added with no duplicate or position checks and a thread
     * is started. Otherwise a task already queued is skipped. Positions 0, 30, 50 and 80 are
     * inserted by priority and 100 goes to the front; a task with any other position is not added.
     */
    public final synchronized void enqueue(MediaControl task) {
        if (worker == null) {
            tasks.addElement(task);
            paused = false;
            worker = new Thread(this);
            worker.start();
            return;
        }
        synchronized (this) {
            if (!tasks.contains(task)) {
                if (tasks.size() <= 0
                        || ((MediaControl) tasks.elementAt(0)) == null
                        || !((MediaControl) tasks.elementAt(0)).equals(task)) {
                    switch (task.getPosition()) {
                        case 0:
                        case 30:
                        case 50:
                        case 80:
                            insertByPriority(task);
                            break;
                        case 100:
                            tasks.insertElementAt(task, 0);
                            MediaControl current = (MediaControl) tasks.elementAt(0);
                            if (current != null && current.getPosition() < 100) {
                                current.start();
                            }
                            break;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Inserts before the first task with a lower position, so equal positions keep their arrival
     * order: [80, 30] plus 50 gives [80, 50, 30].
     */
    private void insertByPriority(MediaControl task) {
        for (int i = 0; i < tasks.size(); i++) {
            MediaControl existing = (MediaControl) tasks.elementAt(i);
            if (existing.getPosition() < task.getPosition()) {
                tasks.insertElementAt(task, i);
                return;
            }
        }
        tasks.addElement(task);
    }

    /**
     * Calls start() on each queued task and then empties the vector; a task run has already taken
     * is not affected.
     */
    public final void cancelAll() {
        synchronized (this) {
            for (int i = 0; i < tasks.size(); i++) {
                MediaControl task = (MediaControl) tasks.elementAt(i);
                task.start();
            }
            tasks.removeAllElements();
        }
    }

    /**
     * Takes effect when run next reaches the top of its loop, so the task in progress finishes
     * first.
     */
    public final void pause() {
        synchronized (this) {
            paused = true;
        }
    }

    public final void resume() {
        synchronized (this) {
            paused = false;
            notifyAll();
        }
    }

    public final void run() {
        while (true) {
            synchronized (this) {
                // paused is cleared before waiting, so one resume() releases the worker and the
                // next pass does not wait again.
                if (paused) {
                    paused = false;
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            MediaControl task;
            synchronized (this) {
                // An empty vector ends the thread and clears worker, so the next enqueue creates a
                // new thread.
                if (tasks.size() <= 0) {
                    worker.interrupt();
                    worker = null;
                    return;
                }
                task = (MediaControl) tasks.firstElement();
                tasks.removeElementAt(0);
            }
            try {
                // Position 50 has no case and runs at priority 5, which the finally block restores
                // after every task.
                switch (task.getPosition()) {
                    case 0:
                        Thread.currentThread().setPriority(1);
                        break;
                    case 30:
                        Thread.currentThread().setPriority(3);
                        break;
                    case 80:
                        Thread.currentThread().setPriority(7);
                        break;
                    case 100:
                        Thread.currentThread().setPriority(9);
                        break;
                }
                if (task == null) {
                    return;
                }
                task.rewind();
                try {
                    task.pause();
                    retryCount = 0;
                } catch (InvalidSignatureException e) {
                    if (retryCount < 3) {
                        // The retried task goes back to the front, so it runs again before
                        // anything else in the queue.
                        tasks.insertElementAt(task, 0);
                        retryCount++;
                        try {
                            Thread.currentThread();
                            Thread.sleep(200L);
                        } catch (Exception ee) {
                        }
                    } else {
                        // After the retries run out, the task gets seekTo(-2) here, and
                        // seekTo(102) for a session-key failure.
                        task.seekTo(-2);
                    }
                } catch (InvalidSessionKeyException sk) {
                    if (retryCount < 3) {
                        tasks.insertElementAt(task, 0);
                        retryCount++;
                        try {
                            Thread.currentThread();
                            Thread.sleep(200L);
                        } catch (Exception ee) {
                        }
                    } else {
                        task.seekTo(102);
                    }
                }
            } catch (Exception e) {
            } finally {
                // Resets the priority after every task, including those whose other exceptions the
                // empty catch above drops.
                Thread.currentThread().setPriority(5);
            }
        }
    }
}
