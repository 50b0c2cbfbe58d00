package com.ixtefen.tcpcore.exception;

public enum TcpErrorCode {
    NONE,
    TIMEOUT,
    UNKNOWN,
    UNKNOWN_HOST,
    SOCKET_ERROR,
    CONNECTION_DROPPED,
    SENDING_FAILED,
    CLIENT_DROP_DISCONNECT
}
