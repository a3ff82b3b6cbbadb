/*
 * Runs a web API call whose reply is JSON and reports the outcome to a listener. pause() asks the
 * subclass for a path with buildPath, sends body to baseUrl plus that path, requires HTTP 200 and
 * an error_code of 0, then hands the parsed object to the subclass's parseResponse. The outcome
 * lives in status. It starts each run at -603, and a failure overwrites it with the HTTP code, the
 * server's error_code or a negative local code, which callbacks then read through getDuration or
 * getErrorCode. Static helpers give subclasses signed query strings or signed byte-valued
 * parameter tables.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ApiRequest implements MediaControl {
    /**
     * Result code of the current run; -603 means no error yet, and pause() reports success only if
     * it is still -603 at the end.
     */
    protected int status;
    protected HttpClient http;
    /**
     * Joined directly in front of buildPath()'s result with no separator added; empty by default.
     */
    protected String baseUrl;
    protected int pageSize;
    /**
     * Backs setOffset, setRequestId and setId, and is read back by getStatus, getRequestId and
     * getId.
     */
    private int offset;
    /**
     * Read by getVolume, getErrorCount and getProgress; resetRetries sets it to 2 and rewind
     * lowers it without going below zero.
     */
    private int retries;
    protected byte[] body;
    
    /**
     * When null, runs finish without any callback.
     */
    protected Closeable listener;
    
    protected abstract void parseResponse(final JsonObject p0);
    
    /**
     * Returning null makes pause() report failure without opening a connection.
     */
    protected abstract String buildPath();
    
    public ApiRequest() {
        this.status = -603;
        this.pageSize = 50;
        this.offset = 0;
        this.retries = 0;
        this.baseUrl = "";
        this.listener = null;
    }
    
    public void start() {
    }
    
    /**
     * Returns the page size, 50 by default.
     */
    public final int getPosition() {
        return this.pageSize;
    }
    
    /**
     * Returns the result code; listeners such as ReviewForm read failure codes through this name.
     */
    public final int getDuration() {
        return this.status;
    }
    
    public final void resetRetries(final int n) {
        this.retries = 2;
    }
    
    public final int getVolume() {
        return this.retries;
    }
    
    public final void rewind() {
        if (this.retries > 0) {
            --this.retries;
        }
    }
    
    public final void setOffset(final int offset) {
        this.offset = offset;
    }
    
    public final int getStatus() {
        return this.offset;
    }
    
    public final void setRequestId(final int id) {
        this.setOffset(id);
    }
    
    public final int getRequestId() {
        return this.getStatus();
    }
    
    public final void setId(final int id) {
        this.setOffset(id);
    }
    
    public final int getId() {
        return this.getStatus();
    }
    
    public final int getErrorCode() {
        return this.getDuration();
    }
    
    public final int getErrorCount() {
        return this.getVolume();
    }
    
    public final int getProgress() {
        return this.getVolume();
    }
    
    protected final void notifyFailed() {
        if (this.listener != null) {
            this.listener.onRequestFailed(this);
        }
    }
    
    protected final void notifySucceeded() {
        if (this.listener != null) {
            this.listener.onRequestSuccess(this);
        }
    }
    
    /**
     * Stores a result code chosen by the caller and reports it as a failure without running a
     * request.
     */
    public final void seekTo(final int status) {
        this.status = status;
        if (this.listener != null) {
            this.listener.onRequestFailed(this);
        }
    }
    
    /**
     * Runs synchronously on the calling thread and fires one listener callback unless an exception
     * leaves the method; InvalidSessionKeyException and InvalidSignatureException are rethrown
     * unchecked instead of becoming a status. Example: a 404 reply sets status to 404, calls
     * onRequestFailed and returns before the body is read.
     */
    public void pause() {
        this.status = -603;
        final String path = this.buildPath();
        if (path == null) {
            this.notifyFailed();
            return;
        }
        this.http = new HttpClient(this.body);
        try {
            // never taken; lets the handlers below catch these exception types
            if (false) {
                throw (InvalidSessionKeyException) null;
            }
            if (false) {
                throw (InvalidSignatureException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (NetworkNotFoundException) null;
            }
            if (false) {
                throw (AppException2) null;
            }
            final InputStream connection = this.http.openConnection(String.valueOf(this.baseUrl) + path);
            final int responseCode = this.http.getResponseCode();
            if (responseCode != 200) {
                this.status = responseCode;
                this.notifyFailed();
                return;
            }
            String encoding;
            // A missing Content-Encoding header becomes an empty string so readBody can compare it
            // without a null check.
            if (this.http.getHeader("Content-Encoding") == null) {
                encoding = "";
            }
            else {
                encoding = this.http.getHeader("Content-Encoding");
            }
            final String body = this.readBody(connection, encoding);
            final JsonObject jsonObject = new JsonObject(body);
            // On false, checkResponse has already stored the code and notified the listener.
            if (!this.checkResponse(jsonObject)) {
                return;
            }
            this.parseResponse(jsonObject);
        }
        catch (InvalidSessionKeyException ex) {
            throw sneakyThrow(ex);
        }
        catch (SecurityException ex) {
            this.status = -607;
        }
        catch (InvalidSignatureException ex) {
            throw sneakyThrow(ex);
        }
        catch (IOException ex) {
            this.status = -607;
        }
        catch (NetworkNotFoundException ex) {
            this.status = -606;
        }
        catch (AppException2 ex) {
            this.status = -610;
        }
        catch (Exception ex) {
            this.status = -604;
        }
        catch (OutOfMemoryError outOfMemoryError) {
            this.status = -604;
        }
        finally {
            if (this.http != null) {
                this.http.close();
            }
        }
        if (this.status != -603) {
            this.notifyFailed();
            return;
        }
        this.notifySucceeded();
    }
    
    /**
     * An error_code of 0 passes. Example: error_code 102 stores 102, sets the session state to 1
     * and throws InvalidSessionKeyException before the listener is told; any other nonzero code is
     * stored and reported as a failure.
     */
    protected boolean checkResponse(final JsonObject jsonObject) {
        final int int1 = jsonObject.getInt("error_code");
        if (int1 != 0) {
            this.status = int1;
            this.handleErrorCode(int1);
            this.notifyFailed();
            return false;
        }
        return true;
    }
    
    protected final boolean handleErrorCode(final int n) {
        if (n == 102) {
            this.status = 102;
            SessionManager.getInstance().setState(1);
            throw sneakyThrow(new InvalidSessionKeyException());
        }
        return false;
    }
    
    /**
     * Changes the table in place by adding api_key and then sig, which covers every entry
     * including api_key but not itself. Pairs follow Hashtable enumeration order, with values
     * passed through ErrorText.encode. The two added entries guarantee a trailing ampersand for
     * deleteCharAt to remove. Every key and value must be a String.
     */
    protected static String buildQueryString(final Hashtable hashtable) {
        hashtable.put("api_key", AppInfo.getAppName());
        final String computeSignature = computeSignature(hashtable);
        hashtable.put("sig", computeSignature);
        final StringBuffer sb = new StringBuffer();
        final Enumeration keys = hashtable.keys();
        while (keys.hasMoreElements()) {
            final String s = (String)keys.nextElement();
            final String s2 = (String)hashtable.get(s);
            sb.append(s).append("=").append(ErrorText.encode(s2, false)).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
    
    /**
     * Keys are sorted so the signature does not depend on table order. The digest takes "key=" and
     * then the value for each key in UTF-8, then the app version, and the result is
     * Base64-encoded. Example: {a=1, b=2} feeds "a=", "1", "b=", "2", then the version. Any
     * exception gives an empty signature.
     */
    private static String computeSignature(final Hashtable hashtable) {
        try {
            final Base64Encoder base64Encoder = new Base64Encoder(null);
            final Enumeration keys = hashtable.keys();
            final StringList list = new StringList();
            while (keys.hasMoreElements()) {
                list.add((String)keys.nextElement());
            }
            list.sort();
            for (int i = 0; i < list.size(); ++i) {
                final String value = list.get(i);
                base64Encoder.update(new StringBuffer().append(value).append("=").toString().getBytes("UTF-8"));
                base64Encoder.update(((String)hashtable.get(value)).getBytes("UTF-8"));
            }
            base64Encoder.update(AppInfo.getAppVersion().getBytes("UTF-8"));
            return Base64Encoder.encode(base64Encoder.digest());
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    /**
     * Stores api_key and sig as UTF-8 byte arrays for byte-valued tables. Every value already in
     * the table must be a byte array, because computeSignatureBytes casts each one and otherwise
     * falls back to an empty signature.
     */
    protected final void signParams(final Hashtable hashtable) {
        try {
            hashtable.put("api_key", AppInfo.getAppName().getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException ex) {}
        final String computeSignatureBytes = computeSignatureBytes(hashtable);
        try {
            hashtable.put("sig", computeSignatureBytes.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException ex2) {}
    }
    
    private static String computeSignatureBytes(final Hashtable hashtable) {
        try {
            final Base64Encoder base64Encoder = new Base64Encoder(null);
            final Enumeration keys = hashtable.keys();
            final StringList list = new StringList();
            while (keys.hasMoreElements()) {
                list.add((String)keys.nextElement());
            }
            list.sort();
            for (int i = 0; i < list.size(); ++i) {
                final String value = list.get(i);
                base64Encoder.update(new StringBuffer().append(value).append("=").toString().getBytes("UTF-8"));
                base64Encoder.update((byte[])hashtable.get(value));
            }
            base64Encoder.update(AppInfo.getAppVersion().getBytes("UTF-8"));
            return Base64Encoder.encode(base64Encoder.digest());
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    /**
     * A "gzip" encoding is inflated through GzipInputStream and anything else is read as-is. The
     * bytes are decoded as UTF-8, and null is returned if reading or decoding throws.
     */
    protected final String readBody(final InputStream inputStream, final String s) {
        Object obj = null;
        try {
            if (s.equals("gzip")) {
                final GzipInputStream gzipInputStream = new GzipInputStream(inputStream);
                final byte[] array = new byte[2048];
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    final int read = gzipInputStream.read(array);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(array, 0, read);
                }
                byteArrayOutputStream.flush();
                final byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                obj = new String(byteArray, "UTF-8");
            }
            else {
                final byte[] all = readAll(inputStream);
                obj = new String(all, "UTF-8");
            }
        }
        catch (Exception ex) {}
        return (String)obj;
    }
    
    private static byte[] readAll(final InputStream inputStream) throws IOException {
        final byte[] array = new byte[2048];
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            final int read = inputStream.read(array);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(array, 0, read);
        }
        byteArrayOutputStream.flush();
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return byteArray;
    }
    
    // throws the given exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(...), so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
