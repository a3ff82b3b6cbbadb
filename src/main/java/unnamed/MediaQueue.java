package unnamed;

import java.util.Vector;

/** Downloads received media one message at a time. */
final class MediaQueue implements RecordListener {
    private static MediaQueue instance;
    private final Vector queue = new Vector();

    private MediaQueue() {
    }

    static synchronized MediaQueue getInstance() {
        if (instance == null) {
            instance = new MediaQueue();
        }
        return instance;
    }

    final synchronized void enqueue(Message message) {
        if (message == null || this.queue.contains(message)) {
            return;
        }
        message.setDoneListener(this);
        this.queue.addElement(message);
        if (this.queue.size() == 1) {
            message.downloadFile();
        }
    }

    public final synchronized void onFinished(Message message) {
        this.queue.removeElement(message);
        if (!this.queue.isEmpty()) {
            ((Message) this.queue.elementAt(0)).downloadFile();
        }
    }
}
