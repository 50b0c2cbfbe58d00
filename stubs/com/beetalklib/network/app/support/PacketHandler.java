// Stand-in for the private TCP library com.beetalklib (no registry serves it).
package com.beetalklib.network.app.support;

/** Hands the packets of one command to the listener registered for it. */
public class PacketHandler {
    public final ProtocolListener listener;

    public PacketHandler(ProtocolListener listener) {
        this.listener = listener;
    }

    public void handle(byte[] data) {
        listener.dispatch(data, data.length);
    }
}
