package com.dalveren.app.appuser;

import com.dalveren.app.util.mediabrowser.MediaBrowserLauncher;

import javax.inject.Provider;

/**
 * Returns a new MediaBrowserLauncher on every call; nothing is cached.
 */
public final class MediaBrowserFactory implements Provider {
  public final UserScope module;

  public MediaBrowserFactory(UserScope module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new MediaBrowserLauncher();
  }
}
