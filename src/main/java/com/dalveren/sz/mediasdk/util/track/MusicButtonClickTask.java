/*
 * Reports a tap on the music button as a "music_button_click" event carrying only the creation id
 * plus page and business context. invoke moves the stored values through a HashMap into a nested
 * JSON object and sends it with a "click" entity through TrackEventSender. It requires
 * host.trackerV2 to be non-null, or it throws NullPointerException before sending.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class MusicButtonClickTask implements MediaTrackReporter.TrackTask {
    /**
     * Read in invoke only for trackerV2; a null host fails at that read.
     */
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public MusicButtonClickTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = host.trackerV2;
        // The name is repeated on the event object below, so keep both copies identical.
        HashMap map = new HashMap<>();
        map.put("event_name", "music_button_click");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, so no event leaves this task in that
        // case.
        Objects.requireNonNull(tracker);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "music_button_click");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // params holds only creation_id. Page and business fields go into position and meta
        // instead.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        // Sample output: "position":{"current_page":"p2","pre_page":"p1"}. A null page is written
        // as JSON null.
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // Page type is null and operation is "click".
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
