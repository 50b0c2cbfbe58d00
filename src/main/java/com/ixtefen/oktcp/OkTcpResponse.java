package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.exception.TcpErrorCode;

/**
 * The answer of the TCP client: the packet received, or the error that stopped the request.
 */
public class OkTcpResponse {
    private final TcpErrorCode error;
    private final Object packet;

    public OkTcpResponse(TcpErrorCode error, Object packet) {
        this.error = error;
        this.packet = packet;
    }

    public TcpErrorCode error() {
        return error;
    }

    public Object packet() {
        return packet;
    }
}
