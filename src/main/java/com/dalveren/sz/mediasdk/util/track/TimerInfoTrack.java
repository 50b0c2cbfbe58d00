/*
 * Reports which timer type was used during a creation. invoke stages the creation id and timer
 * type with the page and business values in a map. It rebuilds them as a Gson event with params,
 * position and meta sections and tracker_version "2.0". It then passes the event to
 * TrackEventSender.send with operation "action_video", which logs it on a background thread.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class TimerInfoTrack implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter tracker;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Sent unchanged as the timer_type string; no check or mapping is applied.
     */
    public final String timerType;

    public TimerInfoTrack(MediaTrackReporter tracker,
         String businessId,
         String currentPage,
         String prePage,
         String creationId,
         String timerType) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.timerType = timerType;

    }

    @Override
    public void invoke() {
        MusicEventTracker trackerV2 = tracker.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "timer_info");
        map.put("creation_id", creationId);
        map.put("timer_type", timerType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException here if the reporter lacks trackerV2, so the event is
        // dropped with an exception instead of being sent.
        Objects.requireNonNull(trackerV2);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "timer_info");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // Casts back to String match the types stored above; a null timerType ends up as a JSON
        // null.
        params.addProperty("timer_type", (String) map.get("timer_type"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // No page type is set; apart from the JSON body, only the operation labels this record.
        entity.setPage_type(null);
        entity.setOperation("action_video");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }

}
