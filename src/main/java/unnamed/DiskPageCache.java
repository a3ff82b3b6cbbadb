package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Message records by id, kept in the record store "$PAGES$" + user id
 * as [long id, int len, record bytes] up to the end.
 */
public final class DiskPageCache {
	static final int OP_WRITE = 1;

	private static DiskPageCache instance = null;

	private LongHashMap2 pages = null;
	private long owner = 0L;
	private boolean dirty = false;

	private DiskPageCache() {
	}

	public static synchronized DiskPageCache getInstance() {
		if (instance == null) {
			instance = new DiskPageCache();
		}
		return instance;
	}

	public final synchronized void insertWrite(long id, byte[] data) {
		if (data == null) {
			return;
		}
		this.run(new PacketData(this, id, data, OP_WRITE, 0, data.length));
	}

	public final synchronized void requestRead(long id, int offset, int op, PacketCallback callback) {
		PacketData packet = new PacketData(this, id, null, op, offset, 0);
		packet.setCallback(callback);
		this.run(packet);
	}

	public final synchronized void requestSave() {
		if (!this.dirty || this.pages == null) {
			return;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(output);
		TableEnumerator keys = this.pages.keys();
		try {
			while (keys.hasMore()) {
				long id = keys.nextKey();
				byte[] data = (byte[]) this.pages.get(id);
				out.writeLong(id);
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException e) {
			return;
		}
		FileUtils.saveRecord(output.toByteArray(), "$PAGES$" + this.owner);
		this.dirty = false;
	}

	private void run(PacketData packet) {
		this.open();
		if (packet.getType() == OP_WRITE) {
			this.pages.put(packet.getTimestamp(), packet.getData());
			this.dirty = true;
		} else if (packet.getCallback() != null) {
			packet.getCallback().onPageRead(packet.getTimestamp(), (byte[]) this.pages.get(packet.getTimestamp()), packet.getType());
		}
	}

	// loads the current user's records the first time, and again after a change of user
	private void open() {
		if (this.pages != null && this.owner == AppStore.userId) {
			return;
		}
		this.pages = new LongHashMap2();
		this.owner = AppStore.userId;
		this.dirty = false;
		byte[] data = FileUtils.loadRecord("$PAGES$" + this.owner);
		if (data == null) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			while (in.available() > 0) {
				long id = in.readLong();
				byte[] record = new byte[in.readInt()];
				in.readFully(record);
				this.pages.put(id, record);
			}
		} catch (IOException e) {
		}
	}
}
