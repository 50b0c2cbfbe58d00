/*
 * Gson model for a response that carries an integer error code and an error message.
 */
package com.dalveren.cookiesmanager.remote.response;

import com.google.gson.annotations.SerializedName;

public class CookiesResponse {

  /**
   * Starts at -1, which isSuccess treats as failure unless parsing sets another value.
   */
  @SerializedName("error")
  private final Integer error = -1;
  @SerializedName("error_msg")
  private String errorMsg;

  public final Integer getError() {
    return this.error;
  }

  public final String getErrorMsg() {
    return this.errorMsg;
  }

  /**
   * Null is checked before unboxing. Example: error null or 0 gives true, while -1 or 5 gives
   * false.
   */
  public final boolean isSuccess() {
    return this.error == null || this.error == 0;
  }
}
