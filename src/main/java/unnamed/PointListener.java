/*
 * Callback that receives one x and y position.
 */
package unnamed;

public interface PointListener {
    void onPosition(int x, int y);
}
