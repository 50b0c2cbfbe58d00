/*
 * Supplies the ScreenshotDetector as a DefaultScreenshotDetector wrapped around a
 * MediaStoreScreenshotDetector. The inner detector is built from the application context and an
 * adapted ActivityTracker, the same way ScreenshotManagerProvider builds its detector. Each get()
 * makes a fresh adapter, inner detector and wrapper, so calls share no instances unless the
 * injecting component caches them.
 */
package com.dalveren.app.appuser;

import android.content.Context;

import com.dalveren.addon.screenshot.ScreenshotDetector;
import com.dalveren.addon.screenshot.impl.DefaultScreenshotDetector;
import com.dalveren.addon.screenshot.impl.MediaStoreScreenshotDetector;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.base.ActivityTracker;

import javax.inject.Provider;

public final class ScreenshotProvider implements Provider {
  public final UserScope component;

  public final Provider<ScreenshotDetector> screenshotServiceProvider;

  public final Provider<ActivityTracker> baseProvider;

  public ScreenshotProvider(UserScope component,
      Provider<ScreenshotDetector> screenshotServiceProvider,
      Provider<ActivityTracker> baseProvider) {
    this.component = component;
    this.screenshotServiceProvider = screenshotServiceProvider;
    this.baseProvider = baseProvider;
  }

  @Override
  public Object get() {
    // Resolved but not used; the detector is built from the activity tracker below.
    screenshotServiceProvider.get();
    ActivityTracker base = baseProvider.get();
    Context applicationContext = ShopeeApplication.get().getApplicationContext();
    ActivityTrackerAdapter adapter = new ActivityTrackerAdapter(base);
    MediaStoreScreenshotDetector detector =
        new MediaStoreScreenshotDetector(applicationContext, adapter);
    // Callers of this provider receive the wrapper, not the media-store detector itself.
    return new DefaultScreenshotDetector(detector);
  }
}
