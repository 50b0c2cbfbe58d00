/*
 * Exposes the signed-in user to the SDK by reading the application component's UserInfo on every
 * call; nothing is cached here.
 */
package com.dalveren.app.sdk.modules;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

public class UserInfoModule implements UserInfoProvider {
  /**
   * Returns a snapshot: the builder copies each value at call time, so later login or profile
   * changes are seen only by calling again.
   */
  public SdkUserInfo createUserInfo() {
    UserInfo info = ShopeeApplication.get().component.userInfo();
    SdkUserInfo.Builder builder = new SdkUserInfo.Builder();
    builder.token = info.getToken();
    builder.userId = info.getUserId();
    builder.shopId = info.getShopId();
    builder.username = info.getUsername();
    builder.avatarId = info.getAvatarId();
    builder.portrait = info.getPortrait();
    builder.nickname = info.getNickname();
    builder.phone = info.getPhone();
    builder.isPhoneVerified = info.isPhoneVerified();
    builder.email = info.getEmail();
    builder.userStatus = info.getUserStatus();
    builder.isSeller = info.isSeller;
    return builder.build();
  }

  /**
   * Queries the component afresh rather than a stored UserInfo, so the result reflects the login
   * state at the moment of the call.
   */
  public boolean isUserLoggedIn() {
    return ShopeeApplication.get().component.userInfo().isLoggedIn();
  }
}
