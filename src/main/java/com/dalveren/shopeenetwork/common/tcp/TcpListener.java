package com.dalveren.shopeenetwork.common.tcp;

/**
 * Receives the outcome of a TCP request as a TcpResponse, on success or on error.
 */
public interface TcpListener {
    void onReceive(TcpRequest request, TcpResponse tcpResponse);

    void onError(TcpRequest request, TcpResponse tcpResponse);
}
