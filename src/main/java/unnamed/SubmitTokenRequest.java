/*
 * HTTP API request that submits a token with a type and the current session key, and reports the
 * outcome to a listener. The status field starts at -603, meaning no error. Each failure path
 * overwrites it, so after the try block the status alone decides between notifyFailed and
 * notifySucceeded. Type 1 marks the request as synchronous: session-key and signature exceptions
 * then leave the method and reach the caller. For other types they become status -604 and a
 * failure callback. A body whose data field is not 1 also turns into -604 through parseResponse.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class SubmitTokenRequest extends ApiRequest {
	
	private String token;
	private int type;
 
	public SubmitTokenRequest(String tk, int type, Closeable listener) {
		this.token = "";
		this.type = 1;
		this.baseUrl = "http://api.example/api/zpn?";
		this.token = tk;
		this.listener = listener;
		this.type = type;
	}
	
	/**
	 * True only for type 1.
	 */
	public final boolean isSynchronous() {
		if (type == 1) {
			return true;
		}
		return false;
	}
	
	@Override
	public final void pause() {
		try {
			status = -603;
			final String path = this.buildPath();
			http = new HttpClient();
			try {
				final InputStream openInputStream = http.openInputStream(String.valueOf(baseUrl) + path);
				int responseCode;
				// A non-200 code becomes the status itself and fails at once; the finally block
				// still closes the connection.
				if ((responseCode = http.getResponseCode()) != 200) {
					status = responseCode;
					notifyFailed();
					return;
				}
				
				// The body is read with the Content-Encoding header, or an empty string when the
				// header is missing.
				final JsonObject jsonObject = new JsonObject(this.readBody(openInputStream, (http.getHeader("Content-Encoding") == null) ? "" : http.getHeader("Content-Encoding")));
				if (!this.checkResponse(jsonObject)) {
					return;
				}
				
				parseResponse(jsonObject);
			}
			
			catch (InvalidSessionKeyException kc1) {
				if (type == 1) {
					throw kc1;
				}
				status = -604;
				if (listener != null) {
					listener.onRequestFailed(this);
				}
			}
			
			catch (InvalidSignatureException wg1) {
				if (type == 1) {
					throw wg1;
				}
				status = -604;
				if (listener != null) {
					listener.onRequestFailed(this);
				}
			}
			
			catch (IOException ex2) {
				status = -607;
			}
			
			catch (NetworkNotFoundException sj1) {
				status = -606;
			}
			
			catch (AppException2 sd1) {
				status = -610;
			}
			
			catch (Exception ex3) {
				status = -604;
			}
			
			finally {
				if (http != null) {
					http.close();
				}
			}
			// Any path that changed the status from -603 ends here as a failure.
			if (status != -603) {
				notifyFailed();
				return;
			}
			notifySucceeded();
		}
		
		catch (Throwable thrown) {
			// Synchronous requests pass session and signature errors on to the caller unchanged
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	protected final void parseResponse(final JsonObject obj) {
		int status;
		// Only a data value of exactly 1 leaves the status at -603, which lets pause report
		// success.
		if ((status = obj.getInt("data")) != 1) {
			this.status = -604;
		}
	}
	
	@Override
	protected final String buildPath() {
		// Method name, token, type and session key go into the query string that pause appends to
		// the base URL.
		final Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", this.token);
		params.put("type", String.valueOf(this.type));
		params.put("method", "submitToken");
		params.put("session_key", SessionManager.getInstance().getSessionKey());
		return this.buildQueryString(params);
	}

	/**
	 * Throws any Throwable, checked or not, without a declaration, because the cast to T is erased
	 * and never checked.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
