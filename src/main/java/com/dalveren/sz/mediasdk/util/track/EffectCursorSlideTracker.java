/*
 * Reports an effect_cursor_slide event carrying a creation id and a final time. invoke puts the
 * values into a raw HashMap, reads them back as Strings and arranges them under params, position
 * and meta with tracker_version "2.0". It then sends the event with an action_video entity through
 * TrackEventSender.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * 拖动光标
 */
public class EffectCursorSlideTracker implements MediaTrackReporter.TrackTask {

    /**
     * Read for trackerV2 when invoke starts; a null hub throws NullPointerException at that point.
     */
    public final MediaTrackReporter hub;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * A String, so params.final_time goes out as a JSON string: "12.5" stays quoted and is not
     * sent as a number.
     */
    public final String finalTime;

    /**
     * Only stores the values. hub.trackerV2 is looked up when invoke runs.
     */
    public EffectCursorSlideTracker(MediaTrackReporter hub, String businessId, String currentPage, String prePage, String creationId, String finalTime) {
        this.hub = hub;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.finalTime = finalTime;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = hub.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "effect_cursor_slide");
        map.put("creation_id", creationId);
        map.put("final_time", finalTime);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Stops with NullPointerException if hub.trackerV2 is null; this happens before the event
        // object exists, so nothing is sent.
        Objects.requireNonNull(tracker);
        // Example: creationId "c1", finalTime "3.2", currentPage "p", prePage "q" and businessId
        // "b" produce params {creation_id:"c1", final_time:"3.2"}, position {current_page:"p",
        // pre_page:"q"} and meta {business_id:"b"}.
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "effect_cursor_slide");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("final_time", (String) map.get("final_time"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The page type stays null; operation action_video is the only other entity field set
        // here.
        entity.setPage_type(null);
        entity.setOperation("action_video");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
