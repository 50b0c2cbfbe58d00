/*
 * Enumerates TCP outcomes, each pairing a numeric code with readable text.
 */
package com.dalveren.luban.api.network.tcp;

public enum TcpErrorCode {
    /**
     * Only success uses zero, and the failures count down from -1 to -6.
     */
    NONE(0, "None"),
    TIMEOUT(-1, "Time Out"),
    UNKNOWN_HOST(-2, "Unknown Host"),
    SOCKET_ERROR(-3, "Socket Error"),
    CONNECTION_DROPPED(-4, "Connection Dropped"),
    SENDING_FAILED(-5, "Sending Failed"),
    UNKNOWN(-6, "Unknown"),
    /**
     * This entry sits at -101, outside the -1 to -6 run of failures.
     */
    PENDING_CONNECT(-101, "pending connect");

    public final int code;
    public final String message;

    TcpErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
