package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports the icon fold button impression in tracker version 2.0. The event is wrapped inside
 * viewed_objects before sending.
 */
public class IconFoldButtonImpressionEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter processor;
    public final String triggerMode;
    public final boolean hasIconPop;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public IconFoldButtonImpressionEvent(MediaTrackReporter processor, int businessId, String currentPage, String prePage, String creationId, String triggerMode, boolean hasIconPop) {
        this.processor = processor;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;

        this.triggerMode = triggerMode;
        this.hasIconPop = hasIconPop;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = processor.trackerV2;
        // has_icon_pop is sent as 1 or 0, not as a boolean.
        int hasIconPopValue = hasIconPop ? 1 : 0;
        HashMap map = com.android.tools.r8.a.C("event_name", "icon_fold_button_impression", "creation_id", creationId);
        com.android.tools.r8.a.L0(map, "trigger_mode", triggerMode, hasIconPopValue, "has_icon_pop");
        map.put("current_page", currentPage);
        com.android.tools.r8.a.L0(map, "pre_page", prePage, businessId, "business_id");
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when processor.trackerV2 is null, before anything is
        // reported.
        Objects.requireNonNull(tracker);
        JsonObject body = new JsonObject();
        JsonArray viewedObjects = new JsonArray();
        JsonObject event = com.android.tools.r8.a.f1("event_name", "icon_fold_button_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        // The value is cast back to Integer, so a different type under this key throws
        // ClassCastException.
        com.android.tools.r8.a.i0((Integer) map.get("has_icon_pop"), params, "has_icon_pop");
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        com.android.tools.r8.a.i0((Integer) map.get("business_id"), meta, "business_id");
        event.add("meta", meta);
        SSZMediaTrackEventEntity entity = com.android.tools.r8.a.s1(event, "tracker_version",
                (String) map.get("tracker_version"), "video", "impression");
        entity.setTarget_type("icon_fold_button_impression");
        // The event is wrapped in a viewed_objects array, whereas TimerToPauseClickEvent reports
        // the event itself.
        viewedObjects.add(event);
        body.add("viewed_objects", viewedObjects);
        TrackEventSender.send(body, entity);
    }
}
