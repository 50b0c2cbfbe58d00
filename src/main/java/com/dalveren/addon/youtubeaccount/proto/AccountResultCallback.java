/*
 * Callback for status checks; its payload is any ProtoBase wrapped in a DataResponse.
 */
package com.dalveren.addon.youtubeaccount.proto;

import com.dalveren.addon.common.DataResponse;
import com.dalveren.addon.common.ProtoBase;

public interface AccountResultCallback {
  void onResponse(DataResponse<ProtoBase> response);
}
