/*
 * Computes an Adler-32 checksum incrementally: update folds bytes into two sums modulo 65521,
 * getValue returns them as an unsigned 32-bit value, and reset restarts from 1.
 */
package unnamed;

public final class Adler32Checksum
{
    private int adler;

    public Adler32Checksum()
    {
        reset();
    }

    public final void reset()
    {
        adler = 1;
    }

    public final void update(byte data[], int offset, int length)
    {
        int s1 = adler & 0xffff;
        int s2 = adler >>> 16;

        // sums are reduced after each block so they cannot overflow
        for(; length > 0; s2 %= 65521)
        {
            // Blocks of 3800 bytes keep s2 within a signed int: at worst it grows by about 2.09
            // billion before the modulo.
            int k = 3800;
            if(3800 > length)
                k = length;

            length -= k;

            for(; --k >= 0; s2 += s1)
                s1 += data[offset++] & 0xff;

            s1 %= 65521;
        }

        adler = s2 << 16 | s1;
    }

    public final long getValue()
    {
        return adler & 0xffffffffL;
    }
}
