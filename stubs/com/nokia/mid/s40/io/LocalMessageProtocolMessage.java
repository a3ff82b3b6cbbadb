// Stand-in for the Nokia Series 40 local message (localmsg://) API: a message read from a phone service.
package com.nokia.mid.s40.io;

public interface LocalMessageProtocolMessage {
    byte[] getData();

    int getLength();
}
