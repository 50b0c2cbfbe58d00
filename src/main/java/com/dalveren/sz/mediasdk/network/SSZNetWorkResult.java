package com.dalveren.sz.mediasdk.network;

/**
 * The answer to an SDK request: the HTTP status and the body as text.
 */
public class SSZNetWorkResult {

    private final int code;
    private final String responseString;

    public SSZNetWorkResult(int code, String responseString) {
        this.code = code;
        this.responseString = responseString;
    }

    public int getCode() {
        return code;
    }

    public String getResponseString() {
        return responseString;
    }
}
