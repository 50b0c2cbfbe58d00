/*
 * Base for versioned responses that carry a numeric error code and message from the JSON "error"
 * and "error_msg" keys. Each subclass maps itself to an older response type through
 * getLegacyResponse.
 */
package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

public abstract class BaseResponseV4<T> {
    @SerializedName("error")
    private Integer errorCode = -1;
    @SerializedName("error_msg")
    private String errorMsg;

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public abstract T getLegacyResponse();

    /**
     * True only when the code is present and equals 0. A null code counts as failure, and so does
     * the -1 that a constructed instance starts with.
     */
    public final boolean isSuccess() {
        Integer errorCode = this.errorCode;
        return errorCode != null && errorCode.intValue() == 0 && this.errorCode != null;
    }

    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
