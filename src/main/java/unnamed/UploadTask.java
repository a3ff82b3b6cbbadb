package unnamed;

/**
 * The avatar upload: the cropped area (x1, y1, x2, y2) and the avatar type go with the file in packets 162 on the
 * upload channel (Connection's chunks); the result goes to the avatar screen's listener.
 */
final class UploadTask implements UploadListener {
    private final Connection connection;
    private final AvatarErrorListener listener;

    UploadTask(short x1, short y1, short x2, short y2, short type, String key, AvatarErrorListener listener) {
        this.listener = listener;
        this.connection = new Connection(x1, y1, x2, y2, type, key, this);
    }

    public final void start() {
        this.connection.prepare();
    }

    public final void cancel() {
        this.connection.cancel();
    }

    public final void onFinished(String url, String thumbUrl) {
        this.listener.onSuccess(url, thumbUrl);
    }

    public final void onFailed(int code) {
        this.listener.onError(code);
    }
}
