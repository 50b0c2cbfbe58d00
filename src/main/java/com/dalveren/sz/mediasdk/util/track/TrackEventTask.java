/*
 * Turns one entity and JSON body into a TrackingEvent and logs it through the SDK's tracker
 * module; TrackEventSender runs it as a background Callable.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.concurrent.Callable;

public class TrackEventTask implements Callable<Object> {
    public final SSZMediaTrackEventEntity entity;
    public final com.google.gson.JsonObject data;

    public TrackEventTask(SSZMediaTrackEventEntity entity, com.google.gson.JsonObject data) {
        this.entity = entity;
        this.data = data;
    }

    @Override
    public Object call() throws Exception {
        TrackingEvent.TrackingInfo trackingInfo = new TrackingEvent.TrackingInfo.Builder()
                .operation(entity.getOperation()).data(data).pageSection(entity.getPage_section()).pageType(entity.getPage_type()).targetType(entity.getTarget_type()).build();
        // The timestamp is taken when call runs on the background thread, not when the track task
        // was invoked. Type is fixed to "v3" and source to "android".
        TrackingEvent trackingEvent = new TrackingEvent.Builder().info(trackingInfo).type("v3").source("android").timestamp(System.currentTimeMillis()).build();
        SdkHelper.moduleRegistry.trackerModule.logTrackingEvent(trackingEvent);
        return null;
    }
}
