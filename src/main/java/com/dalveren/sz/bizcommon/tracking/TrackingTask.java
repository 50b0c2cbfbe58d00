package com.dalveren.sz.bizcommon.tracking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.bizcommon.logger.BizLogger;

/**
 * Sends one tracking event: the key's definition from the provider, with the given data, through
 * the app's tracker module. Keys the provider doesn't define are not sent.
 */
public class TrackingTask implements Runnable {
    private final TrackingProvider provider;
    private final String key;
    private final JsonObject data;

    public TrackingTask(TrackingProvider provider, String key, JsonObject data) {
        this.provider = provider;
        this.key = key;
        this.data = data;
    }

    @Override
    public void run() {
        JsonObject definition = provider.getDefinition(key);
        SdkModules modules = SdkHelper.moduleRegistry;
        if (definition == null || modules == null || modules.trackerModule == null) {
            BizLogger.log("TrackingTask", "not sent: " + key);
            return;
        }
        TrackingEvent.TrackingInfo info = new TrackingEvent.TrackingInfo.Builder()
                .operation(text(definition, "operation"))
                .pageType(text(definition, "page_type"))
                .pageSection(text(definition, "page_section"))
                .targetType(text(definition, "target_type"))
                .data(data)
                .build();
        TrackingEvent event = new TrackingEvent.Builder()
                .info(info)
                .type("v3")
                .source("android")
                .timestamp(System.currentTimeMillis())
                .build();
        modules.trackerModule.logTrackingEvent(event);
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
