package com.dalveren.addon.youtubeaccount.proto;

import com.dalveren.addon.common.DataResponse;

/**
 * Receives the login outcome, with account info wrapped in a DataResponse.
 */
public interface AccountLoginCallback {
  void onResponse(DataResponse<YoutubeAccountInfo> response);
}
