/*
 * Builds and logs one click event with fixed page-type, section and target strings and a small
 * JSON payload. Callers share the single INSTANCE.
 */
package com.dalveren.app.ui.image;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.util.MediaTrackingListener;

public final class SaveToPhoneTrackingListener implements MediaTrackingListener.ChatTrackingAction {

    public static final SaveToPhoneTrackingListener INSTANCE = new SaveToPhoneTrackingListener();

    @Override
    public final void track(String cid, long mid, boolean isSender, int imageIndex) {
        boolean isSeller = isSender;
        long messageId = mid;

        String businessId = "1002";
        String pageType = "chat_window";
        String operation = "click";
        String pageSection = "image_thumbnail_expand";
        String targetType = "save_to_phone";

        // The payload holds the fixed business id, whether the user sent the message, and the
        // message id.
        JsonObject data = new JsonObject();
        data.addProperty("business_id", businessId);
        data.addProperty("is_sender", isSeller);
        data.addProperty("message_id", messageId);

        // The builder collects the page type, operation, section, target and payload; build then
        // produces the Info that is wrapped in the logged event.
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType(pageType);
        builder.withOperation(operation);
        builder.withPageSection(pageSection);
        builder.withTargetType(targetType);
        builder.withData(data);
        UserActionV3.Companion
                .create(new TrackingEvent(builder.build()))
                .log();
    }
}
