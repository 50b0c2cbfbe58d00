/*
 * Builds a DeviceStore over the private SharedPreferences file "device_config". Each call makes a
 * new store, but Android returns one preferences object per name, so all these stores share one
 * data set.
 */
package com.dalveren.app.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.data.store.DeviceStore;

import javax.inject.Provider;

public final class DeviceConfigStoreFactory implements Provider {
  public final AppComponent component;

  public DeviceConfigStoreFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    SharedPreferences sharedPreferences = appComponent.application.getSharedPreferences("device_config", Context.MODE_PRIVATE);
    return new DeviceStore(sharedPreferences);
  }
}
