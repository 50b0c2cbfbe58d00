/*
 * Provides a new ChatSdkStore on each get() call; it has no dependencies and caches nothing
 * between calls.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.ChatSdkStore;

import javax.inject.Provider;

public final class AppUserStoreFactory implements Provider {
  public final UserScope module;

  public AppUserStoreFactory(UserScope module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ChatSdkStore();
  }
}
