/*
 * Reports a timer-to-pause action together with whether music was used, a rank and a duration.
 * Unlike the string-based tasks it keeps businessId, isUseMusic, rank and duration as ints, so
 * they are boxed into the staging map and written as JSON numbers. invoke builds the params,
 * position and meta sections. It then sends the event with page type "video", target type
 * "timer_to_pause_info" and the operation set below.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class TimerToPauseInfoTrack implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter tracker;

    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String actionType;
    /**
     * An int flag rather than a boolean; whatever int is passed is sent as is, with no range
     * check.
     */
    public final int isUseMusic;
    public final int rank;
    public final int duration;

    public TimerToPauseInfoTrack(MediaTrackReporter tracker,
         int businessId,
         String currentPage,
         String prePage,
         String creationId,
         String actionType,
         int isUseMusic,
         int rank,
         int duration) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.actionType = actionType;
        this.isUseMusic = isUseMusic;
        this.rank = rank;
        this.duration = duration;

    }

    @Override
    public void invoke() {
        MusicEventTracker trackerV2 = tracker.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "timer_to_pause_info");
        map.put("creation_id", creationId);
        map.put("action_type", actionType);
        // Ints are autoboxed to Integer here, which is why the reads below cast to Integer;
        // casting one of them to String instead would throw ClassCastException.
        map.put("is_use_music", isUseMusic);
        map.put("rank", rank);
        map.put("duration", duration);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        Objects.requireNonNull(trackerV2);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "timer_to_pause_info");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("action_type", (String) map.get("action_type"));
        params.addProperty("is_use_music", (Integer) map.get("is_use_music"));
        params.addProperty("rank", (Integer) map.get("rank"));
        params.addProperty("duration", (Integer) map.get("duration"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        // business_id goes out as a JSON number, while the String-based tasks send it as a JSON
        // string.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // Unlike most sibling tasks, this one sets both page type and target type.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("aciton_video");
        entity.setTarget_type("timer_to_pause_info");
        TrackEventSender.send(event, entity);
    }

}
