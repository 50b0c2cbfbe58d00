package com.dalveren.addon.youtubeaccount.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives the queried account info wrapped in a DataResponse2.
 */
public interface AccountInfoCallback {
  void onResponse(DataResponse2<YoutubeAccountInfo> response);
}
