package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

/**
 * An add-on's answer: {@code error} 0 with {@code data} on success, else an error code (1 unless
 * given) with {@code errorMessage}.
 */
public class DataResponse<T> extends ProtoBase {
  public static final int SUCCESS = 0;
  public static final int ERROR = 1;

  @SerializedName("error")
  public int error;
  @SerializedName("errorMessage")
  public String errorMessage;
  @SerializedName("data")
  public T data;

  public DataResponse(int error, String errorMessage, T data) {
    this.error = error;
    this.errorMessage = errorMessage;
    this.data = data;
  }

  public static <T> DataResponse<T> success() {
    return new DataResponse<>(SUCCESS, null, null);
  }

  public static <T> DataResponse<T> success(T data) {
    return new DataResponse<>(SUCCESS, null, data);
  }

  public static <T> DataResponse<T> error() {
    return new DataResponse<>(ERROR, null, null);
  }

  public static <T> DataResponse<T> error(String message) {
    return new DataResponse<>(ERROR, message, null);
  }

  public static <T> DataResponse<T> error(int code, String message) {
    return new DataResponse<>(code, message, null);
  }

  public static <T> DataResponse<T> errorWithMessage(String message) {
    return error(message);
  }

  public static <T> DataResponse<T> errorWithCode(int code, String message) {
    return error(code, message);
  }
}
