/*
 * A Runnable that logs one impression for a bottom-bar tab. It wraps the given data in an Info
 * that has a fixed target type, page type and operation, and logs it as a user action.
 */
package com.dalveren.app.ui.home.tracking;

import com.dalveren.app.tracking.trackingv3.model.ImpressionData;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;

public final class ImpressionTrackingTask implements Runnable {
    public final ImpressionData impressionData;

    public ImpressionTrackingTask(ImpressionData impressionData) {
        this.impressionData = impressionData;
    }

    @Override
    public final void run() {
        ImpressionData data = this.impressionData;
        Info.InfoBuilder.Companion companion = Info.InfoBuilder.Companion;
        // All events share these three labels, so only the impression data differs from one event
        // to the next.
        Info build = companion.builder().withTargetType("tab").withPageType("bottom_bar").withOperation("impression").withData(data).build();
        TrackingEvent trackingEvent = new TrackingEvent("", build);
        UserActionV3.Companion.create(trackingEvent).log();
    }
}
