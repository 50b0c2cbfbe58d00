package com.dalveren.social.twitter;

import com.google.gson.annotations.SerializedName;

/** The server's answer: an error code (0 on success), its message and the data. */
public class ApiResponse<T> {
    @SerializedName("error")
    public Integer error;
    @SerializedName("error_msg")
    public String errorMsg;
    @SerializedName("data")
    public T data;
}
