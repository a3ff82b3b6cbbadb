package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One HTTP GET (or POST of a body): opens the URL, reads the response code and headers, hands on the body stream.
 * When the application property Server-Base is set (e.g. "http://127.0.0.1:8080"), the
 * scheme://host[:port] part of every URL is replaced by it; otherwise the URL is used as given.
 */
public final class HttpClient {
    public static final String SERVER_BASE_PROPERTY = "Server-Base";

    private HttpConnection connection;
    private InputStream input;
    private int responseCode;
    private final byte[] body;

    public HttpClient() {
        this(null);
    }

    /** With a body the request is a POST of those bytes. */
    public HttpClient(final byte[] body) {
        this.body = body;
    }

    public final InputStream openConnection(final String url) throws IOException, NetworkNotFoundException {
        try {
            this.connection = (HttpConnection) Connector.open(rebase(url, serverBase()));
            this.connection.setRequestProperty("Accept-Encoding", "gzip");
            if (this.body == null) {
                this.connection.setRequestMethod(HttpConnection.GET);
            } else {
                this.connection.setRequestMethod(HttpConnection.POST);
                this.connection.setRequestProperty("Content-Type", "application/octet-stream");
                this.connection.setRequestProperty("Content-Length", String.valueOf(this.body.length));
                final OutputStream out = this.connection.openOutputStream();
                out.write(this.body);
                out.close();
            }
            this.responseCode = this.connection.getResponseCode();
        } catch (IOException ex) {
            throw new NetworkNotFoundException();
        }
        if (this.responseCode != HttpConnection.HTTP_OK) {
            return null;
        }
        this.input = this.connection.openInputStream();
        return this.input;
    }

    public final InputStream openInputStream(final String url) throws IOException, NetworkNotFoundException {
        return this.openConnection(url);
    }

    public final int getResponseCode() {
        return this.responseCode;
    }

    public final String getHeader(final String name) throws IOException {
        if (this.connection == null) {
            return null;
        }
        return this.connection.getHeaderField(name);
    }

    public final void close() {
        try {
            if (this.input != null) {
                this.input.close();
            }
        } catch (IOException ex) {
        }
        try {
            if (this.connection != null) {
                this.connection.close();
            }
        } catch (IOException ex) {
        }
        this.input = null;
        this.connection = null;
    }

    static String serverBase() {
        if (AppStore.midlet == null) {
            return null;
        }
        return AppStore.midlet.getAppProperty(SERVER_BASE_PROPERTY);
    }

    static String rebase(final String url, String base) {
        if (base == null || base.trim().length() == 0) {
            return url;
        }
        base = base.trim();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        final int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int hostEnd = url.length();
        for (int i = hostStart + 3; i < url.length(); ++i) {
            final char c = url.charAt(i);
            if (c == '/' || c == '?') {
                hostEnd = i;
                break;
            }
        }
        return base + url.substring(hostEnd);
    }
}
