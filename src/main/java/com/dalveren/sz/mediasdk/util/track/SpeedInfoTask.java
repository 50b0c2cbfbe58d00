/*
 * Reports a playback-speed choice as a "speed_info" event. The event carries the speed label, an
 * int rank and an action type, along with creation id, pages and business id. invoke stores the
 * values in a raw HashMap, boxing the rank, and reads each back with a matching cast into params,
 * position and meta JSON objects. It then sends the result through TrackEventSender with an
 * "action_video" entity. host.trackerV2 must be non-null or invoke throws before sending.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class SpeedInfoTask implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * speed is a String and is not parsed, so "1.5x" and "1.5" would be sent exactly as given.
     */
    public final String speed;
    /**
     * rank is sent as a JSON number. No bounds are checked, so zero or negative values pass
     * through.
     */
    public final int rank;
    public final String actionType;

    public SpeedInfoTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String speed, int rank, String actionType) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.speed = speed;
        this.rank = rank;
        this.actionType = actionType;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = host.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "speed_info");
        map.put("creation_id", creationId);
        map.put("speed", speed);
        // Autoboxes rank to Integer, which is why the read below casts to Integer and not String.
        map.put("rank", rank);
        map.put("action_type", actionType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Stops with NullPointerException if trackerV2 is null.
        Objects.requireNonNull(tracker);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "speed_info");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("speed", (String) map.get("speed"));
        // Example: rank 2 is stored as Integer 2 and written as "rank": 2, a number rather than a
        // string.
        params.addProperty("rank", (Integer) map.get("rank"));
        params.addProperty("action_type", (String) map.get("action_type"));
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
        entity.setPage_type(null);
        // Operation "action_video" with a null page type.
        entity.setOperation("action_video");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
