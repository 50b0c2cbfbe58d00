/*
 * Background job that turns one chat event into an SDK tracking event. It looks up the event key
 * in the bundled config JSON to get operation, page and target metadata. When that lookup fails it
 * uses an empty metadata entity instead. It then logs the built event through the registry's
 * tracker module.
 */
package com.dalveren.sz.chatbot.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.chatbot.entity.UpLoadEventEntity;

import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class EventTrackingTask implements Callable {
    public final ChatBotTracker tracker;
    public final String eventKey;
    public final JsonObject data;
    public final int usageId;

    public EventTrackingTask(ChatBotTracker chatBotTracker, String str, JsonObject jsonData, int i) {
        this.tracker = chatBotTracker;
        this.eventKey = str;
        this.data = jsonData;
        this.usageId = i;
    }

    @Override
    public final Object call() {
        ChatBotTracker chatBotTracker = this.tracker;
        String str = this.eventKey;
        JsonObject jsonData = this.data;
        int i = this.usageId;
        EventConfigLoader eventConfig = chatBotTracker.eventConfig;
        // Throws here, inside the background task, if the tracker's event config was never set.
        Objects.requireNonNull(eventConfig);
        // Look up the tracking metadata of this event in the asset config
        UpLoadEventEntity entity;
        // An empty key or empty config skips parsing. A key absent from the config makes
        // getJSONObject throw, which is caught, so unknown events are still logged with default
        // metadata.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(eventConfig.content)) {
            try {
                entity = new Gson().fromJson(new JSONObject(eventConfig.content).getJSONObject(str).toString(),
                        UpLoadEventEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                entity = null;
            }
        } else {
            entity = null;
        }
        if (entity == null) {
            entity = new UpLoadEventEntity();
        }
        TrackingEvent.TrackingInfo build = new TrackingEvent.TrackingInfo.Builder().operation(entity.getOperation()).data(
                jsonData).pageSection(entity.getPage_section()).pageType(entity.getPage_type()).targetType(
                entity.getTarget_type()).usageId(i).build();
        // Every event is stamped as type v3 from android, with the current wall-clock time in
        // milliseconds.
        com.dalveren.sdk.modules.app.tracker.TrackingEvent build2 = new com.dalveren.sdk.modules.app.tracker.TrackingEvent.Builder().info(
                build).type("v3").source("android").timestamp(System.currentTimeMillis()).build();
        SdkHelper.moduleRegistry.trackerModule.logTrackingEvent(build2);
        return null;
    }
}
