/*
 * Builds the phone-number add-on from three arguments: the application, a PhoneNumberEnvironment
 * config made from fixed arguments, and false.
 */
package com.dalveren.app.application;

import com.dalveren.addon.phonenumber.impl.PhoneNumberProviderImpl;
import com.dalveren.app.network.internalconnection.InternalConnectionManager;
import com.dalveren.phonenumber.PhoneNumberEnvironment;

import javax.inject.Provider;

public final class PhoneNumberProvider implements Provider {
  public final AppComponent component;

  public PhoneNumberProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent component = this.component;
    kotlin.Lazy connectionLazy = InternalConnectionManager.lazyInstance;
    // The arguments are constants, so every get call builds an identical config.
    PhoneNumberEnvironment.Config config = PhoneNumberEnvironment.create(2, "ES");
    return new PhoneNumberProviderImpl(component.app, config, false);
  }
}
