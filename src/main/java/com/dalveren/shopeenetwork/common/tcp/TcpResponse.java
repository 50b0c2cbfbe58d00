package com.dalveren.shopeenetwork.common.tcp;

import com.dalveren.shopeenetwork.common.BaseResponse2;

/**
 * Reply to a TCP request: an error type plus an optional packet. The boolean is passed unchanged
 * to BaseResponse2.
 */
public final class TcpResponse extends BaseResponse2 {

    public final TcpErrorType error;
    public final Packet packet;

    public TcpResponse(TcpErrorType error, Packet packet, boolean aBoolean) {
        super(aBoolean);
        this.error = error;
        this.packet = packet;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TcpResponse(error=");
        sb.append(this.error);
        sb.append(", packet=");
        sb.append(this.packet);
        sb.append(", packet=");
        // The packet is printed twice under the same label: first via its toString, then as its
        // toJson text, or "null" when it is absent.
        Packet packet = this.packet;
        sb.append(packet != null ? packet.toJson() : null);
        sb.append(')');
        return sb.toString();
    }
}
