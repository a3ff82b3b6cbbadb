/*
 * Computes a running 32-bit CRC using a 256-entry lookup table built once in a static block.
 * update feeds either single bytes or a slice of an array, and getValue reads the result.
 */
package unnamed;

public final class Crc32 {
    private int value = 0;
    private static int table[];
    
    static {
        int tableSize = 256;
        table = new int[tableSize];
        for (int n = 0; n < 256; ++n) {
            int c = n;
            int k = 8;
            // Eight shifts per entry, one for each bit of the byte value n, XORing in the constant
            // whenever the low bit is set.
            while (--k >= 0) {
                if ((c & 1) != 0) {
                    c = -306674912 ^ c >>> 1;
                } else {
                    c >>>= 1;
                }
            }
            table[n] = c;
        }
    }
    
    public final long getValue() {
        // Masking turns the signed int into an unsigned value from 0 to 4294967295.
        return (long) this.value & 0xFFFFFFFFL;
    }
    
    public final void update(int b) {
        // The stored value is kept inverted, so it is inverted before and after each step. A new
        // instance starts at 0.
        int c = ~this.value;
        this.value = ~(table[(c ^ b) & 0xFF] ^ c >>> 8);
    }
    
    public final void update(byte[] buffer, int offset, int length) {
        int c = ~this.value;
        while (--length >= 0) {
            c = table[(c ^ buffer[offset++]) & 0xFF] ^ c >>> 8;
        }
        this.value = ~c;
    }
}
