/*
 * Builds a "beautify_button_click" analytics event and passes it to TrackEventSender with a click
 * entity. The constructor only stores the reporter and four strings. invoke stages the values in a
 * map and reads them back into a JSON object. That object has params, position and meta sections
 * and a top-level tracker_version of "2.0".
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a click on the beautify button to the v2 tracker.
 */
public class BeautifyButtonClickEvent implements MediaTrackReporter.TrackTask {
    /**
     * Reporter that supplies trackerV2; invoke reads it first, so a null context fails there with
     * a NullPointerException.
     */
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public BeautifyButtonClickEvent(MediaTrackReporter context,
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
        map.put("event_name", "beautify_button_click");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when the reporter has no v2 tracker, so no JSON is built
        // or sent in that case.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "beautify_button_click");
        JsonObject params = new JsonObject();
        // Each value is read back with the cast that matches the type put in; Gson writes a null
        // string as a JSON null, so the key is kept.
        params.addProperty("creation_id", (String) map.get("creation_id"));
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
        // Only the click operation is set; page type stays null and no target type is given.
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
