/*
 * Holds the outcome of a send-data request as an integer error code, an error message and a JSON
 * payload, exposed through plain getters and setters.
 */
package com.dalveren.sz.chatbot.entity;

import com.google.gson.JsonObject;
import com.dalveren.sdk.bean.BaseBean;

public class SendDataResponseEntity extends BaseBean {

  public static final int SUCCESS = 0;
  public static final int FAILURE = 1;

  /**
   * Starts at 0, which equals SUCCESS, until setError is called; nothing here checks that the
   * value is SUCCESS or FAILURE.
   */
  private int error;
  private String errorMessage;
  private JsonObject data;

  public SendDataResponseEntity() {
  }

  public JsonObject getData() {
    return data;
  }

  public int getError() {
    return error;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setData(JsonObject data) {
    this.data = data;
  }

  public void setError(int error) {
    this.error = error;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
