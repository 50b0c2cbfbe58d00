/*
 * Builds a "shoot_video" event and passes it to TrackEventSender with a click operation. The
 * constructor only stores the reporter and five strings. invoke stages them in a map. It then
 * copies them into a nested JSON object: creation_id and shoot_type under params, current_page and
 * pre_page under position, business_id under meta, and tracker_version "2.0" at the top.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a video shoot to the v2 tracker.
 */
public class ShootVideoEvent implements MediaTrackReporter.TrackTask {
    /**
     * Reporter whose trackerV2 must be non-null when invoke runs.
     */
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Sent as params.shoot_type; a null value is written as a JSON null.
     */
    public final String shootType;

    public ShootVideoEvent(MediaTrackReporter context,
        String businessId,
        String currentPage,
        String prePage,
        String creationId,
        String shootType) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.shootType = shootType;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "shoot_video");
        map.put("creation_id", creationId);
        map.put("shoot_type", shootType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when trackerV2 is null, so nothing is built or sent.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "shoot_video");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("shoot_type", (String) map.get("shoot_type"));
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
        entity.setPage_type(null);
        // The operation is "click" and page type stays null; no target type is set.
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
