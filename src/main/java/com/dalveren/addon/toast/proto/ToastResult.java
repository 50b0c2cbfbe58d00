/*
 * Bridge response body for toast calls, serialized as the integers status and error.
 */
package com.dalveren.addon.toast.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.ProtoBase;

public class ToastResult extends ProtoBase {
    @SerializedName("status")
    private final int status;
    @SerializedName("error")
    private final int error;

    public ToastResult(int status, int error) {
        this.status = status;
        this.error = error;
    }

    /**
     * Success is status 1 with error 0, and failure below is the reverse, status 0 with error 1.
     */
    public static ToastResult success() {
        return new ToastResult(1, 0);
    }

    public static ToastResult failure() {
        return new ToastResult(0, 1);
    }
}
