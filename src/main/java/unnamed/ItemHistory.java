package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One conversation: the messages shown in the chat screen and kept between sessions.
 * Stored as int n, then n times [int len, Message record bytes].
 */
public final class ItemHistory {
	private BaseEntry entry;
	private Vector messages = new Vector();
	private SessionListener listener = null;
	private Refreshable refreshable = null;
	private boolean enabled = true;

	public ItemHistory(BaseEntry entry) {
		this.entry = entry;
	}

	public final void setEntry(BaseEntry entry) {
		this.entry = entry;
	}

	public final void restore(byte[] data) {
		if (data == null) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				byte[] record = new byte[in.readInt()];
				in.readFully(record);
				try {
					Message message = Message.fromBytes(record);
					if (message != null) {
						this.messages.addElement(message);
					}
				} catch (DeletedRecordException e) {
				}
			}
		} catch (IOException e) {
		}
	}

	public final byte[] toBytes() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(output);
		Vector records = new Vector();
		for (int i = 0; i < this.messages.size(); i++) {
			byte[] record = ((Message) this.messages.elementAt(i)).toBytes();
			if (record != null && ((Message) this.messages.elementAt(i)).getState() != -215) {
				records.addElement(record);
			}
		}
		try {
			out.writeInt(records.size());
			for (int i = 0; i < records.size(); i++) {
				byte[] record = (byte[]) records.elementAt(i);
				out.writeInt(record.length);
				out.write(record);
			}
		} catch (IOException e) {
			return null;
		}
		return output.toByteArray();
	}

	/** Keeps every message: the chat's count (none when it comes back from a picker) is not a limit on them. */
	public final void trim() {
	}

	public final void reset() {
		this.trim();
	}

	public final void deleteAll() {
		this.stopLoading();
		this.releaseMedia();
		this.messages.removeAllElements();
		this.notifyChanged(2, 0);
	}

	public final void clearHistory() {
		this.deleteAll();
		if (this.entry != null) {
			ChatStore.getInstance().removeChat(this.entry);
		}
	}

	public final void dispose() {
		this.detach();
		this.refreshable = null;
		this.messages.removeAllElements();
	}

	/** Stops the transfers still running for messages of this conversation. */
	public final void stopLoading() {
		for (int i = 0; i < this.messages.size(); i++) {
			Message message = (Message) this.messages.elementAt(i);
			int code = message.getActionCode();
			if (code == -29 || code == -33) {
				message.retry(true);
			} else if (code == -14) {
				message.reload();
			}
		}
	}

	public final void releaseMedia() {
		for (int i = 0; i < this.messages.size(); i++) {
			Message message = (Message) this.messages.elementAt(i);
			if (message.getState() == -214) {
				message.stopDownload();
			} else if (message.getState() == -205) {
				message.release();
			}
		}
	}

	public final void addMessage(Message message) {
		if (message == null || this.indexOf(message.getRecordId()) != -1) {
			return;
		}
		message.setListener(this.listener);
		this.messages.addElement(message);
		ChatStore.getInstance().processIncoming(message);
		this.notifyChanged(1, this.messages.size());
	}

	/** Adds a message while the conversation is not shown: stored, nothing is told. */
	public final void prependMessage(Message message) {
		if (message == null || this.indexOf(message.getRecordId()) != -1) {
			return;
		}
		this.messages.addElement(message);
		ChatStore.getInstance().processIncoming(message);
	}

	public final void add(Message message) {
		this.addMessage(message);
	}

	public final void addAll(Vector list) {
		for (int i = 0; i < list.size(); i++) {
			this.addMessage((Message) list.elementAt(i));
		}
	}

	public final Message find(long recordId) {
		int index = this.indexOf(recordId);
		return index == -1 ? null : (Message) this.messages.elementAt(index);
	}

	private int indexOf(long recordId) {
		for (int i = 0; i < this.messages.size(); i++) {
			if (((Message) this.messages.elementAt(i)).getRecordId() == recordId) {
				return i;
			}
		}
		return -1;
	}

	public final Vector getMessages() {
		return this.messages;
	}

	public final Vector getEntries() {
		return this.messages;
	}

	public final Vector getItems() {
		return this.messages;
	}

	public final void setDeleteListener(SessionListener listener) {this.listener = listener;}

	public final void attach(SessionListener listener) {
		this.listener = listener;
		for (int i = 0; i < this.messages.size(); i++) {
			((Message) this.messages.elementAt(i)).setListener(listener);
		}
	}

	public final void detach() {
		this.attach(null);
	}

	public final void setCount(int count) {
	}

	/** Shows a room's description as the first line of the conversation (not stored; a notice, with no sender before it). */
	public final void setDescription(String description) {
		if (!this.messages.isEmpty() && ((Message) this.messages.elementAt(0)).getState() == -215) {
			this.messages.removeElementAt(0);
		}
		if (description != null && description.length() > 0) {
			long id = this.entry != null ? this.entry.getId() : 0L;
			this.messages.insertElementAt(new Message("", id, 0L, description, 0L, -215, -11, "", false), 0);
		}
		this.notifyChanged(2, 0);
	}

	public final void setRefreshable(Refreshable refreshable) {
		this.refreshable = refreshable;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private void notifyChanged(int type, int index) {
		if (!this.enabled) {
			return;
		}
		if (this.listener != null) {
			this.listener.onEvent(type, 0L, index);
		}
		// the chat lays its list out anew only when the rows are replaced, not at each new message
		if (this.refreshable != null && type == 2) {
			this.refreshable.refresh();
		}
	}
}
