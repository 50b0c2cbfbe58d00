package com.ixtefen.oktcp;

/**
 * A request of the TCP client: a named packet with its time-out in milliseconds.
 */
public class OkTcpRequest {
    private final String name;
    private final Object packet;
    private final long timeout;

    public OkTcpRequest(String name, Object packet, long timeout) {
        this.name = name;
        this.packet = packet;
        this.timeout = timeout;
    }

    public String getName() {
        return name;
    }

    public Object getPacket() {
        return packet;
    }

    public long getTimeout() {
        return timeout;
    }
}
