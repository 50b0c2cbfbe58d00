/*
 * Sends the v2 click event flashlight_button_click with the creation id and flash type. invoke
 * stages the values in a map, rebuilds them as a JSON object with params, position and meta groups
 * and tracker_version 2.0, and passes it with a click entity to TrackEventSender.send. The
 * reporter's trackerV2 must be non-null.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class FlashlightButtonClickTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String flashType;

    public FlashlightButtonClickTrack(MediaTrackReporter tracker, String businessId, String currentPage,
                                      String prePage, String creationId, String flashType) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.flashType = flashType;
    }

    @Override
    public void invoke() {
        // event: flashlight_button_click
        HashMap<String, Object> eventData = new HashMap<>();
        // The literal event name is written both here and onto element below; keep the two
        // identical. Each other key is also read back by name, and a mismatch sends null.
        eventData.put("event_name", "flashlight_button_click");
        eventData.put("creation_id", creationId);
        eventData.put("flash_type", flashType);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // tracker_version is staged in the map and later copied onto the top level of element, not
        // into params.
        eventData.put("tracker_version", "2.0");
        // NullPointerException here aborts the event when the reporter holds no v2 tracker.
        Objects.requireNonNull(trackerV2);
        JsonObject element = new JsonObject();
        element.addProperty("event_name", "flashlight_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        // flashType is sent as given; a null becomes JSON null rather than a missing key.
        params.addProperty("flash_type", (String) eventData.get("flash_type"));
        element.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) eventData.get("current_page"));
        position.addProperty("pre_page", (String) eventData.get("pre_page"));
        element.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) eventData.get("business_id"));
        element.add("meta", meta);
        element.addProperty("tracker_version", (String) eventData.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        // The operation is click, unlike the view events, and the page type stays null.
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(element, entity);
    }
}
