/*
 * Returns a new AppManager2 built around the component's application object, one for each get
 * call.
 */
package com.dalveren.app.application;

import com.dalveren.app.manager.AppManager2;

import javax.inject.Provider;

public final class ManagerProvider implements Provider {
  public final AppComponent component;

  public ManagerProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new AppManager2(component.app);
  }
}
