package com.ixtefen.android.appkit.eventbus;

/** The outcome code of a network call, posted on the bus to the call's listeners (3: it timed out). */
public class ResponseCode {
  public final int code;

  public ResponseCode(int code) {
    this.code = code;
  }
}
