package com.dalveren.web.sdk.bridge.internal;

import com.google.gson.annotations.SerializedName;

/** A bridge answer: {@code error} 0 with {@code data}, or an error code with its message. */
public class BridgeResponse<T> {
  @SerializedName("error")
  public int error;
  @SerializedName("errorMessage")
  public String errorMessage;
  @SerializedName("data")
  public T data;

  public BridgeResponse(int error, String errorMessage, T data) {
    this.error = error;
    this.errorMessage = errorMessage;
    this.data = data;
  }

  public static <T> BridgeResponse<T> success() {
    return new BridgeResponse<>(0, null, null);
  }

  public static <T> BridgeResponse<T> success(T data) {
    return new BridgeResponse<>(0, null, data);
  }

  public static <T> BridgeResponse<T> error(String message) {
    return new BridgeResponse<>(1, message, null);
  }
}
