/*
 * Base class for JSON server replies. parse turns raw bytes, which may be gzip-compressed, into
 * text and reads an error code from it. Only when that code is zero does it hand the object to a
 * subclass's parseBody. Callers read the outcome through getErrorCode, which parse resets to 0 at
 * the start of every call.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class ApiResponse {
    /**
     * Zero means success. Otherwise it holds the server's nonzero code, -300 when an AppException2
     * escapes parsing, or -310 for any other exception.
     */
    protected int errorCode = 0;

    protected abstract void parseBody(JsonObject response) throws AppException2;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public void parse(byte[] data, boolean compressed) {
        this.errorCode = 0;
        // Null or empty input leaves the code at 0 and never reaches parseBody.
        if (data != null && data.length > 0) {
            try {
                String text = this.decodeText(data, compressed);
                JsonObject response;
                int code;
                if ((code = this.readErrorCode(response = new JsonObject(text))) != 0) {
                    this.errorCode = code;
                    // Besides being stored, server code 102 switches the session manager to state
                    // 1.
                    if (code == 102) {
                        SessionManager.getInstance().setState(1);
                    }

                } else {
                    this.parseBody(response);
                }
            } catch (AppException2 e) {
                this.errorCode = -300;
            } catch (Exception e) {
                this.errorCode = -310;
            }

        }
    }

    /**
     * This is protected and not final, so subclasses can read the code differently. The default
     * reads the error_code field.
     */
    protected int readErrorCode(JsonObject response) {
        return response.getInt("error_code");
    }

    protected final String decodeText(byte[] data, boolean compressed) {
        // Any decoding or decompression failure is swallowed, and the caller gets an empty string,
        // which is then passed to JsonObject.
        String text = "";

        try {
            if (!compressed) {
                text = new String(data, "UTF-8");
            } else {
                text = new String(gunzip(data), "UTF-8");
            }
        } catch (Exception e) {
        }

        return text;
    }

    /**
     * Reads the inflater in 5120-byte chunks until it returns -1, and gathers everything into one
     * array.
     */
    private static byte[] gunzip(byte[] data) throws IOException {
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        InflaterStream inflater = new InflaterStream(input);
        byte[] buffer = new byte[5120];
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        int read;
        while ((read = inflater.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }

        output.flush();
        byte[] result = output.toByteArray();
        output.close();
        return result;
    }
}
