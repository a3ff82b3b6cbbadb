package unnamed;

/**
 * The Class StatusInfo.
 */
public final class StatusInfo {

	/** The status code. */
	private int statusCode;

	/** The status text. */
	private String statusText;

	/**
	 * Instantiates a new status info.
	 */
	public StatusInfo() {
		// A fresh instance has code -1 and empty text, never a null text.
		statusCode = -1;
		statusText = "";
	}

	/**
	 * Instantiates a new status info.
	 *
	 * @param statusCode the status code
	 * @param authToken the auth token
	 * @param expirationDate the expiration date
	 * @param userId the user id
	 * @param statusText the status text
	 */
	public StatusInfo(int statusCode, String authToken, int expirationDate, long userId, String statusText) {
		// Only the code and the text are kept. The text is stored as given and may be null.
		this.statusCode = statusCode;
		this.statusText = statusText;
	}

	/**
	 * Gets the status code.
	 *
	 * @return the status code
	 */
	public final int getStatusCode() {
		return statusCode;
	}

	/**
	 * Gets the status text.
	 *
	 * @return the status text
	 */
	public final String getStatusText() {
		return statusText;
	}
}
