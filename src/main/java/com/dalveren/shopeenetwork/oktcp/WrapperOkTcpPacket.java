package com.dalveren.shopeenetwork.oktcp;

import com.dalveren.shopeenetwork.common.tcp.Packet;

/**
 * Carries a network-layer packet through the TCP client, which takes packets of any type.
 */
public final class WrapperOkTcpPacket {
    public final Packet packet;

    public WrapperOkTcpPacket(Packet packet) {
        this.packet = packet;
    }
}
