/*
 * Answers feature-availability questions for the friends module through one shared instance. Most
 * checks forward straight to FriendFeatureEnabled, which reads environment flags. The
 * status-setting check adds a second condition: it needs both the flag and an activated setting
 * returned by FriendStatusService, so it can be false even when its flag is on.
 */
package com.dalveren.friends.base.config;

import com.dalveren.friendcommon.base.net.BaseDataResponse;
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings;
import com.dalveren.friends.status.net.service.FriendStatusService;

public final class FeatureEnableHelper {

  public static final FeatureEnableHelper INSTANCE = new FeatureEnableHelper();

  private FeatureEnableHelper() {
  }

  public final boolean isFriendsChatBannerEnabled() {
    return FriendFeatureEnabled.INSTANCE.isFriendsChatBannerEnabled();
  }

  public final boolean isFriendsStatusEnabled() {
    return FriendFeatureEnabled.INSTANCE.isFriendsStatusEnabled();
  }

  public final boolean isFriendsStatusSettingEnabled() {
    // Because && short-circuits, the settings service is queried only when the flag is on; with
    // the flag off the method returns false without making that call.
    return FriendFeatureEnabled.INSTANCE.isFriendsStatusSettingEnabled()
        && isFriendsStatusSettingActivated();
  }

  /**
   * Returns false when the response is null, reports failure, or carries no data; otherwise it
   * returns the settings' own activated value.
   */
  private final boolean isFriendsStatusSettingActivated() {
    boolean activated = false;
    BaseDataResponse<FriendStatusSettings> response = FriendStatusService.Companion.getINSTANCE().getFriendsStatusSettings();
    if (response != null && response.isSuccess()) {
      FriendStatusSettings settings = response.getData();
      if (settings != null) {
        activated = settings.isActivated();
      }
    }

    return activated;
  }

  public final boolean isFriendsContactListEnabled() {
    return FriendFeatureEnabled.INSTANCE.isFriendsContactListEnabled();
  }

  public final boolean isFriendsContactsByAccountEnabled() {
    return FriendFeatureEnabled.INSTANCE.isFriendsContactsByAccountEnabled();
  }

  public final boolean isFriendsFBEnabled() {
    return FriendFeatureEnabled.INSTANCE.isFriendsFBEnabled();
  }

  public final boolean isFriendsTwoWaysFollowEnabled() {
    return FriendFeatureEnabled.INSTANCE.isFriendsTwoWaysFollowEnabled();
  }
}
