/*
 * Adds an optional nested toast object under the key toast to the flat payload; ShowToastModule
 * prefers it when present.
 */
package com.dalveren.addon.toast.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.toast.proto.ToastMessage;
import com.dalveren.web.sdk.bridge.protocol.toast.Toast;

public class LegacyToastMessage extends ToastMessage{
  @SerializedName("toast")
  private Toast toast;
  public Toast getToast() {
    return toast;
  }
}
