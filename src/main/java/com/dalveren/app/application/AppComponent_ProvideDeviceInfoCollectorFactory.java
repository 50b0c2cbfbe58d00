package com.dalveren.app.application;

import com.dalveren.libdeviceinfo.DeviceInfoCollector;

import javax.inject.Provider;

/** Builds the device info collector over the application. */
public final class AppComponent_ProvideDeviceInfoCollectorFactory implements Provider<DeviceInfoCollector> {
  public final AppComponent component;

  public AppComponent_ProvideDeviceInfoCollectorFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public DeviceInfoCollector get() {
    return new DeviceInfoCollector(component.application);
  }
}
