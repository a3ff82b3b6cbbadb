/*
 * Holds one user's profile values. Only the key is set at construction; userId and timestamp start
 * at -1, dob at 0 and the strings empty until their setters run.
 */
package unnamed;

public final class UserProfile {
	private String key = "";
	private String label = "";
	private long timestamp = -1;
	private long userId = -1;
	private String address = "";
	private String avatar = "";
	private long dob = 0;
	
	/**
	 * The flags argument is not stored.
	 */
	public UserProfile(String key, int flags) {
		this.key = key;
	}
	
	public final String getKey() {return this.key;}
	public final long getUserId() {return this.userId;}
	public final void setUserId(long userId) {this.userId = userId;}
	public final String getLabel() {return this.label;}
	public final void setLabel(String label) {this.label = label;}
	public final long getTimestamp() {return this.timestamp;}
	public final void setTimestamp(long timestamp) {this.timestamp = timestamp;}
	public final String getAddress() {return this.address;}
	public final void setAddress(String address) {this.address = address;}
	public final String getAvatar() {return this.avatar;}
	public final void setAvatar(String avatar) {this.avatar = avatar;}
	public final long getDob() {return this.dob;}
	public final void setDob(long dob) {this.dob = dob;}
}
