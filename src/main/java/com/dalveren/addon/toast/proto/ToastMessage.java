/*
 * Gson-mapped toast payload holding a message and an optional icon type; it is filled either by
 * deserialization through the no-argument constructor or by copying a Builder.
 */
package com.dalveren.addon.toast.proto;

import com.google.gson.annotations.SerializedName;

public class ToastMessage {
  @SerializedName("message")
  private String message;
  @SerializedName("iconType")
  private String iconType;

  public ToastMessage() {
  }
  public String getIconType() {
    return iconType;
  }
  public String getMessage() {
    return message;
  }

  public ToastMessage(Builder builder) {
    this.message = builder.message;
    this.iconType = builder.iconType;
  }

  /**
   * Mutable holder read once by the constructor, so changes made to it afterwards do not reach a
   * message already built.
   */
  public static final class Builder {
    public String message;
    public String iconType;
  }
}
