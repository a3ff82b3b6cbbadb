package unnamed;

import java.io.OutputStream;

public abstract class BaseOutputStream extends OutputStream {
    protected OutputStream out;

    protected BaseOutputStream(OutputStream out) {
        this.out = out;
    }
}
