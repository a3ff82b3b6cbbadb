/*
 * Builds the query for a vote or unvote request. Types 0 and 1 use one base URL with photo owner,
 * photo and album ids. Any other type uses a second base URL and sends photoId as feedId. The
 * session key is always added, and responses are not parsed.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Vote request
 */
public final class VoteRequest extends ApiRequest {

	private int voteType;
	private long photoOwnerId;
	private long photoId;
	private long albumId;
	
	public VoteRequest(long photoOwnerId, long photoId, long albumId, int voteType,
			Closeable listener) {
		// Types 0 and 1 go to the photo endpoint, and every other value goes to the other one.
		if (voteType == 0 || voteType == 1)
			this.baseUrl = "https://photo.service.example/api/vote?";
		
		else
			this.baseUrl = "https://api.service.example/api/vote?";
		
		this.photoOwnerId = photoOwnerId;
		this.photoId = photoId;
		this.albumId = albumId;
		this.voteType = voteType;
		this.listener = listener;
		this.pageSize = 50;
	}
	
	protected final String buildPath() {
		Hashtable hashtable = new Hashtable();
		// A type outside 0 to 3 adds no method parameter.
		switch (voteType) {
		case 0:
			hashtable.put("method", "Photo.doVote");
			break;
		case 1:
			hashtable.put("method", "Photo.doUnVote");
			break;
		case 2:
			hashtable.put("method", "vote_dovote");
			break;
		case 3:
			hashtable.put("method", "vote_dounvote");
			break;
		}

		if (voteType == 0 || voteType == 1) {
			hashtable.put("photoOwnerId", String.valueOf(photoOwnerId));
			hashtable.put("photoId", String.valueOf(photoId));
			hashtable.put("albumId", String.valueOf(albumId));	
		} else {
			// Here the photoId field is sent under the name feedId.
			hashtable.put("feedId", String.valueOf(photoId));
		}
		
		hashtable.put("session_key", SessionManager.getInstance().getSessionKey());	
		return buildQueryString(hashtable);
	}
	
	protected final void parseResponse(JsonObject json) {
	}
}
