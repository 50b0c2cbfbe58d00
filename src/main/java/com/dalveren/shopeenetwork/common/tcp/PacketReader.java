package com.dalveren.shopeenetwork.common.tcp;

import java.io.InputStream;

/**
 * Reads the packets of one connection: setStream gets its input, each read returns the next
 * packet (and throws an IOException once the connection ends).
 */
public interface PacketReader {
    void setStream(InputStream stream);

    Packet read() throws java.io.IOException;
}
