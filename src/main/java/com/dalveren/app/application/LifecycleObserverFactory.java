/*
 * Builds a new LifeCycleManager for the component's application on each get; a null component
 * fails with NullPointerException on the field read.
 */
package com.dalveren.app.application;

import com.dalveren.app.application.lifecycle.LifeCycleManager;

import javax.inject.Provider;

public final class LifecycleObserverFactory implements Provider {
  public final AppComponent component;

  public LifecycleObserverFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    return new LifeCycleManager(appComponent.application);
  }
}
