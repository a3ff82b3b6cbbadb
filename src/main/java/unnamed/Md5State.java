/*
 * Running MD5 state: the four chaining words set to the standard starting values, a 64-byte block
 * buffer and a byte count.
 */
package unnamed;

final class Md5State {
    byte[] buffer = new byte[64];
    long byteCount = 0L;
    int[] state = new int[4];

    public Md5State() {
        this.state[0] = 0x67452301;
        this.state[1] = 0xefcdab89;
        this.state[2] = 0x98badcfe;
        this.state[3] = 0x10325476;
    }

    public Md5State(Md5State state) {
        // Each array element is copied, so the two states never share arrays.
        this();
        for (int i = 0; i < this.buffer.length; i++) {
            this.buffer[i] = state.buffer[i];
        }
        for (int i = 0; i < this.state.length; i++) {
            this.state[i] = state.state[i];
        }
        this.byteCount = state.byteCount;
    }
}
