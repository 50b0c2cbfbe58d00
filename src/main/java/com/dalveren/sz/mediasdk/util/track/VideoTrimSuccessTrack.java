/*
 * Reports a successful video trim with its begin and end times. Construction only captures the
 * values. invoke stages the creation id, times, pages and business id in a map, then rebuilds them
 * as a Gson event with params, position and meta sections and tracker_version "2.0". It sends the
 * event via TrackEventSender.send with operation "action_video", which logs it on a background
 * thread.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class VideoTrimSuccessTrack implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter tracker;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Begin and end times are Strings and are sent as given. No ordering or format check is made,
     * so an end time before the begin time is passed through.
     */
    public final String beginTime;
    public final String endTime;

    public VideoTrimSuccessTrack(MediaTrackReporter tracker,
         String businessId,
         String currentPage,
         String prePage,
         String creationId,
         String beginTime,
         String endTime) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.beginTime = beginTime;
        this.endTime = endTime;

    }

    @Override
    public void invoke() {
        MusicEventTracker trackerV2 = tracker.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "video_trim_success");
        map.put("creation_id", creationId);
        map.put("begin_time", beginTime);
        map.put("end_time", endTime);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException if the reporter has no trackerV2, before any JSON is built.
        Objects.requireNonNull(trackerV2);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "video_trim_success");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // Casts to String match the stored values; a key missing from the map would be written as
        // JSON null.
        params.addProperty("begin_time", (String) map.get("begin_time"));
        params.addProperty("end_time", (String) map.get("end_time"));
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
        // No page type is set; only the operation labels this record.
        entity.setPage_type(null);
        entity.setOperation("action_video");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }

}
