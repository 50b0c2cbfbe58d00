/*
 * Returns a new FirebaseIdImpl on each get call; it takes no constructor arguments from the held
 * component.
 */
package com.dalveren.app.application;

import com.dalveren.addon.firebaseid.impl.FirebaseIdImpl;

import javax.inject.Provider;

public final class FirebaseIdProvider implements Provider {
  public final AppComponent component;

  public FirebaseIdProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new FirebaseIdImpl();
  }
}
