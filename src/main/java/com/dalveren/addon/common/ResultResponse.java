package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

/** An answer that carries only a status code, whose meaning each call sets out. */
public class ResultResponse extends ProtoBase {
  @SerializedName("status")
  public final int status;

  public ResultResponse(int status) {
    this.status = status;
  }
}
