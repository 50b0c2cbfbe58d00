package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * Shared fields of the JSON responses: the "error" code and its "error_msg". An absent "error"
 * key reads as -1, so a body without it does not read as success. The code is kept boxed, since
 * Gson builds a reply class without a no-argument constructor without running field initialisers.
 */
public class BaseResponse {
    @SerializedName("error")
    private Integer errorCode;
    @SerializedName("error_msg")
    private String errorMsg;

    public BaseResponse() {
    }

    public final int getErrorCode() {
        return this.errorCode != null ? this.errorCode : -1;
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
        return this.errorCode != null && this.errorCode == 0;
    }
}
