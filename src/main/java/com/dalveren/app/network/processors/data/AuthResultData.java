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

    public AuthResultData(Integer errorCode, String errorMessage, Object data) {
        this.errorCode = errorCode != null ? errorCode : -1;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    /** The error code, under the name the sign-in screens read it by. */
    public int getCode() {
        return errorCode;
    }

    /** The server's message, under the name the sign-in screens read it by. */
    public String getMessage() {
        return errorMessage;
    }

    /** The reply itself, when the data is one; null otherwise. */
    public com.dalveren.protocol.action.ResponseCommon getResponse() {
        return data instanceof com.dalveren.protocol.action.ResponseCommon
                ? (com.dalveren.protocol.action.ResponseCommon) data : null;
    }
}
