/*
 * Returns a new ChatMediaTracker on every get(); building it uses no dependency at all.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.util.ChatMediaTracker;

import javax.inject.Provider;

public final class UtilProvider implements Provider {
  public final UserScope component;

  public UtilProvider(UserScope component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new ChatMediaTracker();
  }
}
