/*
 * Provides a new DefaultShakeModule on each get() call; it takes no dependencies, so every
 * instance is built the same way.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.shake.impl.DefaultShakeModule;

import javax.inject.Provider;

public final class ShakeServiceFactory implements Provider {
  public final UserScope module;

  public ShakeServiceFactory(UserScope module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new DefaultShakeModule();
  }
}
