// Stand-in for the private TCP library com.beetalklib (no registry serves it).
package com.beetalklib.network.app.support;

/** Receives the packets of one command: their payload and its length. */
public interface ProtocolListener {
    int cmdId();

    void dispatch(byte[] data, int length);
}
