/*
 * Builds a media-store screenshot detector for the application context. The ActivityTracker is
 * wrapped in an ActivityTrackerAdapter before it reaches the detector, and every get() creates a
 * new adapter and detector.
 */
package com.dalveren.app.appuser;

import android.content.Context;

import com.dalveren.addon.screenshot.impl.MediaStoreScreenshotDetector;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.base.ActivityTracker;

import javax.inject.Provider;

public final class ScreenshotManagerProvider implements Provider {
  public final UserScope component;

  public final Provider<ActivityTracker> baseProvider;

  public ScreenshotManagerProvider(UserScope component,
      Provider<ActivityTracker> baseProvider) {
    this.component = component;
    this.baseProvider = baseProvider;
  }

  @Override
  public Object get() {
    ActivityTracker base = baseProvider.get();
    // The application context is used rather than an activity's, so no single screen's context is
    // passed to the detector.
    Context applicationContext = ShopeeApplication.get().getApplicationContext();
    ActivityTrackerAdapter adapter = new ActivityTrackerAdapter(base);
    return new MediaStoreScreenshotDetector(applicationContext, adapter);
  }
}
