/*
 * Exposes the friends feature checks through the FriendFeatureFlags interface. Each overridden
 * method delegates to the FeatureEnableHelper singleton, so both entry points give the same
 * answers. The status-setting result therefore already combines the flag with the activation check
 * made inside the helper.
 */
package com.dalveren.friends.external.impl;

import com.dalveren.friendcommon.base.net.BaseDataResponse;
import com.dalveren.friendcommon.external.decouple_api.FriendFeatureFlags;
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings;
import com.dalveren.friends.base.config.FeatureEnableHelper;
import com.dalveren.friends.status.FriendStatusHelper;

public final class FeatureEnableBizImpl implements FriendFeatureFlags {

  @Override
  public boolean isFriendsChatBannerEnabled() {
    return FeatureEnableHelper.INSTANCE.isFriendsChatBannerEnabled();
  }

  @Override
  public boolean isFriendsStatusEnabled() {
    return FeatureEnableHelper.INSTANCE.isFriendsStatusEnabled();
  }

  @Override
  public boolean isFriendsStatusSettingEnabled() {
    return FeatureEnableHelper.INSTANCE.isFriendsStatusSettingEnabled();
  }

  /**
   * Reads the settings through FriendStatusHelper rather than FriendStatusService. It returns
   * false unless the response is present, successful and has data, and that data reports
   * activated.
   */
  private final boolean isFriendsStatusSettingActivated() {
    boolean activated = false;
    BaseDataResponse<FriendStatusSettings> response = FriendStatusHelper.INSTANCE.getFriendsStatusSettings();
    if (response != null && response.isSuccess()) {
      FriendStatusSettings settings = response.getData();
      if (settings != null) {
        activated = settings.isActivated();
      }
    }

    return activated;
  }

  @Override
  public boolean isFriendsContactListEnabled() {
    return FeatureEnableHelper.INSTANCE.isFriendsContactListEnabled();
  }

  @Override
  public boolean isFriendsContactsByAccountEnabled() {
    return FeatureEnableHelper.INSTANCE.isFriendsContactsByAccountEnabled();
  }

  @Override
  public boolean isFriendsFBEnabled() {
    return FeatureEnableHelper.INSTANCE.isFriendsFBEnabled();
  }
}
