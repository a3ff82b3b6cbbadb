package unnamed;

/**
 * Told how a file upload (Connection) ended: the file's URLs, or a failure code.
 */
public interface UploadListener
{
    void onFinished(String url, String thumbUrl);

    void onFailed(int code);
}
