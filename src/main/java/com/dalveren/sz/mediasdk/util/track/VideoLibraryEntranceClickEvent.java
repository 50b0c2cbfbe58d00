/*
 * Builds a "video_library_entrance_click" event and passes it to TrackEventSender as a click. The
 * constructor only stores the reporter and four strings. invoke stages them in a map. It then
 * copies them into a JSON object: creation_id under params, current_page and pre_page under
 * position, business_id under meta, and tracker_version "2.0" at the top.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a click on the video library entrance to the v2 tracker.
 */
public class VideoLibraryEntranceClickEvent implements MediaTrackReporter.TrackTask {
    /**
     * Reporter whose trackerV2 must be non-null when invoke runs.
     */
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public VideoLibraryEntranceClickEvent(MediaTrackReporter context,
        String businessId,
        String currentPage,
        String prePage,
        String creationId) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "video_library_entrance_click");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when the reporter has no v2 tracker, so the event is not
        // sent.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "video_library_entrance_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // business_id is a String here and is written as a JSON string; a null becomes a JSON
        // null.
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type stays null and no target type is set; only the click operation is sent.
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
