package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

/**
 * An add-on's answer in the second form: {@code code} 0 with {@code data} on success, else an
 * error code (1 unless given) with {@code message}.
 */
public class DataResponse2<T> extends ProtoBase {
  public static final int SUCCESS = 0;
  public static final int ERROR = 1;

  @SerializedName("code")
  private final int code;
  @SerializedName("message")
  private final String message;
  @SerializedName("data")
  private final T data;

  public DataResponse2(int code, String message, T data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }

  public int code() {
    return code;
  }

  public String message() {
    return message;
  }

  public T data() {
    return data;
  }

  public static <T> DataResponse2<T> success(T data) {
    return new DataResponse2<>(SUCCESS, null, data);
  }

  public static <T> DataResponse2<T> error(String message) {
    return new DataResponse2<>(ERROR, message, null);
  }

  public static <T> DataResponse2<T> error(int code, String message) {
    return new DataResponse2<>(code, message, null);
  }
}
