/*
 * Callbacks for a MediaControl request that ends in success, cancellation or failure.
 */
package unnamed;

public interface Closeable
{
    void onRequestSuccess(MediaControl p0);
    
    void onRequestCancelled(MediaControl p0);
    
    void onRequestFailed(MediaControl p0);
}
