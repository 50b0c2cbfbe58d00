/*
 * Reports a click on the trimmer button. invoke stages the creation id with the page and business
 * values in a map. It rebuilds them as a Gson event with params, position and meta sections and
 * tracker_version "2.0". It then sends the event through TrackEventSender.send with operation
 * "click" and no page type.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class TrimmerButtonClickTrack implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter tracker;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public TrimmerButtonClickTrack(MediaTrackReporter tracker,
         String businessId,
         String currentPage,
         String prePage,
         String creationId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;

    }

    @Override
    public void invoke() {
        MusicEventTracker trackerV2 = tracker.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "trimmer_button_click");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null. The check comes after the map is
        // filled but before any JSON is built, so nothing is sent.
        Objects.requireNonNull(trackerV2);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "trimmer_button_click");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // Reads cast back to String, matching the Strings stored above; null fields become JSON
        // nulls.
        params.addProperty("creation_id", (String) map.get("creation_id"));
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
        // Page type, page section and target type stay unset, so "click" is the only label on the
        // entity.
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }

}
