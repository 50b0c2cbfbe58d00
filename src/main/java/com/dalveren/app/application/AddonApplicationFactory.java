/*
 * Provides an ApplicationAddon wrapper: get takes an ApplicationAddon from the injected provider
 * and hands it to a new ApplicationAddonImpl, so every call yields a fresh wrapper.
 */
package com.dalveren.app.application;

import com.dalveren.addon.application.ApplicationAddon;
import com.dalveren.addon.application.ApplicationAddonImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class AddonApplicationFactory implements Provider {
  public final AppComponent component;

  public final Provider<ApplicationAddon> addonProvider;

  public AddonApplicationFactory(AppComponent component,
      Provider<ApplicationAddon> addonProvider) {
    this.component = component;
    this.addonProvider = addonProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    // The inner addon is fetched before the component check, so the provider's get runs even when
    // the component is null.
    ApplicationAddon applicationAddon = addonProvider.get();
    Objects.requireNonNull(appComponent);
    return new ApplicationAddonImpl(applicationAddon);
  }
}
