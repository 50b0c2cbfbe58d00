/*
 * Assembles a LocationServiceImpl from a LocationCache and a LocationDialogChecker. Each is
 * resolved from its own provider on every get(), so each call yields a new service instance.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.location.LocationCache;
import com.dalveren.addon.location.impl.LocationServiceImpl;
import com.dalveren.app.util.LocationDialogChecker;

import javax.inject.Provider;

public final class LocationImplProvider implements Provider {
  public final UserScope component;

  public final Provider<LocationCache> locationServiceProvider;

  public final Provider<LocationDialogChecker> utilProvider;

  public LocationImplProvider(
      UserScope component,
      Provider<LocationCache> locationServiceProvider,
      Provider<LocationDialogChecker> utilProvider) {
    this.component = component;
    this.locationServiceProvider = locationServiceProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public Object get() {
    LocationCache locationService = locationServiceProvider.get();
    LocationDialogChecker util = utilProvider.get();
    // The cache goes first and the dialog checker second, in the order the constructor takes them.
    return new LocationServiceImpl(locationService, util);
  }
}
