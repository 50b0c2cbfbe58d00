/*
 * Returns a new ReactFeatureFlags on each get call, handing it whatever EventBus the injected
 * provider yields. If that provider is scoped, all flag objects share one bus.
 */
package com.dalveren.app.application;

import com.dalveren.app.react.modules.app.data.ReactFeatureFlags;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class ReactDataProvider implements Provider {
  public final AppComponent component;

  public final Provider<EventBus> utilProvider;

  public ReactDataProvider(
      AppComponent component, Provider<EventBus> utilProvider) {
    this.component = component;

    this.utilProvider = utilProvider;
  }

  @Override
  public Object get() {
    EventBus eventBus = utilProvider.get();
    return new ReactFeatureFlags(eventBus);
  }
}
