// Stand-in for the Nokia Series 40 data codec that builds the messages sent to phone services over
// localmsg://. Its own plain format, read back by DataDecoder: each element is its type byte and name,
// then its value; a structure ends with its type byte with the high bit set.
package com.nokia.mid.s40.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DataEncoder {
    static final int END = 0x80;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public DataEncoder(String codec) {
    }

    public void putStart(int type, String name) throws IOException {
        out.writeByte(type);
        out.writeUTF(name);
    }

    public void putEnd(int type, String name) throws IOException {
        out.writeByte(END | type);
    }

    public void put(int type, String name, String value) throws IOException {
        putStart(type, name);
        out.writeUTF(value);
    }

    public void put(int type, String name, boolean value) throws IOException {
        putStart(type, name);
        out.writeBoolean(value);
    }

    public void put(int type, String name, int value) throws IOException {
        putStart(type, name);
        out.writeInt(value);
    }

    public byte[] getData() throws IOException {
        out.flush();
        return bytes.toByteArray();
    }
}
