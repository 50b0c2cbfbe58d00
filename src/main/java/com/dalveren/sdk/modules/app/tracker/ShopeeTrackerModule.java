package com.dalveren.sdk.modules.app.tracker;

public interface ShopeeTrackerModule {
    void logEvent(Object event);

    void logTrackingEvent(TrackingEvent event);
}
