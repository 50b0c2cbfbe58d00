package com.dalveren.addon.youtubeaccount.proto;

import com.dalveren.addon.common.DataResponse;

/**
 * Receives the queried account info wrapped in a DataResponse.
 */
public interface AccountInfoCallback {
  void onResponse(DataResponse<YoutubeAccountInfo> response);
}
