/*
 * Hands out the UserInfo held in the user scope's userInfo field, unchanged, for injection.
 */
package com.dalveren.app.appuser;

import java.util.Objects;

import javax.inject.Provider;

public final class UserInfoProvider implements Provider {
  public final UserScope component;

  public UserInfoProvider(UserScope component) {
    this.component = component;
  }

  @Override
  public Object get() {
    UserInfo userInfo = component.userInfo;
    // A null field throws NullPointerException here instead of injecting null.
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable @Provides method");
    return userInfo;
  }
}
