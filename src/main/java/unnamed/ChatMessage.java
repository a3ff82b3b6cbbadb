/*
 * Holds one chat entry (its id, name, type and up to 150 characters of content) and converts it to
 * and from a byte record. getData and fromBytes must agree on field order: id as a long, then
 * name, avatar URL and content as UTF strings. Most interface methods here return fixed values.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ChatMessage extends PhoneNumber {
	private String content = "";
	private int type = 0;
	private boolean loaded = false;
	private boolean pending = false;

	public ChatMessage() {
	}

	public ChatMessage(long id, String name, int type, String content) {
		this.id = id;
		this.name = name;
		this.type = type;
		// Content longer than 150 characters is cut to its first 150, so a 200-character text
		// keeps characters 0 to 149.
		if(content.length() > 150) {
			this.content = content.substring(0, 150);
		} else {
			this.content = content;
		}
	}

	public ChatMessage(BaseEntry entry) {
		this.id = entry.getId();
		this.name = entry.getName();
	}

	public final String getContent() {
		return this.content;
	}

	public final int getType() {
		return this.type;
	}

	public final boolean parse(String line) {
		return false;
	}

	public final String getLabel() {
		return "";
	}

	public final void setBlocked(boolean value) {
	}

	public final boolean isEnabled() {
		return false;
	}

	public final void setEnabled(boolean value) {
	}

	public final boolean isSelected() {
		return false;
	}

	public final int getKind() {
		return 0;
	}

	public final long getTimestamp() {
		return 0L;
	}

	public final int getCount() {
		return 0;
	}

	public final boolean isLoaded() {
		return this.loaded;
	}

	public final void setLoaded(boolean value) {
		this.loaded = value;
	}

	public final boolean isPending() {
		return this.pending;
	}

	public final void setPending(boolean value) {
		this.pending = value;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final byte[] getData() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// An exception partway through is swallowed and the bytes written so far are returned.
		// fromBytes then reaches the end of input and returns null.
		try {
			dos.writeLong(this.id);
			dos.writeUTF(this.name);
			dos.writeUTF(AppStore.getAvatarUrl(this.id));
			dos.writeUTF(this.content);
		} catch(Exception e) {
		}
		byte[] data = baos.toByteArray();
		return data;
	}

	public static ChatMessage fromBytes(byte[] data) {
		ChatMessage message = new ChatMessage();
		// Null data yields an empty message with loaded still false, not null.
		if(data != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			try {
				message.setId(dis.readLong());
				message.setName(dis.readUTF());
				String avatar = dis.readUTF();
				message.content = dis.readUTF();
				// The avatar URL goes into the shared AppStore.avatarUrls table, and only when it
				// is non-empty.
				if(!avatar.equals("")) {
					AppStore.avatarUrls.put(message.getId(), avatar);
				}
				message.loaded = true;
				message.pending = false;
			} catch(Exception e) {
				message = null;
			} catch(OutOfMemoryError e) {
				message = null;
			}
		}
		return message;
	}
}
