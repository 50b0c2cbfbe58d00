package com.dalveren.app.network.processors.data;

/**
 * What a TCP reply brought back to the job or screen that waits for it: the error code (0 for
 * success, -1 when the reply had none), the server's message, and the reply itself when there is
 * one.
 */
public class AuthResultData {
    public final int errorCode;
    public final String errorMessage;
    public final Object data;
    /** The error code, the message and the reply (when the data is one; null otherwise), under the names the sign-in screens and jobs read them by. */
    public final int code;
    public final String message;
    public final com.dalveren.protocol.action.ResponseCommon response;

    public AuthResultData(Integer errorCode, String errorMessage, Object data) {
        this.errorCode = errorCode != null ? errorCode : -1;
        this.errorMessage = errorMessage;
        this.data = data;
        this.code = this.errorCode;
        this.message = errorMessage;
        this.response = data instanceof com.dalveren.protocol.action.ResponseCommon
                ? (com.dalveren.protocol.action.ResponseCommon) data : null;
    }
}
