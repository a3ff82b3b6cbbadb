/*
 * Callback for image loading, told per URL of a loaded bitmap or a failure.
 */
package unnamed;

public interface Paintable2 {
	void onImageLoaded(String url, Bitmap image);
	void onImageError(String url);
}
