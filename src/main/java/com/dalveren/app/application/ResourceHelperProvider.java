/*
 * Returns a new ResourceHelper, built with no arguments, on each get call.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.ResourceHelper;

import javax.inject.Provider;

public final class ResourceHelperProvider implements Provider {
  public final AppComponent component;

  public ResourceHelperProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new ResourceHelper();
  }
}
