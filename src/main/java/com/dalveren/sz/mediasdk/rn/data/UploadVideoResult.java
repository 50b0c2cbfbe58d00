/*
 * Serializable outcome of a video upload carrying either the uploaded item with error 0 and an
 * empty message, or an error code and message.
 */
package com.dalveren.sz.mediasdk.rn.data;

import com.dalveren.feeds.mediapick.rn.data.UploadVideoItem;

import java.io.Serializable;

public class UploadVideoResult implements Serializable {

  private final int error;
  private final String errorMessage;
  private final UploadVideoItem data;

  public UploadVideoResult(UploadVideoItem data) {
    this.error = 0;
    this.errorMessage = "";
    this.data = data;
  }

  public UploadVideoResult(int error, String errorMessage) {
    this.error = error;
    this.errorMessage = errorMessage;
    // The error path gets a new empty item rather than null, so getData returns an object after an
    // error.
    this.data = new UploadVideoItem();
  }

  public UploadVideoItem getData() {
    return data;
  }
}
