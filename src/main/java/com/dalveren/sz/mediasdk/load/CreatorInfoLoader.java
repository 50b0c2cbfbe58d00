/*
 * Loads creator info for a string key and delivers it through a LoadCallback.
 */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;

public interface CreatorInfoLoader {
  void load(String str, LoadCallback<SSZMediaCreatorInfoModel> callback);
}
