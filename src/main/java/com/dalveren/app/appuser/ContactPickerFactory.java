package com.dalveren.app.appuser;

import com.dalveren.addon.contactpicker.ContactPickerDelegate;
import com.dalveren.addon.contactpicker.impl.DefaultContactPickerModule;

import javax.inject.Provider;

/**
 * Wraps the delegate from the provider in a new DefaultContactPickerModule on every call.
 */
public final class ContactPickerFactory implements Provider {
  public final UserScope module;

  public final Provider<ContactPickerDelegate> contactPickerProvider;

  public ContactPickerFactory(UserScope module, Provider<ContactPickerDelegate> contactPickerProvider) {
    this.module = module;
    this.contactPickerProvider = contactPickerProvider;
  }

  @Override
  public Object get() {
    ContactPickerDelegate delegate = contactPickerProvider.get();
    // Each module gets whatever delegate the provider returns at this moment.
    return new DefaultContactPickerModule(delegate);
  }
}
