package unnamed;

import java.util.Vector;

/**
 * Response Caches
 */
public final class ResponseCache {

	// cached lists
	private Vector items = null;
	/**
	 * Each list starts null. A clear method only drops this reference and does not empty the
	 * Vector, so callers still holding it keep its contents.
	 */
	private Vector friends;
	private Vector followers;
	private Vector drafts;
	private Vector likes;
	private Vector favorites;
	private Vector tags;
	private Vector comments;
	private Vector messages;
	private Vector[] buckets;

	// cached responses by key
	private LongHashMap2 cache = new LongHashMap2();
	/**
	 * The date the items were stored under. getItems returns them only when asked with the same
	 * date.
	 */
	private long cachedAt;

	// singleton instance
	private static ResponseCache instance;
	
	private ResponseCache() {
	}

	static {
		instance = null;
	}

	/**
	 * Gets the single instance of this class.
	 *
	 * @return single instance of ResponseCache
	 */
	public static synchronized ResponseCache getInstance() {

		// Created on first use. Only getInstance is synchronized; the getters and setters are not.
		if (instance == null) {
			instance = new ResponseCache();
		}

		return instance;
	}

	/**
	 * Always returns null.
	 */
	public final Vector getEmptyList() {
		return null;
	}

	public final void onIdle() {
	}

	/**
	 * Gets the messages.
	 *
	 * @return the messages
	 */
	public final Vector getMessages() {
		return messages;
	}

	/**
	 * Sets the messages.
	 *
	 * @param messages the messages
	 */
	public final void setMessages(Vector messages) {
		this.messages = messages;
	}

	/**
	 * Clear messages.
	 */
	public final void clearMessages() {
		if (messages != null) {
			messages = null;
		}
	}

	/**
	 * Gets the buckets.
	 *
	 * @return the buckets
	 */
	public final Vector[] getBuckets() {
		return buckets;
	}

	/**
	 * Sets the buckets.
	 *
	 * @param buckets the buckets
	 */
	public final void setBuckets(Vector[] buckets) {
		this.buckets = buckets;
	}

	/**
	 * Clear buckets.
	 */
	public final void clearBuckets() {
		if (buckets != null) {
			buckets = null;
		}
	}

	/**
	 * Gets the friends.
	 *
	 * @return the friends
	 */
	public final Vector getFriends() {
		return friends;
	}

	/**
	 * Sets the friends.
	 *
	 * @param friends the friends
	 */
	public final void setFriends(Vector friends) {
		this.friends = friends;
	}

	/**
	 * Clear friends.
	 */
	public final void clearFriends() {
		if (friends != null) {
			friends = null;
		}
	}

	/**
	 * Gets the tags.
	 *
	 * @return the tags
	 */
	public final Vector getTags() {
		return tags;
	}

	/**
	 * Sets the tags.
	 *
	 * @param followers the tags
	 */
	public final void setTags(Vector followers) {
		this.tags = followers;
	}

	/**
	 * Clear tags.
	 */
	public final void clearTags() {
		if (tags != null) {
			tags = null;
		}
	}

	/**
	 * Gets the favorites.
	 *
	 * @return the favorites
	 */
	public final Vector getFavorites() {
		return favorites;
	}

	/**
	 * Sets the favorites.
	 *
	 * @param favorites the new favorites
	 */
	public final void setFavorites(Vector favorites) {
		this.favorites = favorites;
	}

	/**
	 * Clear favorites.
	 */
	public final void clearFavorites() {
		if (favorites != null) {
			favorites= null;
		}
	}

	/**
	 * Gets the followers.
	 *
	 * @return the followers
	 */
	public final Vector getFollowers() {
		return followers;
	}

	/**
	 * Sets the followers.
	 *
	 * @param followers the new followers
	 */
	public final void setFollowers(Vector followers) {
		this.followers = followers;
	}

	/**
	 * Sets the likes.
	 *
	 * @param likes the new likes
	 */
	public final void setLikes(Vector likes) {
		this.likes = likes;
	}

	/**
	 * Clear followers.
	 */
	public final void clearFollowers() {
		if (followers != null) {
			followers = null;
		}
	}

	public final void setComments(Vector comments) {
		this.comments= comments;
	}
	
	public final Vector getLikes() {
		return likes;
	}

	/**
	 * Clear likes.
	 */
	public final void clearLikes() {
		if (likes != null) {
			likes = null;
		}
	}

	/**
	 * Gets the comments.
	 *
	 * @return the comments
	 */
	public final Vector getComments() {
		return comments;
	}

	/**
	 * Sets the drafts.
	 *
	 * @param drafts the drafts
	 */
	public final void setDrafts(Vector drafts) {
		this.drafts = drafts;
	}

	/**
	 * Sets the items.
	 *
	 * @param items the new items
	 * @param date the date
	 */
	public final void setItems(Vector items, long date) {
		this.items = items;
		this.cachedAt = date;
	}
	
	/**
	 * Gets the items, clearing them first if they were cached for another date.
	 *
	 * @param d the cache date
	 * @return the items
	 */
	public final Vector getItems(long d) {
		// A different date drops the items, so this returns null until setItems runs again.
		if (cachedAt != d) {
			clearItems();
		}
		return items;
	}

	/**
	 * Clear items.
	 */
	public final void clearItems() {
		if (items != null) {
			items = null;
		}
		// -2 marks no date. Any later getItems returns null, because items is already null.
		cachedAt = -2;
	}

	public final Vector getDrafts() {
		return drafts;
	}

	/**
	 * Clear drafts.
	 */
	public final void clearDrafts() {
		if (drafts!= null) {
			drafts = null;
		}
	}

	/**
	 * Clear cache.
	 */
	public final void clearCache() {
		// Empties only the keyed responses; the list fields are kept.
		cache.clear();
	}

	/**
	 * Put cached.
	 *
	 * @param key the key
	 * @param res the res
	 */
	public final void putCached(long key, ProfileInfo res) {
		// Null is never stored, so a null from getCached means there is no entry for the key.
		if (res != null) {
			cache.put(key, res);
		}
	}

	/**
	 * Gets the cached.
	 *
	 * @param key the key
	 * @return the cached
	 */
	public final ProfileInfo getCached(long key) {
		return (ProfileInfo) cache.get(key);
	}
}
