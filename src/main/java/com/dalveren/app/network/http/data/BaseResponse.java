package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * Shared fields of the JSON responses: the "error" code and its "error_msg". An absent "error"
 * key keeps -1, so a body without it does not read as success.
 */
public class BaseResponse {
    @SerializedName("error")
    private int errorCode = -1;
    @SerializedName("error_msg")
    private String errorMsg;

    public BaseResponse() {
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * True only for an error code of exactly 0.
     */
    public final boolean isSuccess() {
        return this.errorCode == 0;
    }
}
