package com.dalveren.addon.youtubeaccount.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives the login outcome, with account info wrapped in a DataResponse2.
 */
public interface AccountLoginCallback {
  void onResponse(DataResponse2<YoutubeAccountInfo> response);
}
