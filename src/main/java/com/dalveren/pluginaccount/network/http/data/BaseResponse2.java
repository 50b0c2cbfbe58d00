package com.dalveren.pluginaccount.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * The {@link BaseResponse2} serves as base-line for responses carrying an error code
 * and message. A missing error code counts as success.
 */
public class BaseResponse2 {

    /**
     * An absent "error" key keeps -1, which isSuccess reports as failure; only null or 0 count as
     * success.
     */
    @SerializedName("error")
    private Integer errorCode = -1;

    @SerializedName("error_msg")
    private String errorMessage;

    public final Integer getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final boolean isSuccess() {
        return errorCode == null || (errorCode != null && errorCode == 0);
    }
}
