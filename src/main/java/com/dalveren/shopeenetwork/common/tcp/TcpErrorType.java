package com.dalveren.shopeenetwork.common.tcp;

/**
 * NONE means success; every other constant names the kind of failure.
 */
public enum TcpErrorType {
    /**
     * No error has been encountered.
     */
    NONE,

    TIMEOUT,

    /**
     * Occurs when the error is unknown.
     */
    UNKNOWN,

    /**
     * Occurs when endpoint is unknown
     */
    UNKNOWN_HOST,

    /**
     * Occurs when there was a socket error
     */
    SOCKET_ERROR,

    /**
     * Occurs when connection was dropped
     */
    CONNECTION_DROPPED,

    /**
     * Occurs when sending failed
     */
    SENDING_FAILED,

    /**
     * Occurs when connection was dropped by client
     */
    CLIENT_DROP_DISCONNECT
}
