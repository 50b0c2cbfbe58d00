package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.app.data.store.LastDeviceInfoStore;

import javax.inject.Provider;

/**
 * Builds the store of the last device info sent, over the app's private "last_device_info"
 * preferences; its other dependencies are ones the store keeps no reference to.
 */
public final class AppComponent_ProvideLastDeviceInfoStoreFactory implements Provider<LastDeviceInfoStore> {
  public final AppComponent component;

  public AppComponent_ProvideLastDeviceInfoStoreFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public LastDeviceInfoStore get() {
    return new LastDeviceInfoStore(
        component.application.getSharedPreferences("last_device_info", Context.MODE_PRIVATE),
        null, null, null);
  }
}
