/*
 * Gson-mapped bean whose "file_info" JSON object becomes a HashMap from integer key to
 * SSZRemoteResource; the getter returns the stored map itself, null until set or deserialized.
 */
package com.dalveren.sz.mediasdk.resource.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class SSZResourceConfig {

  @SerializedName("file_info")
  private HashMap<Integer, SSZRemoteResource> resourceInfo;

  public final HashMap<Integer, SSZRemoteResource> getResourceInfo() {
    return this.resourceInfo;
  }

  public final void setResourceInfo(
      HashMap<Integer, SSZRemoteResource> hashMap) {
    this.resourceInfo = hashMap;
  }
}
