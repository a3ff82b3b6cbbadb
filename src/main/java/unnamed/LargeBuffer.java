/*
 * A BitBuffer created with a fixed size argument of 8192.
 */
package unnamed;

final class LargeBuffer extends BitBuffer {
    public LargeBuffer() {
        super(8192);
    }
}
