/*
 * Logs chat click and impression events through the tracking v3 pipeline. Both methods build the
 * same JSON payload from the page type and the shared hasDigitalNotification flag. Each attaches
 * the payload to an Info with target type "chat", wraps it in a TrackingEvent and logs it through
 * UserActionV3.
 */
package com.dalveren.app.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;

import java.util.Collections;
import java.util.List;

public final class ChatTracking {

    /**
     * Static state read when an event is sent, so every later event carries the value that was
     * last set.
     */
    public static boolean hasDigitalNotification = false;

    public static final void sendClickEvent(String pageType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageType", pageType);
        jsonObject.addProperty("has_digital_noti", hasDigitalNotification);
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withTargetType("chat").withPageType(pageType);
        TrackingEvent event = new TrackingEvent(Info.Companion.click(builder, jsonObject));
        UserActionV3.Companion.create(event).log();
    }

    public static final void sendImpressionEvent(String pageType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageType", pageType);
        jsonObject.addProperty("has_digital_noti", hasDigitalNotification);
        // Impressions take a list of payloads. Here it always holds exactly one, so the branch
        // below runs on every call.
        List impressions = Collections.singletonList(jsonObject);
        if (!impressions.isEmpty()) {
            Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withTargetType("chat").withPageType(pageType);
            TrackingEvent event = new TrackingEvent(Info.Companion.impression(builder, impressions));
            UserActionV3.Companion.create(event).log();
        }
    }
}
