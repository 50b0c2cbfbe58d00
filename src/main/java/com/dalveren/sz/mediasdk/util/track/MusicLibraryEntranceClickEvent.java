/*
 * Builds a "music_library_entrance_click" event and passes it to TrackEventSender as a click. The
 * constructor only stores the reporter and five strings. invoke stages them in a map. It then
 * copies them into a nested JSON object: creation_id and trigger_mode under params, current_page
 * and pre_page under position, business_id under meta, and tracker_version "2.0" at the top.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a click on the music library entrance to the v2 tracker.
 */
public class MusicLibraryEntranceClickEvent implements MediaTrackReporter.TrackTask {
    /**
     * Reporter whose trackerV2 must be non-null when invoke runs.
     */
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Sent as params.trigger_mode; a null value becomes a JSON null instead of being dropped.
     */
    public final String triggerMode;

    public MusicLibraryEntranceClickEvent(MediaTrackReporter context,
        String businessId,
        String currentPage,
        String prePage,
        String creationId,
        String triggerMode) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "music_library_entrance_click");
        map.put("creation_id", creationId);
        map.put("trigger_mode", triggerMode);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when trackerV2 is missing, before any JSON is built.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "music_library_entrance_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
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
        // No page type or target type is set; the entity carries only the click operation.
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
