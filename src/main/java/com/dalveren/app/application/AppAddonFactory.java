/*
 * Builds a new MagicListScrollListener bound to the app component on every get call, and throws
 * NullPointerException before construction if the component is null.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

public final class AppAddonFactory implements Provider {
  public final AppComponent component;

  public AppAddonFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new MagicListScrollListener(appComponent);
  }
}
