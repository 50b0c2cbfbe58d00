/*
 * Builds a "camera_button_click" analytics event and passes it to TrackEventSender as a click. The
 * constructor only stores the reporter and five strings. invoke stages them in a map, then copies
 * them into a nested JSON object: creation_id and camera_type go under params, the two page names
 * under position, business_id under meta, and tracker_version "2.0" at the top.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a click on the camera button to the v2 tracker.
 */
public class CameraButtonClickEvent implements MediaTrackReporter.TrackTask {
    /**
     * Reporter that supplies trackerV2; it must be non-null when invoke runs.
     */
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Sent as params.camera_type next to the creation id; a null value is written as a JSON null.
     */
    public final String cameraType;

    public CameraButtonClickEvent(MediaTrackReporter context,
        String businessId,
        String currentPage,
        String prePage,
        String creationId,
        String cameraType) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.cameraType = cameraType;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "camera_button_click");
        map.put("creation_id", creationId);
        map.put("camera_type", cameraType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when trackerV2 is null, before any JSON is built, so the
        // event is dropped with an exception rather than sent.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "camera_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("camera_type", (String) map.get("camera_type"));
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
        // No page type or target type is set; only the click operation goes with the event.
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
