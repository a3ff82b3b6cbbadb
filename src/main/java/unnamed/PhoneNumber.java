package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

/**
 * A friend or phone-book row: user id, name, phone number, time of the last
 * message, whether the server lists the user as a friend (blocked flag as the
 * callers name it) and whether the row is new (enabled/selected).
 */
public class PhoneNumber extends BaseEntry {
	private long number = 0L;
	private long time = 0L;
	private boolean blocked = false;
	private boolean enabled = false;

	public PhoneNumber() {
	}

	public PhoneNumber(BaseEntry entry, boolean blocked) {
		this.id = entry.getId();
		this.name = entry.getName();
		this.blocked = blocked;
	}

	/** Takes the digits of a phone number; false when there are none. */
	public boolean parse(String phone) {
		this.number = ErrorText.parsePhone(phone);
		return this.number != 0L;
	}

	public final void setUserId(long id) {
		this.id = id;
	}

	public final long getUserId() {
		return this.id;
	}

	public final void setDisplayName(String name) {
		this.name = name;
	}

	public final long getNumber() {
		return this.number;
	}

	public final void setNumber(long number) {
		this.number = number;
	}

	public final long getPhoneNumber() {
		return this.number;
	}

	public final void setPhoneNumber(long number) {
		this.number = number;
	}

	public final long getContactId() {
		return this.number;
	}

	/** The number as text; "" when there is none. */
	public final String getPhone() {
		return this.number != 0L ? String.valueOf(this.number) : "";
	}

	public final void setPhone(String phone) {
		parse(phone);
	}

	public final long getTime() {
		return this.time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** A new friend not looked at yet. */
	public boolean isSelected() {
		return this.enabled;
	}

	public int getKind() {
		return 0;
	}

	/** The number an SMS invite goes to. */
	public String getLabel() {
		return getPhone();
	}

	public long getTimestamp() {
		return this.time;
	}

	public int getCount() {
		return 0;
	}

	public byte[] getData() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(this.id);
			dos.writeUTF(this.name);
			dos.writeUTF(AppStore.getAvatarUrl(this.id));
			dos.writeLong(this.number);
			dos.writeLong(this.time);
			dos.writeBoolean(this.blocked);
			dos.writeBoolean(this.enabled);
		} catch(Exception e) {
		}
		return baos.toByteArray();
	}

	public static PhoneNumber fromBytes(byte[] data) {
		PhoneNumber entry = new PhoneNumber();
		if(data != null) {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			try {
				entry.setId(dis.readLong());
				entry.setName(dis.readUTF());
				String avatar = dis.readUTF();
				if(!avatar.equals("")) {
					AppStore.avatarUrls.put(entry.getId(), avatar);
				}
				entry.number = dis.readLong();
				entry.time = dis.readLong();
				entry.blocked = dis.readBoolean();
				entry.enabled = dis.readBoolean();
			} catch(EOFException e) {
			} catch(Exception e) {
				entry = null;
			} catch(OutOfMemoryError e) {
				entry = null;
			}
		}
		return entry;
	}
}
