/*
 * Compresses the bytes written to it with a ZipDeflater and forwards the result to the wrapped
 * stream in chunks of up to 512 bytes. Each write feeds the deflater and then drains what it
 * produced. flush forces pending data out. finish, which close also calls, ends the compressed
 * stream and drains the rest before the wrapped stream is closed.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class DeflateOutputStream extends BaseOutputStream
{
    private ZipDeflater deflater;
    private byte[] buffer = new byte[512];

    /**
     * Stops as soon as the deflater asks for more input or returns no bytes.
     */
    private void drain() throws IOException {
        int bytes;
        while (!this.deflater.needsInput() && (bytes = this.deflater.deflate(this.buffer, 0, this.buffer.length)) > 0) {
            this.out.write(this.buffer, 0, bytes);
        }
    }
    
    public DeflateOutputStream(final OutputStream out) {
        this(out, new ZipDeflater(), 512);
    }
    
    private DeflateOutputStream(final OutputStream out, final ZipDeflater deflater, final int n) {
        super(out);
        this.deflater = deflater;
    }
    
    @Override
    public final void flush() throws IOException {
    	this.deflater.requestFlush();
        this.drain();
        this.out.flush();
    }
    
    public final void finish() throws IOException {
    	this.deflater.finish2();
        // Loops until the deflater reports finished; a call that produces nothing ends the loop
        // early, and the message below is then printed.
        while (!this.deflater.finished()) {
            final int bytes = this.deflater.deflate(this.buffer, 0, this.buffer.length);
            if (bytes <= 0) {
                break;
            }
            this.out.write(this.buffer, 0, bytes);
        }
        if (!this.deflater.finished()) {
            System.out.println("Can't deflate all input?");
        }
        this.out.flush();
    }
    
    @Override
    public final void close() throws IOException {
        this.finish();
        this.out.close();
    }
    
    @Override
    public final void write(final int n) throws IOException {
        // A single byte goes through the array path, so it also reaches the deflater and is
        // drained.
        final byte[] array = new byte[1];
        array[0] = (byte)n;
        this.write(array, 0, 1);
    }
    
    @Override
    public final void write(final byte[] input, final int offset, final int length) throws IOException {
    	this.deflater.setInput(input, offset, length);
        this.drain();
    }
}
