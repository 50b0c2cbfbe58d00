package com.dalveren.web.sdk.bridge.protocol.common;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** A bridge answer whose data is a free JSON object; error 0 means success. */
public class WebDataJsonObjectResponse {
  @SerializedName("error")
  private int error;
  @SerializedName("errorMessage")
  private String errorMessage;
  @SerializedName("data")
  private JsonObject data;

  public void setError(int error) {
    this.error = error;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
