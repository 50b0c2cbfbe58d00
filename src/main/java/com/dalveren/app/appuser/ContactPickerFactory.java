/*
 * Serves ContactPicker instances for the user scope. The delegate is requested from the injected
 * provider inside get(), so whether successive wrappers share one delegate is decided by that
 * provider.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.contactpicker.ContactPicker;
import com.dalveren.addon.contactpicker.impl.ProviderContactPicker;

import javax.inject.Provider;

/**
 * Wraps the delegate from the provider in a new ProviderContactPicker on every call.
 */
public final class ContactPickerFactory implements Provider {
  public final UserScope module;

  public final Provider<ContactPicker> contactPickerProvider;

  public ContactPickerFactory(UserScope module, Provider<ContactPicker> contactPickerProvider) {
    this.module = module;
    this.contactPickerProvider = contactPickerProvider;
  }

  @Override
  public Object get() {
    // The delegate is fetched at call time rather than in the constructor, so it is not resolved
    // until a picker is actually requested.
    ContactPicker delegate = contactPickerProvider.get();
    return new ProviderContactPicker(delegate);
  }
}
