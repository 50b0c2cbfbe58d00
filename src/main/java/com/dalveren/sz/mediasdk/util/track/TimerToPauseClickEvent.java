package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports the timer-to-pause button click in tracker version 2.0.
 */
public class TimerToPauseClickEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter processor;


    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public TimerToPauseClickEvent(MediaTrackReporter processor, int businessId, String currentPage, String prePage, String creationId) {
        this.processor = processor;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = processor.trackerV2;
        HashMap map = com.android.tools.r8.a.C("event_name", "timer_to_pause_button_click", "creation_id", creationId);
        map.put("current_page", currentPage);
        com.android.tools.r8.a.L0(map, "pre_page", prePage, businessId, "business_id");
        JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "timer_to_pause_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        // business_id is cast back to Integer, so a different type under this key throws
        // ClassCastException.
        com.android.tools.r8.a.i0((Integer) map.get("business_id"), meta, "business_id");
        event.add("meta", meta);
        SSZMediaTrackEventEntity entity = com.android.tools.r8.a.s1(event, "tracker_version",
                (String) map.get("tracker_version"), "video", "click");
        entity.setTarget_type("timer_to_pause_button_click");
        // The event object itself is the body here, unlike the impression event, which nests it
        // under viewed_objects.
        TrackEventSender.send(event, entity);
    }
}
