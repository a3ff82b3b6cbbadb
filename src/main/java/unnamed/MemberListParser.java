/*
 * Parses the members array under data into TextMessage entries and records each member's avatar
 * URL in AppStore.avatarUrls.
 */
package unnamed;

import java.util.Vector;

public final class MemberListParser extends ApiResponse {
	private Vector members = new Vector();

	public final Vector getMembers() {
		return this.members;
	}

	protected final void parseBody(JsonObject json) {
		JsonObject data = json.getObject("data");
		JsonArrayReader list = data.getArray("members");
		for(int i = 0; i < list.length(); ++i) {
			try {
				JsonObject item = list.getObject(i);
				// Missing fields default to 0 or the empty string, and an empty avatar is still
				// stored. An item that throws is skipped without stopping the loop.
				int userId = item.has("id") ? item.getInt("id") : 0;
				String name = item.has("dName") ? item.getString("dName") : "";
				String avatar = item.has("avatar") ? item.getString("avatar") : "";
				String status = item.has("status") ? item.getString("status") : "";
				AppStore.avatarUrls.put(userId, avatar);
				TextMessage member = new TextMessage(userId, name, status);
				this.members.addElement(member);
			} catch(Exception e) {
			}
		}
	}
}
