/*
 * Routes SDK tracking calls into the app's V3 user-action logging.
 */
package com.dalveren.app.sdk.modules;

import androidx.annotation.NonNull;

import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.shopeetracker.utils.GsonUtils;

public class TrackerModule2 implements ShopeeTrackerModule {
  @Override
  public void logEvent(@NonNull Object event) {
    // Both methods serialize the event to a JSON string with GsonUtils, wrap it in a UserActionV3
    // and log it, so a TrackingEvent and an arbitrary object follow the same path.
    UserActionV3
        .Companion
        .create(GsonUtils.toJson(event, false))
        .log();
  }

  @Override
  public void logTrackingEvent(@NonNull TrackingEvent event) {
    UserActionV3
        .Companion
        .create(GsonUtils.toJson(event, false))
        .log();
  }
}
