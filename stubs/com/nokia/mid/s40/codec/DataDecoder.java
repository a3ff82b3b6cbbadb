// Stand-in for the Nokia Series 40 data codec that reads the messages of phone services over
// localmsg://, in the format DataEncoder writes. A read of the wrong type throws.
package com.nokia.mid.s40.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class DataDecoder {
    private final DataInputStream in;

    public DataDecoder(String codec, byte[] data, int offset, int length) {
        in = new DataInputStream(new ByteArrayInputStream(data, offset, length));
    }

    public String getName() {
        try {
            in.mark(Integer.MAX_VALUE);
            in.readByte();
            String name = in.readUTF();
            in.reset();
            return name;
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public void getStart(int type) {
        element(type);
    }

    public void getEnd(int type) {
        expect(DataEncoder.END | type);
    }

    public String getString(int type) {
        try {
            element(type);
            return in.readUTF();
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public int getInteger(int type) {
        try {
            element(type);
            return in.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public boolean getBoolean() {
        try {
            in.readByte();
            in.readUTF();
            return in.readBoolean();
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    private void element(int type) {
        expect(type);
        try {
            in.readUTF();
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    private void expect(int type) {
        try {
            int found = in.readUnsignedByte();
            if (found != type) {
                throw new IllegalArgumentException("expected type " + type + ", found " + found);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
