/*
 * Supplies a new DigitalSignatureAddonImpl on every get, and throws NullPointerException if the
 * factory was built with a null component.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

public final class DigitalSignatureAddonFactory implements Provider {
  public final AppComponent component;

  public DigitalSignatureAddonFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new com.dalveren.addon.digitalsignature.impl.DigitalSignatureAddonImpl();
  }
}
