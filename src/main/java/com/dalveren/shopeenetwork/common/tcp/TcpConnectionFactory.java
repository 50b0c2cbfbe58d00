package com.dalveren.shopeenetwork.common.tcp;

/**
 * Makes the endpoint (host, port and an unconnected socket) of each new connection.
 */
public interface TcpConnectionFactory {
    TcpEndpoint createEndpoint();
}
