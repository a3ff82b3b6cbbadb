// Stand-in for the Nokia Series 40 local message (localmsg://) connection to a phone service.
// The emulator registers no localmsg protocol, so opening one fails as on a phone without the
// service, and the app falls back to its own code.
package com.nokia.mid.s40.io;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface LocalMessageProtocolConnection extends Connection {
    LocalMessageProtocolMessage newMessage(byte[] data);

    void send(byte[] data, int offset, int length) throws IOException;

    int receive(LocalMessageProtocolMessage message) throws IOException;
}
