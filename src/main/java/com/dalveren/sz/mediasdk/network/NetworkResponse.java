/*
 * Gson envelope mapping the JSON code, msg and data fields; only the typed data payload is
 * exposed.
 */
package com.dalveren.sz.mediasdk.network;

import com.google.gson.annotations.SerializedName;

/**
 * For fetching data from server
 */
public class NetworkResponse<T> {
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String message;

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
