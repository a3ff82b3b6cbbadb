/*
 * Requests one page of nearby users filtered by gender and turns the JSON reply into NearbyUser
 * objects collected in the vector that getUsers returns. buildPath adds cell information from
 * FileUtils to the query, plus page, gender, a limit of 50, the session id and avatar size 35.
 * When the cell information cannot be filled, buildPath sets status -611 and returns null.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class NearbyUsersRequest extends ApiRequest {
	private Vector users;
	private int gender;
	private int limit;
	private int page;
	public final Vector getUsers() { return this.users; }
	
	public NearbyUsersRequest(int gender, int page, int nil, Closeable listener) {
		super();
		users = new Vector();
		baseUrl = "http://lbs.example/api/user/nearByUsers?";
		this.listener = listener;
		this.gender = gender;
		this.limit = 50;
		this.page = page;
	}
	
	protected final void parseResponse(JsonObject response) {
		JsonObject object;
		JsonArrayReader jsonArray;
		// Each element is parsed in its own try, so a bad element is skipped and the rest are
		// still read.
		int size = (jsonArray = response.getArray("data")).length();
		String tempAvatar;
		long tempId;
		String tempTitle;
		String tempAddress;
		int tempGender;
		long tempTimestamp;
		
		for(int i = 0; i < size; i++) {
			try {
				if((object = jsonArray.getObject(i)) != null) {
					// Missing fields fall back to defaults: an empty name, id 0, no avatar, gender
					// 0, an empty address and lastSeen -1, which leaves the user's lastSeen unset.
					tempTitle = object.has("displayName") ? object.getString("displayName").trim() : "";
					tempId = object.has("userId") ? object.getLong("userId") : 0;
					tempAvatar = object.has("avatar") ? object.getString("avatar") : "";
					tempGender = object.has("gender") ? object.getInt("gender") : 0;
					tempAddress = "";
					try {
						if(object.has("location")) {
							JsonObject location = object.getObject("location");
							if(location != null && location.has("address"))
								tempAddress = location.getString("address");
						}
					} catch(Exception e) {
					}
					tempTimestamp = object.has("lastSeen") ? object.getLong("lastSeen") : -1;
					NearbyUser user = new NearbyUser();
					user.setUserId(tempId);
					user.setName(tempTitle);
					user.setAddress(tempAddress);
					user.setGender(tempGender);
					// A non-empty avatar is stored in AppStore.displayNames under the user id.
					if(!tempAvatar.equals("")) {
						AppStore.displayNames.put(tempId, tempAvatar);
					}
					
					if(tempTimestamp != -1l) {
						user.setLastSeen(tempTimestamp);
					}
					String status = object.has("status") ? object.getString("status") : "";
					user.setStatus(status);
					users.addElement(user);
					
					long dob = object.has("dob") ? object.getLong("dob") : 0;
					int age;
					// age in whole years from the day counts; small values are treated as unknown
					if((age = (int) ((MediaTime.toServerSeconds(System.currentTimeMillis()) / 86400) - (dob / 86400) + 364) / 365) > 5) {
						user.setAge(age);
					} else user.setAge(0);
				}
			} catch(Exception e) {
			}
		}
	}
	
	protected final String buildPath() {
		Hashtable hashtable;
		// The query table starts with the cell information; when that fill fails, the request is
		// marked -611 and no path is built.
		if(!FileUtils.fillCellInfo(hashtable = new Hashtable())) {
			status = -611;
			return null;
		} else {
			hashtable.put("page", page+"");
			hashtable.put("gender", gender + "");
			hashtable.put("limit", limit+"");
			hashtable.put("sessionId", SessionManager.getInstance().getSessionId());
			hashtable.put("avatarSize", "35");
			return buildQueryString(hashtable);
		}
	}
}
