/*
 * Builds a LoginEventTracker from the injected login store and analytics manager together with the
 * application manager singleton. Both providers are queried on every get(), so each call yields a
 * new tracker.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.manager.AppManager;
import com.dalveren.app.tracking.AnalyticsManager;
import com.dalveren.app.tracking.LoginEventTracker;

import javax.inject.Provider;

public final class TrackingFactory implements Provider {
  public final UserScope module;

  public final Provider<LoginStore> storeProvider;

  public final Provider<AnalyticsManager> trackingProvider;

  public TrackingFactory(UserScope module, Provider<LoginStore> storeProvider,
      Provider<AnalyticsManager> trackingProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public Object get() {
    LoginStore store = storeProvider.get();
    AnalyticsManager tracking = trackingProvider.get();
    // AppManager.INSTANCE is read through a static field at call time, not supplied through a
    // provider.
    return new LoginEventTracker(store, tracking, AppManager.INSTANCE);
  }
}
