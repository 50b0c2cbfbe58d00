/*
 * Wraps the UserInfo resolved from its provider in a new UserInfoStore on each get(), so every
 * caller gets its own store over that user.
 */
package com.dalveren.app.appuser;

import javax.inject.Provider;

public final class UserInfoStoreProvider implements Provider {
  public final UserScope component;

  public final Provider<UserInfo> userInfoProvider;

  public UserInfoStoreProvider(UserScope component,
      Provider<UserInfo> userInfoProvider) {
    this.component = component;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public Object get() {
    UserInfo userInfo = userInfoProvider.get();
    return new com.dalveren.app.data.store.UserInfoStore(userInfo);
  }
}
